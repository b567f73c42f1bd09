/*
 * Presenter contract: takeView attaches a view, and dropView detaches it.
 */
package net.torvomex.app.ui

import org.koin.core.component.KoinComponent

interface BasePresenter<V : BaseView> : KoinComponent {
    fun takeView(view: V)
    fun dropView()

    fun havePurchasedSubscription() {
    }
}
