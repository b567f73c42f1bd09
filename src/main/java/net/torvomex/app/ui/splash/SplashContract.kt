/*
 * Declares the two sides of the splash screen: the presenter loads data, checks for updates and
 * queues APK downloads, and the view shows a login form, a loaded state or an update dialog.
 */
package net.torvomex.app.ui.splash

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface SplashContract {

    interface View : BaseView {
        fun showLoginForm()
        fun showDataLoaded()
        fun showUpdateAvailableDialog(
            updateUrl: String,
            alternativeUpdateUrl: String,
            updateDescription: String,
            cancelable: Boolean,
        )
    }

    interface Presenter : BasePresenter<View> {
        fun loadData()
        fun onRetryDataLoading()
        fun checkAppUpdate()
        fun downloadApk(url: String)
    }
}
