/*
 * Base class for dialog fragments, resolved through a Koin scope bound to the fragment. Loading
 * feedback uses a single overlay inflated from l_loading into the host activity's content view.
 * showLoading and hideLoading switch it between visible and gone, and showContent just hides it.
 * Errors appear as long Snackbars on the activity's content view. The show, hide and error methods
 * reach views through the nullable activity, so they do nothing when the fragment has none.
 */
package net.torvomex.app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import net.torvomex.app.R
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

abstract class BaseDialogFragment : DialogFragment(), BaseView, AndroidScopeComponent {

    /**
     * A lazy delegate bound to this fragment's lifecycle, and the scope that subclasses resolve
     * their scoped dependencies from.
     */
    override val scope: Scope by fragmentScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay goes into the host activity's content view, not the dialog's view.
        // showLoading and hideLoading find it there by id; it is added only when none is there yet.
        createLoadingLayout()
    }

    override fun showLoading() {
        activity?.findViewById<ConstraintLayout>(R.id.loadingLayout)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        activity?.findViewById<ConstraintLayout>(R.id.loadingLayout)?.visibility = View.GONE
    }

    override fun onError(message: String) {
        activity?.findViewById<View>(android.R.id.content)?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG) }
            ?.apply {
                setAction(R.string.default_dialog_cancel_button) { dismiss() }
            }?.show()
    }

    override fun onError(@StringRes resId: Int) {
        activity?.findViewById<View>(android.R.id.content)?.let { Snackbar.make(it, resId, Snackbar.LENGTH_LONG) }
            ?.apply {
                setAction(R.string.default_dialog_cancel_button) { dismiss() }
            }?.show()
    }

    /**
     * The same generic error string is shown for any Throwable, and the action button only
     * dismisses the Snackbar.
     */
    override fun onError(e: Throwable, onClick: (() -> Unit)?) {
        activity?.findViewById<View>(android.R.id.content)?.let { Snackbar.make(it, R.string.error, Snackbar.LENGTH_LONG) }
            ?.apply {
                setAction(R.string.default_dialog_cancel_button) { dismiss() }
            }?.show()
    }

    override fun showContent() {
        hideLoading()

    }

    /**
     * The overlay lives in the activity, so it outlives this fragment's view. Any other fragment
     * of that activity that looks it up by the same id shares it.
     */
    private fun createLoadingLayout() {
        val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)
        if (rootView?.findViewById<View>(R.id.loadingLayout) != null) return

        // Requires an attached activity: a null from the safe call cannot be cast to
        // LayoutInflater.
        val layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is null, so the XML root's layout attributes are not turned into layout
        // params; addView then supplies the content view's defaults.
        val loadingLayout = layoutInflater.inflate(R.layout.l_loading, null)
        // Starts hidden, so the overlay covers nothing until showLoading is called.
        loadingLayout.visibility = View.GONE
        rootView?.addView(loadingLayout)
    }
}
