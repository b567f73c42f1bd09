/*
 * Holds the attached view between takeView and dropView and does nothing else.
 */
package net.torvomex.app.ui.authorization.activity

class AuthorizePresenter : AuthorizeContract.Presenter {

    var view: AuthorizeContract.View? = null

    override fun takeView(view: AuthorizeContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
