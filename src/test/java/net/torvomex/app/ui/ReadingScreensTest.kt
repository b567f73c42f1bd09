/*
 * Tests the feed, pull to refresh, the sync of changes since the last update, the offline error
 * with retry, taxonomies, search and a speaker profile. Each test builds MainActivity under
 * Robolectric against a SiteServer on a local port. A free port is chosen once per class and
 * written to the base address property before any activity exists. Each test starts the server
 * itself, so one test can first see the app with the server down. setUp empties the Realm tables
 * the screens read and makes every Glide URL load fail at once, and tearDown stops the server and
 * resets the app. The helpers launch, fragment and idle drain the main looper, so committed
 * fragment transactions have run before fragments are looked up.
 */
package net.torvomex.app.ui

import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.signature.ObjectKey
import io.realm.Realm
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.speaker.SpeakerProfileFragment
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.models.search.SearchItem
import net.torvomex.io_database.models.taxonomy.TaxonomyItem
import net.torvomex.io_database.sources.list_posts.IListPostsLocalDataSource
import net.torvomex.io_database.sources.search.ISearchLocalDataSource
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.repository.utils.getNoonOrMidnightTimestamp
import net.torvomex.server.SiteServer
import net.torvomex.viewdata.data.models.post.PostViewData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.io.InputStream
import java.net.ServerSocket

