/*
 * Exercises the playlist, playlist-posts and bookmark screens that open from the main activity's
 * drawer, with the user signed in against the test server. Each test signs in, builds
 * MainActivity, selects a drawer item and waits for the fragment with the matching tag to have a
 * view. Row popup menus are driven by calling the latest PopupMenu's click listener directly. The
 * new-playlist dialog is found as a DialogFragment in the screen's child manager. Assertions read
 * the server store's playlists and bookmarks, which are keyed by the signed-in user's id. The last
 * test seeds Realm with local data and waits for it to move to the server and be cleared.
 */
package net.torvomex.app.ui.playlist

import net.torvomex.app.domain.useCase.BookmarksUseCase
import org.koin.core.context.GlobalContext
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import io.realm.Realm
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem
import net.torvomex.io_database.models.post.Post
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** Playlists, a playlist's posts and bookmarks, reached from the drawer, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlaylistScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = ScreenTestSupport.useServer()
    }

    /**
     * Set by openMain or the recreation test from signIn. The store lookups use it as their key.
     */
    private var userId = 0L
    private lateinit var main: MainActivity

    @Before
    fun start() = ScreenTestSupport.startServer()

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /** Signs in (no playlists or bookmarks yet) and opens the main screen. */
    private fun openMain() {
        // Signs in before the activity is built, so the main screen starts as a member.
        userId = ScreenTestSupport.signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openFromDrawer(item: Long, tag: String): Fragment {
        val slider = main.requireViewById<MaterialDrawerSliderView>(R.id.slider)
        // Drawer items may be added after setup, so selection waits until the item has an adapter
        // position.
        awaitUntil("the drawer item") { slider.itemAdapter.getAdapterPosition(item) >= 0 }
        // The true argument fires the drawer's selection listener, which opens the screen, as a
        // user tap would.
        slider.setSelection(item, true)
        // The wait ends when a fragment with this tag is attached and its view exists.
        awaitUntil("the screen $tag") { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!
    }

    private fun Fragment.list() = requireView().requireViewById<RecyclerView>(R.id.contentView)
    private fun Fragment.emptyPanelShown() = requireView().requireViewById<View>(R.id.layoutError).visibility == View.VISIBLE
    private fun RecyclerView.row(position: Int): View {
        awaitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun chooseFromMenu(anchor: View, itemId: Int) {
        anchor.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the listener that the app set on the popup with the chosen item. This skips any
        // need to render and click the menu.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    private fun createInDialog(screen: Fragment, name: String) {
        var dialog: Dialog? = null
        awaitUntil("the new playlist dialog") {
            // The dialog is looked up again on each check, because it is only created after the
            // retry tap.
            dialog = (screen.childFragmentManager.findFragmentByTag("newPlaylistDialog") as? DialogFragment)?.dialog
            dialog?.isShowing == true
        }
        dialog!!.requireViewById<EditText>(R.id.edtName).setText(name)
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button should close the dialog even when the typed name is ignored.
        awaitUntil("the dialog closed") { dialog?.isShowing == false }
    }

    /**
     * Users with no playlists have no entry, so this gives an empty list.
     */
    private fun playlistsOnServer() = server.store.playlists[userId].orEmpty()

    @Test
    fun playlistsAreCreatedFromTheEmptyPanelAndDeletedFromTheRowMenu() {
        openMain()
        val screen = openFromDrawer(MainActivity.NAV_ITEM_PLAYLIST, PlayListFragment.TAG)
        awaitUntil("the empty panel") { screen.emptyPanelShown() }

        // The empty panel's retry button opens the new-playlist dialog.
        screen.requireView().requireViewById<View>(R.id.retry).performClick()
        // A name of only spaces creates nothing on the server.
        createInDialog(screen, "   ")
        assertTrue("a blank name is ignored", playlistsOnServer().isEmpty())

        ScreenTestSupport.aMomentLater()
        screen.requireView().requireViewById<View>(R.id.retry).performClick()
        createInDialog(screen, "Evening")
        // The list shows one row, and the empty panel hides once the first playlist exists.
        awaitUntil("the playlist listed") { screen.list().adapter?.itemCount == 1 && !screen.emptyPanelShown() }
        assertEquals(listOf("Evening"), playlistsOnServer().map { it.title })

        // remove_playlist on a playlist row deletes the playlist. The screen then returns to the
        // empty panel with zero rows.
        chooseFromMenu(screen.list().row(0).requireViewById(R.id.menu), R.id.remove_playlist)
        awaitUntil("the last playlist removed") { screen.emptyPanelShown() && screen.list().adapter?.itemCount == 0 }
        assertTrue(playlistsOnServer().isEmpty())
    }

    @Test
    fun theNewPlaylistDialogClosesWhenTheScreenIsRecreated() {
        // The controller is kept so that the activity can be recreated later.
        userId = ScreenTestSupport.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        val screen = openFromDrawer(MainActivity.NAV_ITEM_PLAYLIST, PlayListFragment.TAG)
        awaitUntil("the empty panel") { screen.emptyPanelShown() }
        screen.requireView().requireViewById<View>(R.id.retry).performClick()
        awaitUntil("the new playlist dialog") { screen.childFragmentManager.findFragmentByTag("newPlaylistDialog") != null }

        main = controller.recreate().get()
        awaitUntil("the recreated screen without the dialog") {
            // After recreation, the playlist screen's child manager is empty, so the dialog was
            // not restored.
            main.supportFragmentManager.findFragmentByTag(PlayListFragment.TAG)?.childFragmentManager?.fragments?.isEmpty() == true
        }
    }

    @Test
    fun aPlaylistShowsItsPostsAndRemovingTheLastGoesBack() {
        openMain()
        val user = server.store.users.first { it.id == userId }
        // Seeds the playlist on the server with posts 107 and 109, in that order, before the
        // screen loads it.
        val playlist = server.store.addPlaylist(user, "Mix").apply { posts.addAll(listOf(107, 109)) }
        ScreenTestSupport.providePlayerService(MediaIntentType.PLAY_LIST)

        val screen = openFromDrawer(MainActivity.NAV_ITEM_PLAYLIST, PlayListFragment.TAG)
        awaitUntil("the playlist listed") { screen.list().adapter?.itemCount == 1 }
        screen.list().row(0).performClick()
        // The playlist's own screen uses the playlist id as its fragment tag.
        awaitUntil("the playlist screen") { main.supportFragmentManager.findFragmentByTag(playlist.id)?.view != null }
        val posts = main.supportFragmentManager.findFragmentByTag(playlist.id)!!
            .requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        awaitUntil("both posts") { posts.adapter?.itemCount == 2 }

        // The same menu id removes a post from this playlist. Removing row 0 (post 107) leaves
        // [109].
        chooseFromMenu(posts.row(0).requireViewById(R.id.menu), R.id.remove_playlist)
        awaitUntil("one post left") { posts.adapter?.itemCount == 1 }
        assertEquals(listOf(109), playlist.posts)

        chooseFromMenu(posts.row(0).requireViewById(R.id.menu), R.id.remove_playlist)
        // Removing the last post pops the playlist screen, so its tag is no longer found.
        awaitUntil("back to the playlists") { main.supportFragmentManager.findFragmentByTag(playlist.id) == null }
        assertTrue(playlist.posts.isEmpty())
    }

    @Test
    fun bookmarksShowTheEmptyStateThenTheBookmarkedPostWhichOpens() {
        openMain()
        var screen = openFromDrawer(MainActivity.NAV_ITEM_FAVORITES, "tag_favorite")
        awaitUntil("the empty state") { screen.emptyPanelShown() }
        // With no bookmarks, the retry button leads home and replaces the favourites screen.
        screen.requireView().requireViewById<View>(R.id.retry).performClick()
        awaitUntil("home") {
            main.supportFragmentManager.run { findFragmentByTag("tag_favorite") == null && findFragmentByTag("tag_home") != null }
        }

        // A bookmark is written straight into the store, and opening the screen again lists it.
        server.store.bookmarks[userId] = linkedSetOf(109)
        screen = openFromDrawer(MainActivity.NAV_ITEM_FAVORITES, "tag_favorite")
        awaitUntil("the bookmark listed") { screen.list().adapter?.itemCount == 1 }
        screen.list().row(0).performClick()
        // Takes the last activity started, because the tap may start others first.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(PostActivity::class.java.name, started.component?.className)
        assertEquals(109, started.getIntExtra("post_id", 0))
    }

    @Test
    fun playlistsAndFavouritesKeptOnTheDeviceAreMovedToTheServerOnce() {
        Realm.getDefaultInstance().apply {
            executeTransaction { r ->
                r.copyToRealmOrUpdate(PlayList().apply {
                    id = "local-1"; name = "Road"
                    playListItems.addAll(listOf(107, 109).map { PlayListItem().apply { id = it } })
                })
                // A post that the start's feeds don't load: their cache writes the server's copy
                // (favorite false) over a stored post, which may come before the move reads it.
                r.copyToRealmOrUpdate(Post().apply { id = 103; favorite = true })
            }
            close()
        }
        openMain()
        val playlists = openFromDrawer(MainActivity.NAV_ITEM_PLAYLIST, PlayListFragment.TAG)
        // The moved playlist appears as the only row.
        awaitUntil("the moved playlist listed") { playlists.list().adapter?.itemCount == 1 }
        // The posts are added, then the local copies cleared, after the playlist is listed.
        awaitUntil("the moved posts") { playlistsOnServer().singleOrNull { it.title == "Road" }?.posts == listOf(107, 109) }
        // The start's bookmark list, which marks posts as bookmarked, holds the moved one too.
        awaitUntil("the moved bookmark marked") { GlobalContext.get().get<BookmarksUseCase>().isBookmarked("103") }
        openFromDrawer(MainActivity.NAV_ITEM_FAVORITES, "tag_favorite")
        // Opening favourites while the move completes. The wait ends when post 103 is among the
        // user's server bookmarks.
        awaitUntil("the moved bookmark") { server.store.bookmarks[userId].orEmpty().contains(103) }

        awaitUntil("the local copies cleared") {
            Realm.getDefaultInstance().run {
                // Counts the local playlists left plus the posts still marked favourite. Both must
                // reach zero for the copies to count as cleared.
                val left = where(PlayList::class.java).findAll().size + where(Post::class.java).equalTo("favorite", true).findAll().size
                close()
                left == 0
            }
        }
    }
}
