/*
 * Holds the attached view between takeView and dropView, and is null outside that window.
 */
package net.torvomex.app.ui.custom_content

class CustomContentPresenter : CustomContentContract.Presenter {

    var view: CustomContentContract.View? = null

    override fun takeView(view: CustomContentContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
