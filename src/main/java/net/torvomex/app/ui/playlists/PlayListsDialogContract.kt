/*
 * Ties the playlists dialog view to its presenter and adds no members.
 */
package net.torvomex.app.ui.playlists

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface PlayListsDialogContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
