/*
 * Shows a paginated, pull-to-refresh list of posts under an auto-scrolling slider of top posts,
 * and acts as the View side of ListPostsContract, passing every load and action to the injected
 * presenter. The arguments KEY_POST_TYPE (default "post"), KEY_POST_TAXONOMY and
 * KEY_POST_TAXONOMY_ID go into each list, slider and page request. onViewCreated must run first:
 * it binds the presenter, builds the chain MultiAdapter → AppodealWrapperAdapter → RecyclerView
 * and creates the settings dialog that item clicks rely on. Page numbers advance only when the
 * presenter delivers data back through addData. A fresh load through loadData resets them.
 * Listeners are registered and removed in matching lifecycle pairs: start/stop for the slider and
 * resume/pause for the app bar.
 */
package net.torvomex.app.ui.list_posts

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.visible
import io.github.g00fy2.versioncompare.Version
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.miguelcatalan.materialsearchview.MaterialSearchView
import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import kotlinx.coroutines.flow.map
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.databinding.DialogAskRatingBinding
import net.torvomex.app.databinding.DialogChangelogBinding
import net.torvomex.app.databinding.FListOfPostsBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.extension.isDragging
import net.torvomex.app.ui.extension.isSettling
import net.torvomex.app.ui.list_posts.adapter.TopNewsAdapter
import net.torvomex.app.ui.list_posts.utils.AppodealWrapperAdapter
import net.torvomex.app.ui.list_posts.utils.MultiAdapter
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.playlists.PlayListsDialogFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.post.dialogs.PostSettingsDialogFragment
import net.torvomex.app.ui.post.interfaces.IDialogPresenter
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.views.ErrorDataView
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.app.utils.PaginationScrollListener
import net.torvomex.app.utils.PopupMenuListener
import net.torvomex.app.utils.SimpleAction
import net.torvomex.app.utils.services.DownloadService
import net.torvomex.app.utils.services.RemoteConfigUpdateService
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.app.utils.view_pager_auto_scroll.IViewPagerAutoScrollHelper
import net.torvomex.app.utils.view_pager_auto_scroll.ViewPagerAutoScrollHelper
import net.torvomex.repository.utils.getNoonOrMidnightTimestamp
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.android.ext.android.inject
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Besides being the presenter's view, the fragment is passed as `this` to the app bar offset
 * listener, the error view's retry button, EasyPermissions and the post settings dialog, so those
 * callbacks all land on methods of this class.
 */
class ListPostsFragment : BaseFragment(), ListPostsContract.View, PopupMenuListener, EasyPermissions.PermissionCallbacks, AppBarLayout.OnOffsetChangedListener, ErrorDataView.OnRetryButtonClickListener, PostSettingsDialogFragment.PlaybackSettingsItemClickListener {
    companion object {
        const val TAG_HOME = "tag_home"

        /**
         * Argument key read in onViewCreated; only an explicit true value selects the home branch.
         */
        const val FLAG_HOME = "IS_HOME"

        const val TAG = "tag_news"

        /**
         * Passed to ViewPagerAutoScrollHelper as its slide delay, together with the view
         * lifecycle.
         */
        private const val TOP_NEWS_SLIDE_DELAY: Long = 5000

        /**
         * Request code given to EasyPermissions.requestPermissions; the granted and denied
         * callbacks below do not compare it, so any granted request resumes the pending download.
         */
        private const val REQUEST_CODE_WRITE_EXT_STORAGE = 655
    }

    /**
     * Nullable injection: most calls use ?. and do nothing without a presenter, but onBindEvents,
     * showMediaSettingsDialog, the bookmark action and newPlaylistDialog use !! and throw if it is
     * null.
     */
    private val presenter: ListPostsContract.Presenter? by inject()

    private val downloadService: DownloadService? by inject()

    private val appData: AppData by inject()

