/*
 * Pairs the authorize screen's view, which can only proceed, with a bare presenter.
 */
package net.torvomex.app.ui.authorization.activity

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface AuthorizeContract {

    interface Presenter : BasePresenter<View> {

    }

    interface View : BaseView {

        fun proceed()

    }

}
