/*
 * Drives the post screen under Robolectric against the server held by ScreenTestSupport. Each test
 * launches PostActivity with a post id and waits for the screen to fill. It then acts on views and
 * checks both the UI and the server's store. The server is set up once per class and started and
 * torn down around every test. Dialogs opened by the post fragment are found by tag through its
 * child fragment manager, not the activity's.
 */
package net.torvomex.app.ui.post

import net.torvomex.app.testing.ScreenTestSupport
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.post.activities.PostActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post screen against the site's server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PostScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = ScreenTestSupport.useServer()
    }

    @Before
    fun start() = ScreenTestSupport.startServer()

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /**
     * Registers a player service for the POST media type before the activity exists. It then
     * builds PostActivity with the post id and the local flag set to false, and runs it through
     * setup (create, start, resume). It returns without waiting for data, which the error test
     * depends on.
     */
    private fun launch(id: Int): PostActivity {
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        val intent = Intent(app, PostActivity::class.java).putExtra("post_id", id).putExtra("local", false)
        return Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
    }

    /**
     * A non-empty title is taken as the sign that the post has loaded; a missing title view counts
     * as not loaded yet rather than as a failure.
     */
    private fun openPost(id: Int): PostActivity = launch(id).also { activity ->
        awaitUntil("post $id") { activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
    }

    @Test
    fun postOpenedByIdShowsItsContentAndIsCountedOnTheServer() {
        // A post with no recorded views reads as 0, so the check below expects exactly one more,
        // e.g. 0 before and 1 after opening.
        val viewsBefore = server.store.views[101] ?: 0
        val activity = openPost(101)

        assertEquals("Vimeo interview", activity.requireViewById<TextView>(R.id.title).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.description).text.contains("Vimeo interview"))
        assertEquals("1", activity.requireViewById<TextView>(R.id.mtv_comments_count).text.toString())
        // Awaited rather than asserted, since the server may record the view after the title is
        // already shown.
        awaitUntil("the view counted") { server.store.views[101] == viewsBefore + 1 }
    }

    @Test
    fun bookmarkButtonAddsAndRemovesThePost() {
        val userId = ScreenTestSupport.signIn()
        val activity = openPost(109)
        val button = activity.requireViewById<View>(R.id.btnAddFavorite)
        // Looked up on every call, so each poll sees the overlay's current visibility, or null if
        // the view is gone.
        val loading = { activity.findViewById<View>(R.id.loadingLayout)?.visibility }
        fun bookmarked() = server.store.bookmarks[userId].orEmpty().contains(109)

        button.performClick()
        // Waiting for both the store change and the hidden overlay makes sure the request has
        // finished before the message is checked and before the second tap.
        awaitUntil("the bookmark") { bookmarked() && loading() == View.GONE }
        assertTrue(ScreenTestSupport.isShown(activity, R.string.post_added_favorite))
        ScreenTestSupport.aMomentLater()
        button.performClick()
        awaitUntil("the bookmark removed") { !bookmarked() && loading() == View.GONE }
        assertTrue(ScreenTestSupport.isShown(activity, R.string.post_removed_favorite))
    }

    @Test
    fun postGoesIntoAPlaylistCreatedFromThePlaylistDialog() {
        val userId = ScreenTestSupport.signIn()
        val activity = openPost(107)
        // The first PostFragment is taken, because the dialogs below live in its child fragment
        // manager.
        val post = activity.supportFragmentManager.fragments.filterIsInstance<PostFragment>().first()

        activity.requireViewById<View>(R.id.btnAddPlaylist).performClick()
        val playlists = awaitDialog(post, "playlistDialog")
        playlists.requireViewById<View>(R.id.createPlayListBtn).performClick()
        // The create dialog is cast to AlertDialog so its positive button can be fetched and
        // pressed; the cast fails if another dialog type sits under the tag.
        val create = awaitDialog(post, "dialog") as AlertDialog
        create.requireViewById<EditText>(R.id.edtName).setText("Later")
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitUntil("the post in the new playlist") {
            // The new playlist must hold exactly this post, a list equal to [107], not merely
            // contain it.
            server.store.playlists[userId].orEmpty().any { it.title == "Later" && it.posts == listOf(107) }
        }
        awaitUntil("the message") { ScreenTestSupport.isShown(activity, R.string.post_added_to_playlist) }
    }

    /**
     * Polls until the fragment under the tag has a dialog that is showing. The last dialog seen is
     * kept in a var, so the non-null assertion at the end holds once the wait has succeeded.
     */
    private fun awaitDialog(fragment: PostFragment, tag: String): Dialog {
        var dialog: Dialog? = null
        awaitUntil("dialog $tag") {
            dialog = (fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
            dialog?.isShowing == true
        }
        return dialog!!
    }

    @Test
    fun aPostTheServerDoesNotHaveShowsTheError() {
        // Uses launch instead of openPost, because an id the server lacks never fills the title
        // and openPost would keep waiting.
        val activity = launch(999)
        val error = activity.requireViewById<View>(R.id.layoutError)
        awaitUntil("the error") { error.visibility == View.VISIBLE }
        assertEquals(
            activity.getString(R.string.error_common_title),
            activity.requireViewById<TextView>(R.id.errorTitle).text.toString()
        )
    }
}
