/*
 * Holds the attached view between takeView and dropView, and is null outside that window.
 */
package net.torvomex.app.ui.new_playlist

class NewPlayListPresenter : NewPlayListContract.Presenter {

    var view: NewPlayListContract.View? = null

    override fun takeView(view: NewPlayListContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
