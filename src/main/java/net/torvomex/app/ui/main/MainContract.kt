/*
 * Declares the contract between the main screen and its presenter. The view side navigates home,
 * to post lists, taxonomy lists, single posts and tagged destinations. It also opens a browser,
 * sets up navigation items from MenuData, shows the playlist media count and starts a search-data
 * worker normally or immediately. The presenter side turns menu entries and their children into
 * NavItem objects and builds MenuData counters from NavItems as a Single. It also exposes the
 * playlist post count as a Flow and handles menu loading and content refresh.
 */
package net.torvomex.app.ui.main

import android.app.Activity
import android.os.Bundle
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.viewdata.data.enums.DefaultMenuItemType
import net.torvomex.viewdata.data.models.common.MenuData
import net.torvomex.viewdata.data.models.common.NavItem
import net.torvomex.viewdata.data.models.menu.MenuViewData

interface MainContract {

    interface View : BaseView {
        fun getCurrentActivity(): Activity

        fun initNavItems(menu: MenuData)

        fun navigateTo(tag: String)

        fun navigateToHome()

        fun navigateToListPosts(postType: String, taxonomy: String?, taxonomyId: String?)

        fun navigateToListTaxonomies(taxonomy: String?, title: String?)

        fun navigateToSinglePost(postType: String?, postId: String?, postInfo: Boolean)

        fun openBrowser(url: String)

        fun showImgTitle()

        fun showPlayListsMediaCount(playListsMediaCount: Int)

        fun showRequiredFragmentIfExists()

        fun showStartingDestination(savedInstanceState: Bundle?)

        fun startSearchDataWorker()

        fun startSearchDataWorkerImmediately()
    }

    interface Presenter : BasePresenter<View> {
        fun convertMenuItemChildsToNavItems(childs: List<MenuViewData>): List<NavItem>

        fun convertMenuItemToNavItem(menuItem: MenuViewData): NavItem

        fun getMenuCounters(items: List<NavItem>): Single<MenuData>

        fun getMenuItem(id: String)

        fun getPostsSizeInPlaylistsState(): Flow<Int>

        fun loadMenu()

        fun navigateTo(tag: String)

        fun onRefreshContent()

        fun showContent(item: MenuViewData)

        fun showDefaultScreen(menuItem: DefaultMenuItemType)
    }
}
