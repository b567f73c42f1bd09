package net.torvomex.app.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import net.torvomex.app.R
import net.torvomex.app.databinding.ActivitySplashBinding
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.main.MainActivity
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * The launcher screen: checks for an app update, then lets the presenter load the menu and the
 * user, and hands over to the main screen or to authorization with the launch extras and data.
 */
class SplashActivity : BaseActivity(), SplashContract.View, AndroidScopeComponent {

    override val scope: Scope by activityRetainedScope()

    private lateinit var binding: ActivitySplashBinding
    private val presenter: SplashContract.Presenter by inject()
    private var updateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.takeView(this)
        // The update check ends in loadData unless an update dialog stops the start.
        presenter.checkAppUpdate()
    }

    override fun showDataLoaded() = openNext(MainActivity::class.java)

    override fun showLoginForm() = openNext(AuthorizeActivity::class.java)

    /**
     * Forwards the launch extras (a push's post_id, speakerId) and data (a post link) to the next
     * screen, which opens what they name.
     */
    private fun openNext(screen: Class<*>) {
        val next = Intent(this, screen)
        intent?.extras?.let(next::putExtras)
        intent?.data?.let { next.data = it }
        startActivity(next)
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
        finish()
    }

    override fun showUpdateAvailableDialog(
        updateUrl: String,
        alternativeUpdateUrl: String,
        updateDescription: String,
        cancelable: Boolean,
    ) {
        hideLoading()
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.update_dialog_title)
            .setMessage(updateDescription)
            .setCancelable(false)
            .setPositiveButton(R.string.update_dialog_update) { _, _ ->
                startUpdate(updateUrl, alternativeUpdateUrl)
            }
        if (cancelable) {
            // Skipping the update goes on with the start.
            builder.setNegativeButton(R.string.update_dialog_later) { _, _ ->
                presenter.onRetryDataLoading()
            }
        }
        updateDialog = builder.show()
    }

    /**
     * An APK link is downloaded by the presenter; any other link (a store page) is opened, and the
     * alternative link is the fallback when nothing can open the first.
     */
    private fun startUpdate(updateUrl: String, alternativeUpdateUrl: String) {
        if (Uri.parse(updateUrl).lastPathSegment?.endsWith(".apk") == true) {
            presenter.downloadApk(updateUrl)
            return
        }
        if (!openUrl(updateUrl) && !openUrl(alternativeUpdateUrl)) {
            super.onError(R.string.error_link_can_not_be_opened)
        }
    }

    private fun openUrl(url: String): Boolean {
        if (url.isEmpty()) return false
        return try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            false
        }
    }

    override fun showLoading() {
        binding.logo.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.logo.visibility = View.GONE
    }

    /**
     * A failed start stays on the splash with a retry that loads the data again.
     */
    override fun onError(@StringRes resId: Int) {
        Snackbar.make(binding.root, resId, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.error_common_button_retry) { presenter.onRetryDataLoading() }
            .show()
    }

    override fun onDestroy() {
        updateDialog?.dismiss()
        presenter.dropView()
        super.onDestroy()
    }
}
