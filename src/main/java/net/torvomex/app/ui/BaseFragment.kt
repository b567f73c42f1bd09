/*
 * Base class for full-screen fragments, scoped through Koin's fragment scope. It keeps one loading
 * overlay in the activity's content view, as the dialog base does. It also calls setTouchableState
 * with false while the overlay shows and with true once it hides. Errors take two paths: message
 * and string-resource errors become long Snackbars, while a Throwable fills an error panel in the
 * fragment's own layout. That panel's button either reruns the caller's action or opens a feedback
 * screen. sharePost hands a post's title and link to the system share chooser.
 */
package net.torvomex.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.torvomex.core_ein_des_ein.extensions.setTouchableState
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.visible
import com.google.android.material.snackbar.Snackbar
import net.torvomex.app.R
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import java.net.ConnectException
import java.net.UnknownHostException

abstract class BaseFragment : Fragment(), BaseView, AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; an overlay is added to the activity's content view only when
        // none is there yet.
        createLoadingLayout()
        initPatreonClick()
    }

    private fun initPatreonClick() {
        view?.findViewById<ConstraintLayout>(R.id.actionPatreon)?.setOnClickListener {

        }
    }


    override fun showLoading() {
        // Calls are not counted, so a single hideLoading undoes any number of showLoading calls.
        setTouchableState(false)
        // Because apply runs on the nullable result and uses this?. inside, a missing activity or
        // overlay is skipped without error.
        activity?.findViewById<ConstraintLayout>(R.id.loadingLayout).apply {
            this?.visible()
        }
    }

    override fun hideLoading() {
        setTouchableState(true)
        activity?.findViewById<ConstraintLayout>(R.id.loadingLayout).apply {
            this?.gone()
        }
    }

    override fun onError(message: String) {
        activity?.findViewById<View>(android.R.id.content)?.also { root ->
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply {
                setAction(R.string.default_dialog_cancel_button) { dismiss() }
            }.show()
        }
    }

    override fun onError(@StringRes resId: Int) {
        // Resolves the text so both overloads share one Snackbar path. getString throws
        // IllegalStateException if the fragment is not attached to a context.
        val message = getString(resId)
        onError(message)
    }

    override fun onError(e: Throwable, onClick: (() -> Unit)?) {
        // Looked up in this fragment's own layout. Safe calls skip any of these views the layout
        // lacks. The panel's root carries the id of the include that places it (layoutError).
        val errorContent = view?.findViewById<LinearLayout>(R.id.layoutError)
        val errorIcon = view?.findViewById<ImageView>(R.id.errorIcon)
        val errorTitle = view?.findViewById<TextView>(R.id.errorTitle)
        val errorDescription = view?.findViewById<TextView>(R.id.errorDescription)
        val retry = view?.findViewById<Button>(R.id.retry)

        // ConnectException and UnknownHostException (for example no network, or a host name that
        // cannot be resolved) get the no-connection icon and texts, plus a retry that calls
        // onClick. Any other Throwable gets the common texts and a button that opens feedback
        // without calling onClick. In both branches the panel is made visible before its click
        // listener is set.
        when (e) {
            is ConnectException, is UnknownHostException -> {
                errorIcon?.visibility = View.VISIBLE
                errorIcon?.setImageResource(R.drawable.ic_no_connection)
                errorTitle?.setText(R.string.error_internet_connection_title)
                errorDescription?.setText(R.string.error_internet_connection_description)
                retry?.setText(R.string.error_internet_connection_retry)
                errorContent?.visibility = View.VISIBLE
                retry?.setOnClickListener {
                    // The panel is hidden before onClick, so an error raised again by the retried
                    // work shows the panel afresh.
                    errorContent?.visibility = View.GONE
                    onClick?.invoke()
                }
            }
            else -> {
                errorIcon?.visibility = View.VISIBLE
                errorIcon?.setImageResource(R.drawable.ic_feedback_colored)
                errorTitle?.setText(R.string.error_common_title)
                errorDescription?.setText(R.string.error_common_description)
                retry?.setText(R.string.error_common_button_retry)
                errorContent?.visibility = View.VISIBLE
                retry?.setOnClickListener {
                    // The tag lookup stops repeated taps from adding a second FeedbackFragment.
                    // replace removes whatever fragment_container holds, including this fragment
                    // when it is hosted there.
                    if (requireActivity().supportFragmentManager.findFragmentByTag("tag_feedback") == null){
                        val fragment = FeedbackFragment()
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.fragment_container, fragment, "tag_feedback")
                            .commit()
                    }
                }
            }
        }
    }

    override fun showContent() {
        hideLoading()

    }

    private fun createLoadingLayout() {
        val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)
        if (rootView?.findViewById<View>(R.id.loadingLayout) != null) return

        val layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val loadingLayout = layoutInflater.inflate(R.layout.l_loading, null)
        loadingLayout.visibility = View.GONE
        rootView?.addView(loadingLayout)
    }

    /**
     * A null post is ignored. Otherwise the subject is the post's title and the text its
     * shareLink, sent as plain text. EXTRA_REFERRER names this app through an android-app URI
     * built from the package name.
     */
    fun sharePost(post: PostViewData?) {
        if (post != null) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_SUBJECT, post.title)
                putExtra(Intent.EXTRA_TEXT, post.shareLink)
                putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://${requireContext().packageName}"))
                type = "text/plain"
            }

            // The chooser, titled with the share string, always asks the user to pick an app
            // rather than opening a default one.
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
            startActivity(shareIntent)
        }

    }
}
