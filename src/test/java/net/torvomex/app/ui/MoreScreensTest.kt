/*
 * Drives four features through Robolectric against the shared test server from ScreenTestSupport:
 * the search sync worker, the drawer's playlists count, the feed's slider with its back-to-top
 * button, and a cached post's comment count. Each test builds a real MainActivity or PostActivity
 * and acts on its views. Before asserting, it polls with awaitUntil until background loading has
 * reached the screen. The class hook runs once before any test, and each test gets its own server
 * start and teardown. Two tests seed the local post cache through Koin before opening a screen, so
 * the screen's first data comes from those rows.
 */
package net.torvomex.app.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.ui.comments.container.CommentsContainerBottomSheetFragment
import net.torvomex.app.ui.post.activities.PostActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.sources.list_posts.IListPostsLocalDataSource
import net.torvomex.viewdata.data.models.post.PostViewData
import org.koin.core.context.GlobalContext
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import io.realm.Realm
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.playlist.PlayListFragment
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.work.workers.UpdateSearchWorker
import net.torvomex.io_database.models.search.SearchItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executor

/** The search sync, the drawer's playlists count, the feed's slider and a local post's comment count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MoreScreensTest {

    /**
     * Runs once, before the per-test start of any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAppAtServer() = ScreenTestSupport.useServer()
    }

    @Before
    fun start() = ScreenTestSupport.startServer()

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /**
     * setup() carries the activity through create, start and resume to visible, so its fragments
     * and views exist on return; loading they start may still be pending.
     */
    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Counts SearchItem rows in the default Realm, then closes the instance, since each
     * getDefaultInstance call opens a reference that has to be released on that thread.
     */
    private fun searchItems(): Long = Realm.getDefaultInstance().let { r -> r.where(SearchItem::class.java).count().also { r.close() } }

    @Test
    fun searchWorkerSyncsEveryPageAndSearchFindsASyncedPost() {
        val main = openMain()
        // The feed is looked up by type among the activity's top-level fragments; last throws if
        // no ListPostsFragment is there yet.
        val feed = main.supportFragmentManager.fragments.last { it is ListPostsFragment } as ListPostsFragment
        // Five posts is one page from the test server, so the first page has loaded.
        awaitUntil("page 1 of the feed") { feed.getData().size == 5 }
        // Opening the main screen has enqueued exactly one unit of work under this unique name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("UPDATE_SEARCH_DATA").get().size)

        // The worker as WorkManager builds it: through the app's (Koin) worker factory.
        val direct = Executor { it.run() }
        // The parameters are built by hand so the worker can run outside WorkManager's scheduling:
        // the executor runs tasks on the calling thread, run attempt and generation are zero, and
        // both updater lambdas return futures that are never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkManagerImpl.getInstance(app).configuration.workerFactory,
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
        // createWorkerWithDefaultFallback uses the configured factory and falls back to reflective
        // construction only if that factory returns null; the cast throws if another type comes
        // back.
        val worker = WorkManagerImpl.getInstance(app).configuration.workerFactory
            .createWorkerWithDefaultFallback(app, UpdateSearchWorker::class.java.name, params) as UpdateSearchWorker
        var result: ListenableWorker.Result? = null
        // doWork blocks until the sync ends, so it runs on its own thread while the test thread
        // polls.
        Thread { result = worker.doWork() }.start()
        awaitUntil("the sync") { result != null }
        assertEquals(ListenableWorker.Result.success(), result)
        // The sync leaves one SearchItem row per post in the server's store, so it covered every
        // page and not only the first.
        assertEquals(server.store.posts.size.toLong(), searchItems())

        main.searchView!!.showSearch()
        // Lets the opened search view settle before the query is typed; setQuery with false only
        // sets the text and does not submit.
        ScreenTestSupport.aMomentLater()
        main.searchView!!.setQuery("Vimeo", false)
        // The search screen is a child of the feed's fragment manager, found by its tag.
        val search = feed.childFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        awaitUntil("the search result") { search.getData().isNotEmpty() }
        // Exactly one result, post 101, matches the query.
        assertEquals(listOf(101), search.getData().map { it.id })
    }

    @Test
    fun drawerPlaylistsCountFollowsTheUsersPlaylists() {
        // signIn returns the signed-in user's id, used below to give that user a playlist on the
        // server.
        val userId = ScreenTestSupport.signIn()
        val main = openMain()
        val slider = main.requireViewById<MaterialDrawerSliderView>(R.id.slider)
        // Reads the playlists drawer item's description, or returns null while the item is not yet
        // in the adapter (position below zero).
        fun playlistsCount(): String? {
            val position = slider.itemAdapter.getAdapterPosition(MainActivity.NAV_ITEM_PLAYLIST)
            if (position < 0) return null
            return (slider.itemAdapter.getAdapterItem(position) as PrimaryDrawerItem).description?.getText(main)
        }
        val unit = main.getString(R.string.video_audio_count)
        awaitUntil("the drawer item") { playlistsCount() != null }
        // A new user has no playlists, so the description is the count 0 followed by the unit
        // string.
        assertEquals("0 $unit", playlistsCount())

        // A playlist with two posts is added on the server only, so the drawer can show the new
        // count only after loading it from there.
        server.store.addPlaylist(server.store.users.first { it.id == userId }, "Mix").posts.addAll(listOf(107, 109))
        // Passing true fires the item's click handling, so the playlists screen opens as it would
        // on a tap.
        slider.setSelection(MainActivity.NAV_ITEM_PLAYLIST, true)
        // The screen's list shows the one new playlist; while the fragment or its view is missing,
        // the count reads as 0.
        awaitUntil("the playlists screen") {
            (main.supportFragmentManager.findFragmentByTag(PlayListFragment.TAG)?.view
                ?.findViewById<RecyclerView>(R.id.contentView)?.adapter?.itemCount ?: 0) == 1
        }
        // Once the screen has loaded, the drawer's description counts the playlist's two posts.
        awaitUntil("the count") { playlistsCount() == "2 $unit" }
    }

    @Test
    fun feedSliderShowsTopPostsAndSlidesByItselfAndToTopScrollsBack() {
        // Three posts flagged for the slider are cached before the activity opens, so the feed's
        // slider is filled from them.
        GlobalContext.get().get<IListPostsLocalDataSource>().savePosts(listOf(110, 104, 101).map {
            PostViewData(id = it, title = "Top $it", postType = "post", created = it.toLong(), slider = true).toEntity()
        })
        val main = openMain()
        val feed = main.supportFragmentManager.fragments.last { it is ListPostsFragment } as ListPostsFragment
        val slider = feed.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // The slider must be both filled and visible; it starts on page 0.
        awaitUntil("the slider") { slider.adapter?.itemCount == 3 && slider.visibility == View.VISIBLE }
        assertEquals(0, slider.currentItem)
        // The helper waits its 5 s off the main thread, then turns the page.
        awaitUntil("the slider's next page") { slider.currentItem == 1 }

        // At least one page is needed so that there are rows to scroll past.
        awaitUntil("page 1 of the feed") { feed.getData().size >= 5 }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A 3000-pixel scroll moves the first visible row off position 0; aMomentLater lets the
        // layout settle before the position is read.
        list.scrollBy(0, 3_000)
        ScreenTestSupport.aMomentLater()
        // The position is read fresh on each call, so the wait below sees where the button's
        // scroll ends.
        val first = { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertTrue(first() > 0)
        feed.requireView().findViewById<View>(R.id.fab).performClick()
        awaitUntil("the top of the list") { first() == 0 }
    }

    @Test
    fun commentCountOfALocalPostIsReReadWhenTheCommentsSheetCloses() {
        // Post 109 is cached with zero comments, while the server gets one comment on it, so the
        // screen's count stays stale until it is read again.
        GlobalContext.get().get<IListPostsLocalDataSource>().savePosts(listOf(
            PostViewData(id = 109, title = "Cached 109", postType = "post", created = 1L, commentsCount = 0).toEntity()
        ))
        server.store.addComment(109, server.store.users.first { it.login == "editor" }, "Nice", 0, null)
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        // The extras pick post 109 and set the local flag.
        val intent = Intent(app, PostActivity::class.java).putExtra("post_id", 109).putExtra("local", true)
        val post = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        val count = { post.findViewById<TextView>(R.id.mtv_comments_count)?.text?.toString() }
        // A filled title means the cached post is bound, and its count still shows the cached 0.
        awaitUntil("the post") { post.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals("0", count())

        post.findViewById<View>(R.id.ll_comments_container).performClick()
        var sheet: CommentsContainerBottomSheetFragment? = null
        awaitUntil("the comments") {
            // The sheet is searched among the activity's fragments and one level of their
            // children, so it is found whichever manager shows it.
            sheet = post.supportFragmentManager.fragments.firstNotNullOfOrNull {
                it as? CommentsContainerBottomSheetFragment ?: it.childFragmentManager.fragments.firstNotNullOfOrNull { c -> c as? CommentsContainerBottomSheetFragment }
            }
            (sheet?.childFragmentManager?.fragments?.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_comments)?.adapter?.itemCount ?: 0) > 1
        }
        // The post's count is not read again while the sheet stays open.
        assertEquals("0", count())
        // Dismissing the sheet's dialog is what makes the post read its count again.
        sheet!!.dialog!!.dismiss()
        // The expected number is taken from the server's store instead of being fixed.
        val total = server.store.comments.count { it.postId == 109 }
        awaitUntil("the new count") { count() == total.toString() }
    }
}
