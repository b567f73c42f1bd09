package net.torvomex.app.ui

/**
 * This is a Base View for MVP architecture and will do to contract all view, who has all views
 */
interface BaseView {

    fun onError(e: Throwable, onClick: (() -> Unit)? = null)
    fun onError(message: String)
    fun onError(resId: Int)
    fun showLoading()
    fun hideLoading()
    fun showContent()
    /**
     * Subscription hooks default to no-ops, so views without subscription UI need not override
     * them.
     */
    fun showHaveNotPurchasedSubscription() {

    }

    fun showHavePurchasedSubscription() {

    }

    fun toggleSubscriptionView() {

    }

}
