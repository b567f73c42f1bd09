/*
 * Pairs a view type and a presenter type for playlist creation, adding no members of its own.
 */
package net.torvomex.app.ui.new_playlist

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface NewPlayListContract {
    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