    /**
     * Created on first use without synchronisation and kept across views; tapping a slide asks the
     * presenter to open that post by id.
     */
    private val topNewsAdapter: TopNewsAdapter by lazy(LazyThreadSafetyMode.NONE) { TopNewsAdapter { presenter?.openPost(it.id) } }

    /**
     * This follows viewLifecycleOwner, so it is created again in onViewCreated for each new view.
     */
    private lateinit var topNewsAutoScrollHelper: IViewPagerAutoScrollHelper

    /**
     * Assigned only in onViewCreated; getData, onError, setData and addData throw
     * UninitializedPropertyAccessException if the presenter calls them before the view exists.
     */
    private lateinit var adapter: UniversalRecyclerViewAdapter<PostViewData, BindingAction<PostViewData>>

    /**
     * The bound reference presenter!!::createPlayList is evaluated on first access, so the
     * presenter must be non-null when the dialog is first shown or dismissed.
     */
    private val newPlaylistDialog: NewPlayListDialogFragment by lazy(LazyThreadSafetyMode.NONE) { NewPlayListDialogFragment(presenter!!::createPlayList) }

    /**
     * One instance lives as long as the fragment; its parent is set to the presenter in
     * onViewCreated and its content is refreshed through setPlayLists.
     */
    private val playlistsDialog = PlayListsDialogFragment()

