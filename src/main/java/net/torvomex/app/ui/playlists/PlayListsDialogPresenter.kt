/*
 * Keeps the dialog view it is given until dropView, which clears the reference to null.
 */
package net.torvomex.app.ui.playlists

class PlayListsDialogPresenter: PlayListsDialogContract.Presenter {
    var view: PlayListsDialogContract.View? = null

    override fun takeView(view: PlayListsDialogContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }
}
