/*
 * Base class for activities. It sets toolbar and root margins from the system window insets. It
 * reports errors as long Snackbars on the activity's content view, each with a cancel-labelled
 * action that dismisses it. applyInsets looks up the views with ids toolbar and rootLayout by id,
 * so it has to run after a layout holding both has been set. The loading and content hooks from
 * BaseView do nothing here.
 */
package net.torvomex.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import net.torvomex.app.R
import net.torvomex.app.ui.splash.SplashActivity

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), BaseView {

    /**
     * Both views need margin layout params, or the casts throw ClassCastException. The toolbar
     * always takes the top inset as its top margin, and takes the right inset only in landscape:
     * landscape with a 96px bar on the right gives rightMargin 96, and portrait gives 0.
     */
    fun applyInsets(isFullscreen: Boolean = false) {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<Toolbar>(R.id.toolbar)) { v, insets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (v.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = insets.systemWindowInsetRight
            } else (v.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
            // Returned unchanged, so the toolbar listener consumes nothing.
            insets
        }
        // In landscape without isFullscreen, the right inset goes to the right margin and the
        // bottom margin is cleared. Every other case, fullscreen landscape included, clears the
        // right margin and takes the bottom inset, so a 126px bottom bar gives bottomMargin 126.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootLayout)) { v, insets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isFullscreen) {
                (v.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = insets.systemWindowInsetRight
                (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            } else {
                (v.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
                (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.systemWindowInsetBottom
            }
            insets.consumeSystemWindowInsets()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onError(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.default_dialog_cancel_button) { dismiss() }
        }.show()
    }

    override fun onError(@StringRes resId: Int) {
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.default_dialog_cancel_button) { dismiss() }
        }.show()
    }

    /**
     * The same generic error string is shown for any Throwable. When onClick is given, it runs
     * only when the action is tapped, before the Snackbar is dismissed.
     */
    override fun onError(e: Throwable, onClick: (() -> Unit)?) {
        Snackbar.make(findViewById(android.R.id.content), R.string.error, Snackbar.LENGTH_LONG)
            .apply {
                setAction(R.string.default_dialog_cancel_button) {
                    onClick?.invoke()
                    dismiss()
                }
            }.show()
    }

    override fun showContent() {
    }

    // Restarts the app from the splash screen in a fresh task and kills the current process
    fun triggerRestart(context: Activity) {
        val intent = Intent(context, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so the
        // splash screen becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        context.finish()
        Runtime.getRuntime().exit(0)
    }
}