/**
 * The reading screens as a user reaches them from MainActivity, against the site's server
 * replacement (posts 101..110 of type "post", five to a page, newest first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReadingScreensTest {

    companion object {
        /**
         * Binding port 0 lets the OS pick a free port; the socket is closed right away so the
         * server can bind the same number later.
         */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun pointAppAtServer() {
            // Set as a system property before any activity is built, so the app's network setup
            // reads this address.
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        }
    }

    /**
     * JUnit creates a new instance for each test method, so every test gets its own server.
     */
    private val server = SiteServer()

    @Before
    fun setUp() {
        Realm.getDefaultInstance().apply {
            // All four tables are cleared in one transaction, so no test starts with posts,
            // taxonomies, search rows or saved queries left by an earlier test.
            executeTransaction { r -> listOf(Post::class.java, TaxonomyItem::class.java, SearchItem::class.java, SavedQuery::class.java).forEach { r.delete(it) } }
            close()
        }
        // Covers are loaded from the seed's web addresses: no test goes out for them.
        Glide.get(RuntimeEnvironment.getApplication()).registry
            .replace(GlideUrl::class.java, InputStream::class.java, NoNetworkLoader)
    }

    @After
    fun tearDown() {
        server.stop()
        ScreenTestSupport.resetApp()
    }

    @Test
    fun feedShowsCachedPostsThenFirstPageAndPagesOnScroll() {
        server.start(port)
        // One cached post whose id the server lacks, so the screen's first list can come only from
        // the cache.
        koin<IListPostsLocalDataSource>().savePosts(listOf(PostViewData(id = 555, title = "Cached", postType = "post", created = 1L).toEntity()))
        // The server answers only once the cached list has been seen.
        val feed = synchronized(server.store) {
            launch().fragment<ListPostsFragment>().also { feed ->
                awaitUntil { feed.getData().isNotEmpty() }
                assertEquals(listOf(555), feed.getData().map { it.id })
            }
        }
        // Newest first, so the first page runs from 110 down to 106.
        awaitUntil { feed.getData().firstOrNull()?.id == 110 }
        assertEquals(listOf(110, 109, 108, 107, 106), feed.getData().map { it.id })

        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling far past the end makes the list ask for page 2.
        list.scrollBy(0, 10_000)
        awaitUntil { feed.getData().size == 10 }
        // Page 2 is appended after page 1 and holds the other five posts.
        assertEquals(listOf(105, 104, 103, 102, 101), feed.getData().drop(5).map { it.id })
    }

    @Test
    fun pullToRefreshReloadsTheFirstPage() {
        server.start(port)
        val activity = launch()
        val feed = activity.fragment<ListPostsFragment>()
        awaitUntil { feed.getData().firstOrNull()?.id == 110 }

        // With 110 deleted on the server, a reload has to start at 109.
        server.deletePost(110)
        val refresh = feed.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waiting on isRefreshing as well checks that the spinner was cleared once the load ended.
        awaitUntil { feed.getData().firstOrNull()?.id == 109 && !refresh.isRefreshing }
        assertEquals(listOf(109, 108, 107, 106, 105), feed.getData().map { it.id })
    }

    @Test
    fun theUpdateSinceTheLastSyncChangesAndRemovesCachedPosts() {
        server.start(port)
        // The last update is set one minute back, before the server-side change made below.
        val lastSync = System.currentTimeMillis() - 60_000
        koin<AppData>().saveLastUpdatePosts(lastSync)
        // Post 101 is cached under an old title, and 555 is cached although the server has no such
        // post.
        koin<IListPostsLocalDataSource>().savePosts(listOf(101 to "Old title", 555 to "Removed since").map { (id, title) ->
            PostViewData(id = id, title = title, postType = "post", created = 1L).toEntity()
        })
        // Both changes to post 101 are made under the store's lock, so the server sees them
        // together.
        synchronized(server.store) {
            server.store.postById(101)!!.addProperty("title", "Corrected title")
            // Marks 101 as modified now, which is later than the last update set above.
            server.store.modified[101] = System.currentTimeMillis()
        }
        server.deletePost(555)

        val feed = launch().fragment<ListPostsFragment>()
        // Reads a cached title straight from Realm and closes the instance; the result is null
        // once the row is gone.
        fun cachedTitle(id: Int) = Realm.getDefaultInstance().run { where(Post::class.java).equalTo("id", id).findFirst()?.title.also { close() } }
        awaitUntil { cachedTitle(101) == "Corrected title" && cachedTitle(555) == null }
        // After the update, the stored time equals getNoonOrMidnightTimestamp of the current time,
        // not the raw time of the sync.
        awaitUntil { koin<AppData>().lastUpdatePosts == getNoonOrMidnightTimestamp(System.currentTimeMillis()) }
        // The first page's load ends before the test does.
        awaitUntil { feed.getData().firstOrNull()?.id == 110 }
    }

    @Test
    fun feedWithServerDownOffersRetryThatLoads() {
        // The server is not started, so the first load fails.
        val activity = launch()
        val feed = activity.fragment<ListPostsFragment>()
        val errorContent = feed.requireView().findViewById<View>(R.id.layoutError)
        // isShown is true only when the view and all of its ancestors are visible.
        awaitUntil { errorContent.isShown }
        assertEquals(activity.getString(R.string.error_internet_connection_title), feed.requireView().findViewById<TextView>(R.id.errorTitle).text.toString())

        server.start(port)
        // The server now listens on the same port, so the retry loads from it.
        feed.requireView().findViewById<View>(R.id.retry).performClick()
        awaitUntil { feed.getData().size == 5 }
        assertTrue(!errorContent.isShown)
    }

    @Test
    fun taxonomiesListFromServerAndTapOpensItsFeed() {
        server.start(port)
        val activity = launch()
        // Opens the list for the taxonomy "category", with its screen title.
        activity.navigateToListTaxonomies("category", "Categories")
        val taxonomies = activity.fragment<ListTaxonomiesFragment>()
        val list = taxonomies.requireView().findViewById<RecyclerView>(R.id.rvTaxonomy)
        // The server has three categories, and childCount counts only rows that are laid out.
        awaitUntil { list.childCount == 3 }
        // The y coordinate of the view's top in window coordinates (index 1 of the pair).
        fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]
        val bar = activity.findViewById<View>(R.id.toolbar)
        // The toolbar must not cover the list: the list starts at or below the bar's bottom edge.
        assertTrue("the list starts below the bar", taxonomies.requireView().top() >= bar.top() + bar.height)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Compared as sets, so the order of the rows is not checked.
        assertEquals(setOf("News", "Talks", "Science"), rows.map { it.findViewById<TextView>(R.id.txtTitle).text.toString() }.toSet())

        rows.first { it.findViewById<TextView>(R.id.txtTitle).text == "Talks" }.performClick()
        val feed = activity.fragment<ListPostsFragment>()
        // The Talks feed holds four posts.
        awaitUntil { feed.getData().size == 4 }
        assertEquals(listOf(110, 108, 106, 104), feed.getData().map { it.id })
    }

    @Test
    fun searchFindsCachedPostAndTapSavesTheQuery() {
        server.start(port)
        val activity = launch()
        val feed = activity.fragment<ListPostsFragment>()
        awaitUntil { feed.getData().size == 5 }

        activity.searchView!!.showSearch()
        // Runs the queued main-thread work, so the search view is open before the query is set.
        idle()
        activity.searchView!!.setQuery("Weekly", false)
        val search = feed.childFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        awaitUntil { search.getData().isNotEmpty() }
        assertEquals(listOf(108), search.getData().map { it.id })

        // Tapping the first result starts PostActivity for that post and saves the query in the
        // history.
        search.requireView().findViewById<RecyclerView>(R.id.searchResult).getChildAt(0).performClick()
        // peek leaves the intent queued; nextStartedActivity below takes it off.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PostActivity::class.java.name, opened.component?.className)
        assertEquals(108, opened.getIntExtra("post_id", 0))
        // getHistory is an Rx source read here with blockingGet; the saved query may appear only
        // after the activity has started, so it is awaited.
        awaitUntil { koin<ISearchLocalDataSource>().getHistory().blockingGet().any { it.value == "Weekly" } }
    }

    @Test
    fun speakerProfileShowsTheSpeakerAndOpensTheirPosts() {
        server.start(port)
        // The speakerId extra makes MainActivity open that speaker's profile screen.
        val activity = launch(Intent().putExtra("speakerId", 21))
        val profile = activity.fragment<SpeakerProfileFragment>()
        val name = profile.requireView().findViewById<TextView>(R.id.titleSpeaker)
        awaitUntil { name.text.isNotEmpty() }
        assertEquals("Anna Weber", name.text.toString())
        assertEquals("Journalist and host.", profile.requireView().findViewById<TextView>(R.id.txtDescription).text.toString())

        // The button opens a feed of the speaker's posts, three of them in the server's data.
        profile.requireView().findViewById<View>(R.id.btnAllLecturesBy).performClick()
        val feed = activity.fragment<ListPostsFragment>()
        awaitUntil { feed.getData().size == 3 }
        assertEquals(listOf(110, 106, 101), feed.getData().map { it.id })
    }

    /**
     * Resolves a dependency by its reified type from the app's global Koin container.
     */
    private inline fun <reified T> koin(): T = GlobalContext.get().get()

    /**
     * The intent is retargeted at MainActivity, so callers only add extras; the looper is drained
     * once after setup.
     */
    private fun launch(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .setup().get().also { idle() }

    /**
     * Drains the looper first so a fragment that was just committed is present, then takes the
     * last fragment of type T and throws if there is none.
     */
    private inline fun <reified T> MainActivity.fragment(): T {
        idle()
        return supportFragmentManager.fragments.last { it is T } as T
    }

    /**
     * Runs every task due now on the paused main looper, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One object acts as both factory and loader: build returns itself, handles claims every
     * GlideUrl, and each fetch fails with an IOException, so no image request leaves the test.
     */
    private object NoNetworkLoader : ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = this
        override fun teardown() = Unit
        override fun handles(model: GlideUrl) = true
        // The URL itself serves as the cache key.
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model), object : DataFetcher<InputStream> {
                override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) =
                    callback.onLoadFailed(IOException("no network in tests"))
                override fun cleanup() = Unit
                override fun cancel() = Unit
                override fun getDataClass() = InputStream::class.java
                override fun getDataSource() = DataSource.REMOTE
            })
    }
}