    /**
     * Registered as a property initializer, which keeps registration before the fragment is
     * created. Only result code 212 from PostActivity scrolls the list back to the top, without
     * animation; any other result is ignored.
     */
    private val postResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 212) {
            scrollToTop(false)
        }
    }

    /**
     * Set by onItemClick, then read later by onPermissionsGranted (to resume a download) and
     * playlistCreated (to add the post to the new playlist); while it is null both do nothing.
     */
    private var selectedPost: PostViewData? = null

    /**
     * Only shows a confirmation snackbar; onDestroyView unregisters it and swallows the
     * IllegalArgumentException that unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private var onDownloadCompleted: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            Snackbar.make(binding.contentView, R.string.podcast_downloaded, Snackbar.LENGTH_SHORT).show()
        }
    }

    private lateinit var binding: FListOfPostsBinding

    /**
     * RecyclerView positions belong to this wrapper, not to the inner adapter. Clicks map back
     * through getItemInUserAdapter, and data changes must notify the wrapper.
     */
    private var appodealWrapperAdapter: AppodealWrapperAdapter? = null

    /**
     * Weak so this fragment does not keep the search fragment alive; once get() returns null,
     * query updates are silently skipped.
     */
    private var searchFragment: WeakReference<SearchFragment>? = null

    /**
     * Set by initMediaSettingsDialog during onViewCreated and reused for every post; onItemClick
     * dismisses it.
     */
    private lateinit var settingsDialog: PostSettingsDialogFragment

    /**
     * The listener calls onLoadMore with its current page. The page is increased only by
     * onPageLoaded after data arrives, loading is cleared by onConnectionError so scrolling can
     * retry, and loadData resets it for a fresh list.
     */
    private val pagingScrollListener = object : PaginationScrollListener() {
        override fun onLoadMore(currentPage: Int) {
            showLoadMoreProgress()
            presenter?.getRemotePosts(
                currentPage,
                arguments?.getString("KEY_POST_TYPE")?:"post",
                arguments?.getString("KEY_POST_TAXONOMY"),
                arguments?.getString("KEY_POST_TAXONOMY_ID")
            )
        }
    }

    private val sliderChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Indicator buttons are created with ids equal to their slide index in
        // showSliderIndicator, so checking by position selects the matching dot.
        override fun onPageSelected(position: Int) {
            binding.indicator.check(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance and its fields survive configuration changes while its views are
        // rebuilt, which is why view-bound pieces such as the binding, adapters and auto-scroll
        // helper are recreated in onViewCreated.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FListOfPostsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is bound before any event subscription or load request, so presenter callbacks
        // triggered by those calls reach this fragment.
        presenter?.takeView(this)
        onBindEvents()
        presenter?.havePurchasedSubscription()

        binding.errorDataView.setListener(this)

        adapter = MultiAdapter(4)
        adapter.addAction(2, SimpleAction(this))
        // Wraps the post adapter for native ads; whether ads show is switched later by
        // setUserHaveSubscription once the presenter reports the subscription state.
        appodealWrapperAdapter = AppodealWrapperAdapter(adapter, false)
        binding.layoutContent.recyclerView.adapter = this.appodealWrapperAdapter
        binding.layoutContent.recyclerView.setHasFixedSize(true)

        val mLayoutManager = LinearLayoutManager(requireActivity())
        binding.layoutContent.recyclerView.layoutManager = mLayoutManager

        // The paging listener is given the same layout manager the list uses before it is attached
        // as a scroll listener.
        pagingScrollListener.addLayoutManager(mLayoutManager)
        binding.layoutContent.recyclerView.addOnScrollListener(pagingScrollListener)

        binding.viewPager.adapter = topNewsAdapter
        // Bound to the view lifecycle, so a new helper is made for each view and tied to the
        // current pager.
        topNewsAutoScrollHelper = ViewPagerAutoScrollHelper(TOP_NEWS_SLIDE_DELAY, viewLifecycleOwner.lifecycle)
        topNewsAutoScrollHelper.setViewPager(binding.viewPager)

        // Attached per view and removed in onDestroyView; positions without a post in the inner
        // adapter give null and the click is ignored.
        ItemClickSupport.addTo(binding.layoutContent.recyclerView)
            .setOnItemClickListener { _, position, _ ->
                val news = appodealWrapperAdapter?.getItemInUserAdapter(position) ?: return@setOnItemClickListener
                presenter?.openPost(news.id)
            }


        // An `as` cast: a null presenter leaves parent null, while a presenter that does not
        // implement IDialogPresenter throws ClassCastException here.
        playlistsDialog.parent = presenter as IDialogPresenter?

        presenter?.openRateDialogIfNeeded()
        // The installed app version is handed to the presenter, which decides whether to call
        // showChangelogDialog.
        presenter?.openChangelogDialogIfNeeded(Version(RemoteConfigUpdateService.getAppVersion(requireContext())))
        presenter?.getPlayLists()
        presenter?.loadSlider(arguments?.getString("KEY_POST_TYPE")?:"post", arguments?.getString("KEY_POST_TAXONOMY_ID"))
        if (arguments?.getBoolean(FLAG_HOME) == true) {
            homeModeSetUp()
        }

        binding.layoutContent.fab.visibility = View.VISIBLE
        binding.layoutContent.fab.setOnClickListener {
            scrollToTop(true)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Native ads are destroyed before the forced reload, so the refreshed list does not
            // keep the old ads.
            appodealWrapperAdapter?.destroyNativeAds()
            loadData(true)
        }
        // While the slider is being dragged or is settling, the list counts as scrollable upward,
        // so a horizontal swipe on the slider does not start a refresh.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { _, _ -> binding.viewPager.isDragging() || binding.viewPager.isSettling() }

        // The settings dialog must exist before any item can open it, so it is built before data
        // is loaded.
        initMediaSettingsDialog()
        loadData(true)

        // Passes the saved last-update value; postDataUpdated stores the next one after the
        // presenter reports new data.
        presenter?.getLastUpdatedPosts(
            arguments?.getString("KEY_POST_TYPE")?:"post",
            arguments?.getString("KEY_POST_TAXONOMY"),
            arguments?.getString("KEY_POST_TAXONOMY_ID"),
            appData.lastUpdatePosts
        )
    }

    private fun onBindEvents() {
        // Listens for the search child fragment's result; only a bundle with
        // FINISHED_BY_TOOLBAR_TITLE set to true scrolls to the top, without animation.
        viewLifecycleOwner.lifecycleScope.observe(childFragmentManager.fragmentResult("SEARCH_FRAGMENT_REQUEST_KEY", viewLifecycleOwner).map {
            it.bundle
        }) {
            if (it.getBoolean("FINISHED_BY_TOOLBAR_TITLE", false)) {
                scrollToTop(false)
            }
        }
        // Bookmark toggles from the settings dialog come back through this event and end in a
        // snackbar.
        viewLifecycleOwner.lifecycleScope.observe(presenter!!.addedToBookmarksEvent, ::onBookmarked)
    }

    @StringRes
    private fun onBookmarkedText(addedToBookmarks: Boolean): Int {
        // Maps the toggle result to a message: true gives the added text, false the removed text.
        return when (addedToBookmarks) {
            true -> {
                R.string.post_added_favorite
            }
            false -> {
                R.string.post_removed_favorite
            }
        }
    }

    fun onBookmarked(addedToBookmark: Boolean) {
        Snackbar.make(binding.contentView, onBookmarkedText(addedToBookmark), Snackbar.LENGTH_SHORT).show()
    }

    fun onToolbarTitleClicked() {
        scrollToTop(true)
    }

    /**
     * Also expands the app bar, because scrolling the RecyclerView alone does not change the
     * AppBarLayout's collapsed offset.
     */
    private fun scrollToTop(animate: Boolean) {
        binding.layoutContent.recyclerView.scrollToPosition(0)
        binding.appBar.setExpanded(true, animate)
    }

    override fun onRetryClick() {
        // Shows the loading state first, then forces a fresh load of the first page.
        showLoading()
        loadData(true)
    }

    override fun showHaveNotPurchasedSubscription() {
        // Turns the wrapper's ads back on and informs the host only when it is a MainActivity;
        // other hosts are skipped by the safe cast.
        appodealWrapperAdapter?.setUserHaveSubscription(false)
        (activity as? MainActivity)?.showHaveNotPurchasedSubscription()
    }

    override fun showHavePurchasedSubscription() {
        appodealWrapperAdapter?.setUserHaveSubscription(true)
        (activity as? MainActivity)?.showHavePurchasedSubscription()
    }

    override fun onPageLoaded() {
        // Called only from addData, so the page advances only after data has actually been added.
        pagingScrollListener.increasePage()
    }

    override fun onConnectionError() {
        // Clears the loading flag without advancing the page, so the next scroll asks for the same
        // page again.
        pagingScrollListener.setLoading(false)
    }

    override fun onStart() {
        super.onStart()
        binding.viewPager.registerOnPageChangeCallback(sliderChangeListener)
    }

    override fun onResume() {
        super.onResume()
        binding.appBar.addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        binding.appBar.removeOnOffsetChangedListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.unregisterOnPageChangeCallback(sliderChangeListener)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Pull-to-refresh works only with the app bar fully expanded: offset 0 enables it, while
        // an offset such as -120 (partly collapsed) disables it.
        binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
    }

    override fun openPost(isLocal: Boolean, postId: Int) {
        // Launched through postResultListener so the activity's result code can scroll this list
        // back to the top.
        postResultListener.launch(Intent(activity, PostActivity::class.java).apply {
            putExtra("post_id", postId)
            putExtra("local", isLocal)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_feed, menu)
        val item = menu.findItem(R.id.action_search) as MenuItem
        // Throws ClassCastException if the host is not a MainActivity; if that activity has no
        // search view, setup stops here.
        val searchView = (requireActivity() as MainActivity).searchView ?: return
        searchView.setMenuItem(item)
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchFragment?.get()?.updateQuery(query)

                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Typing pushes only queries longer than three characters ("abc" is ignored,
                // "abcd" is sent); submit always pushes the query.
                if (query.length > 3) {
                    searchFragment?.get()?.updateQuery(query)
                }
                return true
            }
        })
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewClosed() {
                // The close callback can fire while this fragment is detached, when
                // childFragmentManager is not usable, so it is guarded by isAdded.
                if (isAdded) {
                    searchFragment?.get()?.updateQuery("", false)
                    childFragmentManager.popBackStack()
                }
            }

            override fun onSearchViewShown() {
                // Every time search opens, a new SearchFragment replaces the container and is put
                // on the back stack; closing search pops that entry.
                val fragment = SearchFragment()
                searchFragment = WeakReference(fragment)
                childFragmentManager.beginTransaction().replace(R.id.search_container, fragment, "tag_search")
                    .addToBackStack(null)
                    .commit()
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        ItemClickSupport.removeFrom(binding.layoutContent.recyclerView)
        try {
            activity?.unregisterReceiver(onDownloadCompleted)
        } catch (ex: IllegalArgumentException) {
            //ignore
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is unbound only when the fragment itself is destroyed; each new view binds
        // it again in onViewCreated.
        presenter?.unbindView()
        appodealWrapperAdapter?.destroyNativeAds()
        super.onDestroy()
    }

    private fun homeModeSetUp() {
    }

    override fun getData(): List<PostViewData> {
        return adapter.data
    }

    override fun onError(e: Throwable, onClick: (() -> Unit)?) {
        showSwipeRefreshLayout(false)
        // An error reaches the error UI only when the list is empty; with posts already shown it
        // only stops the refresh spinner. That UI's retry always performs a forced reload.
        if (adapter.data.isNullOrEmpty()) {
            super.onError(e) { loadData(true) }
        }
    }

    override fun refreshMenuIfNeeded() {
        // Sends a local broadcast, so only receivers inside this app that listen for this action
        // string are told to refresh.
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("intent.action.REFRESH_CONTENT")) }
    }

    override fun showChangelogDialog(text: String) {
        val dialogBinding = DialogChangelogBinding.inflate(layoutInflater)
        dialogBinding.txtScrollable.text = text
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(dialogBinding.root)
            .setTitle(getString(R.string.dialog_changelog_title))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.dialog_changelog_close_button)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }.create()
        dialog.show()
    }

    override fun showAskRatingDialog() {
        val dialogBinding = DialogAskRatingBinding.inflate(layoutInflater)
        val rattingBar = dialogBinding.rating
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(dialogBinding.root)
            .setTitle(getString(R.string.rate_app_title))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.rate_app_positive_button)) { _, _ -> presenter?.onRateButtonClick(rattingBar.rating.toInt()) }
            .setNegativeButton(getString(R.string.rate_app_negative_button)) { _, _ -> presenter?.onNoRateButtonClick() }
            .setNeutralButton(getString(R.string.rate_app_neutral_button)) { _, _ -> presenter?.onRateLaterButtonClick() }
            .create()
        dialog.show()
    }

    override fun showAskRatingOnPlayStoreDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(getString(R.string.rate_app_positive_rating_title))
            .setMessage(getString(R.string.rate_app_ask_to_publish))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.rate_app_positive_button)) { _, _ -> openAppPage() }
            .create()
        dialog.show()
    }

    override fun showRatingCompetitionDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(getString(R.string.rate_app_comptetion_dialog_message))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.rate_app_close_button)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()
        dialog.show()
    }

    override fun openAppPage() {
        val uri = "market://details?id=" + context?.packageName
        // Tries the store app's market: URI first; startActivity throws ActivityNotFoundException
        // when no app handles it, and the web page URL is then opened instead.
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context?.packageName)))
        }
    }

    override fun loadData(forceLoading: Boolean) {
        Timber.e("LOAD DATA ${arguments?.getString("KEY_POST_TYPE")?:"post"}  ${arguments?.getString("KEY_POST_TAXONOMY_ID")} $forceLoading")
        // Paging is reset before every fresh list request, so the next scroll-triggered load
        // counts from the start again.
        pagingScrollListener.reset()
        presenter?.getPostsList(
            arguments?.getString("KEY_POST_TYPE")?:"post",
            arguments?.getString("KEY_POST_TAXONOMY"),
            arguments?.getString("KEY_POST_TAXONOMY_ID"),
            forceLoading
        )
    }

    override fun getCurrentActivity(): Activity {
        return requireActivity()
    }

    override fun showSliderIndicator(size: Int) {
        // Rebuilds one radio button per slide, each with id equal to its index, weight 1 so all
        // share the width, and the first checked. Buttons are added only while the activity is
        // attached. The current pager item is then checked to keep the indicator in sync.
        binding.indicator.removeAllViews()
        for (i in 0 until size) {
            activity?.let { context ->
                val radioButton = RadioButton(context)
                radioButton.id = i
                radioButton.isChecked = i == 0
                radioButton.buttonDrawable = null
                radioButton.background = ContextCompat.getDrawable(context, R.drawable.radio_flat_selector)
                radioButton.isClickable = false
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                radioButton.layoutParams = layoutParams
                binding.indicator.addView(radioButton)
            }
        }
        binding.indicator.check(binding.viewPager.currentItem)
    }

    override fun showSliderContent(news: List<PostViewData>) {
        // The slider is hidden when there are no top posts and shown again once any arrive.
        binding.viewPager.isVisible = news.isNotEmpty()
        topNewsAdapter.setNews(news)
    }

    override fun hideLoading() {
        super.hideLoading()
        binding.layoutContent.loadMoreProgress.gone()
        binding.contentView.visible()
        binding.layoutContent.contentLayout.visible()
    }

    override fun showSwipeRefreshLayout(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun showRemoteDataUpdating() {
        showSwipeRefreshLayout(true)
    }

    override fun hideRemoteDataUpdating() {
        showSwipeRefreshLayout(false)
    }

    override fun showLoadMoreProgress() {
        binding.layoutContent.loadMoreProgress.visibility = View.VISIBLE
    }

    override fun setData(data: List<PostViewData>?) {
        // A null or empty list is ignored, so the posts already shown stay on screen.
        if (!data.isNullOrEmpty()) {
            adapter.setData(data)
            appodealWrapperAdapter?.notifyDataSetChanged()
        }
    }

    override fun addData(data: List<PostViewData>?, forceLoading: Boolean, page: Int) {
        // Any non-null list, even an empty one, is added and advances the page; null changes
        // nothing and leaves paging as it is.
        if (data != null) {
            adapter.addData(data, forceLoading)
            appodealWrapperAdapter?.notifyDataSetChanged()
            onPageLoaded()
        }
    }

    override fun showEmptyDataLoaded(emptyData: Boolean) {
        // With no data, the list and app bar are hidden and the error view shows the empty-data
        // title and description without an icon; otherwise all three revert.
        if (emptyData) {
            binding.layoutContent.contentLayout.visibility = View.GONE
            binding.appBar.visibility = View.GONE
            val title = getString(R.string.error_empty_data_title)
            binding.errorDataView.setTitle(title)
            val description = getString(R.string.error_empty_data_description)
            binding.errorDataView.setDescription(description)
            binding.errorDataView.setIconVisibility(false)
            binding.errorDataView.show(true)
        } else {
            binding.layoutContent.contentLayout.visibility = View.VISIBLE
            binding.appBar.visibility = View.VISIBLE
            binding.errorDataView.show(false)
        }
    }

    override fun onMenuClick(view: View, post: PostViewData) {
        showMediaSettingsDialog(post)
    }

    override fun initMediaSettingsDialog() {
        // Built once per view with this fragment as its click listener, in list-posts mode;
        // showMediaSettingsDialog reuses it for each post.
        settingsDialog = PostSettingsDialogFragment.newInstance(
            this,
            false,
            PostSettingsDialogFragment.Companion.Mode.LIST_POSTS,
            appData
        )
    }

    override fun showMediaSettingsDialog(post: PostViewData) {
        // The single dialog instance from initMediaSettingsDialog is reused, with its post and
        // bookmark state replaced on each open. The post takes the stored state that the label
        // shows, since the bookmark toggle acts on post.favorite.
        settingsDialog.post = post
        post.favorite = presenter!!.isBookmarked(post)
        settingsDialog.isFavorite = post.favorite
        // The reused dialog is shown only when it is not already visible.
        if (!settingsDialog.isVisible) {
            settingsDialog.show(childFragmentManager, "PostSettingsDialogFragment")
        }
    }

    override fun hideDialog() {
        // Closes whichever playlist dialogs are open, then asks for the playlists again so
        // playlistsDialog gets fresh content through setPlayLists.
        if (newPlaylistDialog.isVisible) {
            newPlaylistDialog.dismiss()
        }
        if (playlistsDialog.isVisible) {
            playlistsDialog.dismiss()
        }
        presenter?.getPlayLists()
    }

    override fun setPlayLists(playLists: List<PlaylistViewData>) {
        playlistsDialog.setPlaylists(playLists)
    }

    override fun playlistCreated(playlist: PlaylistViewData) {
        // A newly created playlist receives the post last chosen in the settings dialog; with none
        // selected nothing is added.
        selectedPost?.let {
            presenter?.addInPlayList(playlist, it)
        }
    }

    override fun postAddedToPlaylist() {
        Snackbar.make(binding.contentView, R.string.post_added_to_playlist, Snackbar.LENGTH_SHORT).show()
    }

    override fun showCreateNewPlaylistDialog() {
        newPlaylistDialog.show(childFragmentManager, "newPlaylistDialog")
    }

    private fun downloadRemoveFile(post: PostViewData) {
        presenter?.downloadFile(post)
    }

    override fun downloadPost(url: String, name: String) {
        downloadService?.downloadFile(url, name)
    }

    override fun fileDeleted() {
        Snackbar.make(binding.contentView, R.string.podcast_removed, Snackbar.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Resumes the download that was waiting for permission, using the post saved in
        // onItemClick.
        selectedPost?.let { downloadRemoveFile(it) }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    @Throws(ParseException::class)
    override fun postDataUpdated() {
        // Stores the current time rounded by getNoonOrMidnightTimestamp; onViewCreated sends this
        // value back to the presenter as the last update time.
        appData.saveLastUpdatePosts(getNoonOrMidnightTimestamp(Calendar.getInstance().timeInMillis))
    }

    /**
     * selectedPost is stored first because the permission callback and playlist creation act on it
     * later. Share, download, bookmark, copy link and playlist act on the post (copy link shares as
     * share does); any other index only closes the dialog.
     */
    override fun onItemClick(post: PostViewData, index: Int) {
        selectedPost = post
        when (index){
            PostSettingsDialogFragment.ACTION_SHARE, PostSettingsDialogFragment.ACTION_LINK -> {
                sharePost(post)
            }
            PostSettingsDialogFragment.ACTION_DOWNLOAD -> {
                // Below Android 10 both storage permissions are required (later the manifest no
                // longer declares WRITE). If either is missing, the request goes out with a
                // rationale, and the download resumes in onPermissionsGranted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || EasyPermissions.hasPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    downloadRemoveFile(post)
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(
                        this, getString(R.string.need_access_to_save_file),
                        REQUEST_CODE_WRITE_EXT_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
            PostSettingsDialogFragment.ACTION_BOOKMARK -> {
                // The toggle's outcome comes back through addedToBookmarksEvent and is shown by
                // onBookmarked.
                presenter!!.removeOrAddPostToBookmarks(post)
            }
            PostSettingsDialogFragment.ACTION_PLAYLIST -> {
                // The playlists dialog gets this post before it is shown, so the chosen playlist
                // applies to it.
                playlistsDialog.setModel(post)
                playlistsDialog.show(childFragmentManager, "playlistsDialog")
            }
        }
        settingsDialog.dismiss()
    }
}
