/*
 * Main-screen presenter that builds the navigation menu, routes menu taps to screens and reports
 * subscription status to a nullable view. The menu is read from the menu repository, converted
 * recursively into a NavItem tree, wrapped in MenuData and passed to the view. A remote refresh is
 * requested at most once per three-hour window. Construction starts a search-store check and
 * bookmark initialisation on a main-thread coroutine scope. Every UI call goes through the view
 * set by takeView and cleared by dropView, so results that arrive while no view is attached are
 * dropped.
 */
package net.torvomex.app.ui.main

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.utils.getDifferenceBetweenTimeInHours
import net.torvomex.io_database.sources.search.ISearchLocalDataSource
import net.torvomex.repository.repositories.MenuRepository
import net.torvomex.repository.repositories.PlayListRepository
import net.torvomex.viewdata.data.enums.ContentType
import net.torvomex.viewdata.data.enums.DefaultMenuItemType
import net.torvomex.viewdata.data.models.common.MenuData
import net.torvomex.viewdata.data.models.common.NavItem
import net.torvomex.viewdata.data.models.menu.MenuViewData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class MainPresenter(
    private val menuRepository: MenuRepository,
    private val playListRepository: PlayListRepository,
    private val searchLocalDataSource: ISearchLocalDataSource,
    private val playlistsUseCase: PlaylistsUseCase,
    private val bookmarksUseCase: BookmarksUseCase,
) : MainContract.Presenter, KoinComponent {
    /**
     * Set by takeView and cleared by dropView. Every UI call uses a safe call on it, so null means
     * the call is skipped.
     */
    var view: MainContract.View? = null

    /**
     * Injected lazily through Koin. Supplies and stores the time of the last forced menu update.
     */
    private val appData: AppData by inject()

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others.
     * Dispatchers.Main means view callbacks run on the main thread.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val billingUseCase: BillingUseCase by inject()

    companion object {
        // Minimum gap, in hours as reported by getDifferenceBetweenTimeInHours, before the menu is
        // fetched with the update flag set.
        const val HOURS_COUNT_BEFORE_MENU_UPDATE = 3
    }

    /**
     * Both calls only launch coroutines, so the work finishes after construction. It may finish
     * before or after a view is attached.
     */
    init {
        checkSearchWorker()
        initBookmarks()
    }

    override fun getPostsSizeInPlaylistsState(): Flow<Int> =
        playlistsUseCase.postsSizeInPlaylistsState

    override fun onRefreshContent() {

    }

    override fun loadMenu() {
        // If the helper reports 2 hours since the stored time, the flag is false. If it reports 3
        // or more, the flag is true.
        val isNeedToUpdateMenu = getDifferenceBetweenTimeInHours(appData.lastUpdateMenuTime, System.currentTimeMillis()) >= HOURS_COUNT_BEFORE_MENU_UPDATE

        // The timestamp is saved before the request runs, so a failed refresh still delays the
        // next forced update for another window.
        if (isNeedToUpdateMenu) appData.saveLastUpdateMenuTime(System.currentTimeMillis())

        // The list is flattened into single items, each is converted, and they are collected back
        // into one list. No scheduler is set, so the work runs on whatever thread the repository
        // emits on. Errors are only logged.
        menuRepository.getMenu(isNeedToUpdateMenu)
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMap {
                val navItem = convertMenuItemToNavItem(it)
                Observable.just(navItem)
            }
            .toList()
            .flatMap { getMenuCounters(it) }
            .subscribe({ view?.initNavItems(it) }, { Timber.e(it) })
    }

    override fun getMenuCounters(items: List<NavItem>): Single<MenuData> {
        // The playlists media count is always reported as 0 here
        return Single.zip(Single.just(items), Single.just(0), { navItems, playListsMediaCount ->
            MenuData(navItems, playListsMediaCount)
        })
    }

    /**
     * A missing position becomes order 0. childCount stays null when there is no child list, but
     * is 0 for an empty one.
     */
    override fun convertMenuItemToNavItem(menuItem: MenuViewData): NavItem {
        return NavItem(
            id = menuItem.id,
            name = menuItem.title,
            description = null,
            order = menuItem.position ?: 0,
            iconUrl = menuItem.icon,
            childCount = menuItem.childs?.size,
            type = ContentType.from(menuItem.contentType),
            children = menuItem.childs?.let {
                convertMenuItemChildsToNavItems(childs = it)
            }
        )
    }

    /**
     * Uses the same mapping as convertMenuItemToNavItem and recurses once per nesting level of the
     * menu.
     */
    override fun convertMenuItemChildsToNavItems(childs: List<MenuViewData>): List<NavItem> {
        return childs.map { menuItem ->
            NavItem(
                id = menuItem.id,
                name = menuItem.title,
                description = null,
                order = menuItem.position ?: 0,
                iconUrl = menuItem.icon,
                childCount = menuItem.childs?.size,
                type = ContentType.from(menuItem.contentType),
                children = menuItem.childs?.let {
                    convertMenuItemChildsToNavItems(childs = it)
                }
            )
        }
    }

    /**
     * The tag is either a default-item key or a menu item id. The non-null assertion depends on
     * contains and from agreeing on the same keys.
     */
    override fun navigateTo(tag: String) {
        if (DefaultMenuItemType.contains(tag)) {
            showDefaultScreen(DefaultMenuItemType.from(tag)!!)
        } else {
            getMenuItem(tag)
        }
    }


    /**
     * A stored item can still carry a default key in menuItemKey, so that key is checked before
     * the item is routed by content type.
     */
    override fun getMenuItem(id: String) {
        menuRepository.getMenuItem(id)
            .subscribe(
                { menuItem ->
                    if (DefaultMenuItemType.contains(menuItem.menuItemKey)) {
                        showDefaultScreen(DefaultMenuItemType.from(menuItem.menuItemKey)!!)
                    } else {
                        showContent(menuItem)
                    }
                },
                { Timber.e(it) }
            )
    }

    override fun showContent(item: MenuViewData) {
        when (ContentType.from(item.contentType)) {
            // A missing postType is passed as an empty string. Taxonomy values are passed as they
            // are.
            ContentType.LIST_POSTS -> {
                view?.showImgTitle()
                view?.navigateToListPosts(
                    postType = item.postType ?: "",
                    taxonomy = item.taxonomy,
                    taxonomyId = item.taxonomyId
                )
            }

            ContentType.SINGLE_POST -> {
                view?.navigateToSinglePost(
                    postId = item.postId,
                    postType = item.postType,
                    postInfo = false
                )
            }

            ContentType.LIST_TAXONOMIES-> {
                view?.navigateToListTaxonomies(
                    taxonomy = item.taxonomy,
                    title = item.title
                )
            }

            ContentType.URL -> {
                // A null url falls back to a fixed site address.
                view?.openBrowser(url = item.url ?: "https://torvomex.net")
            }

            else -> Timber.e("Nav Menu Click Error ContentType ${item.contentType}")
        }
    }


    /**
     * Only the home item triggers navigation. Every other default type does nothing.
     */
    override fun showDefaultScreen(menuItem: DefaultMenuItemType) {
        if (menuItem == DefaultMenuItemType.MENU_ITEM_HOME) {
            view?.navigateToHome()
        }
    }

    override fun takeView(view: MainContract.View) {
        this.view = view
        // The search data worker is started each time a view is attached.
        view?.startSearchDataWorker()
    }

    override fun dropView() {
        view = null
    }

    override fun havePurchasedSubscription() {
        // The billing check runs on IO and the result is handled back on Main. Any failure is
        // shown as not purchased.
        coroutineScope.launch {
            val havePurchasedSubscription = runCatching {
                withContext(Dispatchers.IO) {
                    billingUseCase.isAdsDisabled()
                }
            }

            havePurchasedSubscription
                .onFailure {
                    Timber.e("Error during retriving subsription $it")
                    view?.showHaveNotPurchasedSubscription()
                }
                .onSuccess {
                    if (it) {
                        view?.showHavePurchasedSubscription()
                    } else {
                        view?.showHaveNotPurchasedSubscription()
                    }
                }

        }
    }

    /**
     * Asks the view to start the search worker immediately only when the local search store
     * reports empty. Failures are ignored. If no view is attached when the result arrives, the
     * request is lost.
     */
    private fun checkSearchWorker(): Job {
        return coroutineScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    searchLocalDataSource.isEmpty()
                }
            }
                .onSuccess {
                    if (it) {
                        view?.startSearchDataWorkerImmediately()
                    }
                }
        }
    }

    private fun initBookmarks(){
        coroutineScope.launch {
            // runCatching swallows any failure from bookmark initialisation, so neither the scope
            // nor the presenter sees it.
            runCatching { bookmarksUseCase.initBookmarks() }
        }
    }
}
