package net.torvomex.app.ui.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.AppBarLayout

import net.torvomex.app.R
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.post.activities.PostActivity

/**
 * Basic video player full screen handling.
 * In full screen mode, hides system bars and the action bar, hides the content layout and stretches the app bar.
 */
interface VideoPlayerBasic {

    /**
     * Get activity needed to manage ui of video player
     *
     * @return activity
     */
    val activity: Activity?

    /**
     * Enter full screen mode.
     *
     * @param rootView root layout to handle system ui flags
     * @param contentLayout root layout of fragment or activity to hide it
     * @param appBar app bar to handle it layout params
     */
    fun enterFullScreen(rootView: View, contentLayout: View, appBar: AppBarLayout) {
        // System UI flags go on both the decor view and the given root view, and only while an
        // activity and window exist; with no activity nothing is hidden.
        this.hideSystemUI(rootView)

        (activity as AppCompatActivity?)?.supportActionBar?.hide()

        // exclude other elements from view
        val instance = activity
        // Only a PostActivity gets showHavePurchasedSubscription called; any other host skips this
        // step.
        val postActivity = if (instance is PostActivity) instance else null
        postActivity?.showHavePurchasedSubscription()

        // set landscape mode
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // hide status bar
        activity?.window?.attributes?.also {
            // Flags are added with or so other window flags stay set; reassigning the attributes
            // below is what makes the window apply them.
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            val window = activity?.window
            window?.attributes = it
        }

        // hide content layout and stretch app bar
        contentLayout.visibility = View.GONE
        appBar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        appBar.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // update insets for full screen mode
        val baseActivity = activity as BaseActivity
        // The cast requires the activity to be a BaseActivity; a null or other activity throws
        // here, after the earlier steps have already run.
        baseActivity.applyInsets(true)
    }

    /**
     * Exit full screen mode.
     *
     * @param rootView root layout to handle system ui flags
     * @param contentLayout root layout of fragment or activity to hide it
     * @param appBar app bar to handle it layout params
     */
    fun exitFullScreen(rootView: View, contentLayout: View, appBar: AppBarLayout) {
        // The stable flags keep the layout-fullscreen and hide-navigation layout bits, so only the
        // bars reappear while content still lays out behind them.
        this.showSystemUI(rootView)

        (activity as AppCompatActivity?)?.supportActionBar?.show()

        // include others elements in view
        checkSubscriptionState()

        // change to contextual auto rotation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // show status bar
        activity?.window?.attributes?.also { lp ->
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            // Clearing with and inv() removes just these two flags and leaves the rest of the
            // window flags unchanged.
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            val window = activity?.window
            window?.attributes = lp
        }

        // show content layout and restore app bar height
        contentLayout.visibility = View.VISIBLE
        // The height is restored only when resources can be reached through the activity;
        // otherwise the app bar keeps its full screen size.
        activity?.resources?.also {
            val frameLayoutParams = appBar.layoutParams
            frameLayoutParams.height = it.getDimensionPixelOffset(R.dimen.player_height)
        }

        // update insets for normal mode
        val baseActivity = activity as BaseActivity
        baseActivity.applyInsets(false)
    }

    /**
     * Override if check subscription state is needed
     */
    fun checkSubscriptionState() {}

    /**
     * Hide system UI elements.
     *
     * @param view view that also gets the system ui flags
     */
    private fun hideSystemUI(view: View) {
        activity?.window?.also {
            it.decorView.systemUiVisibility = FULLSCREEN_UI_FLAGS
            view.systemUiVisibility = FULLSCREEN_UI_FLAGS
        }
    }

    /**
     * Show system UI elements.
     *
     * @param view view that also gets the system ui flags
     */
    private fun showSystemUI(view: View) {
        activity?.window?.also {
            it.decorView.systemUiVisibility = STABLE_UI_FLAGS
            view.systemUiVisibility = STABLE_UI_FLAGS
        }
    }

    companion object {

        /**
         * Flags to hide system UI.
         *
         * @return flags
         */
        @Suppress("WeakerAccess") // needed for inheritors
        val FULLSCREEN_UI_FLAGS: Int
            get() {
                // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these
                // flags, so full screen persists until exitFullScreen.
                return View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            }

        /**
         * Flags to show system UI.
         *
         * @return flags
         */
        @Suppress("WeakerAccess") // needed for inheritors
        val STABLE_UI_FLAGS: Int
            get() {
                // LAYOUT_STABLE keeps the insets given to the layout the same whether the bars are
                // shown or hidden.
                return View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
    }
}
