/*
 * Drives a post's comments bottom sheet through Robolectric against the test server, covering
 * paging, guest redirects, adding, editing and replying, likes, deletion and reports. Each test
 * seeds server.store, opens PostActivity for POST, taps its comments bar and then works on
 * whichever fragment is on top of the sheet's child stack, found by awaitTop. Row helpers scroll a
 * row into view before reading it, because the RecyclerView only binds holders near the visible
 * area. Every tap first idles the main looper. Assertions check both the views and the server's
 * store. useServer runs once per class, startServer before each test and tearDown after it.
 */
package net.torvomex.app.ui.comments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import net.torvomex.app.BaseApplication
import net.torvomex.app.R
import net.torvomex.app.ui.account.view
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.account.Members
import net.torvomex.app.ui.comments.add_comment.AddCommentFragment
import net.torvomex.app.ui.comments.comments.CommentsFragment
import net.torvomex.app.ui.comments.container.CommentsContainerBottomSheetFragment
import net.torvomex.app.ui.comments.delete.DeleteCommentFragment
import net.torvomex.app.ui.comments.details.CommentDetailsFragment
import net.torvomex.app.ui.comments.menu.CommentBottomMenuFragment
import net.torvomex.app.ui.comments.report.ReportCommentFragment
import net.torvomex.app.testing.ScreenTestSupport
import net.torvomex.app.testing.ScreenTestSupport.app
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import net.torvomex.app.ui.post.activities.PostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Comments of a post: the sheet opened from the post's comments bar, against the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CommentsScreensTest {

    companion object {
        /**
         * The post id that every test seeds comments on and opens; commentsOnServer filters the
         * store by it.
         */
        private const val POST = 109

        @BeforeClass
        @JvmStatic
        fun useServer() = ScreenTestSupport.useServer()
    }

    /**
     * Set by openComments. Helpers that reach the sheet or strings through it must run after that
     * call.
     */
    private lateinit var post: PostActivity
    private val store get() = server.store

    @Before
    fun startServer() = ScreenTestSupport.startServer()

    @After
    fun stop() = ScreenTestSupport.tearDown()

    /** Another member, whose comments the signed-in one may only report. */
    private fun otherUser() = Members.member("reader")

    /**
     * member registers "commenter" if it is not in the store yet, so the sign-in that follows
     * finds the account with its default password.
     */
    private fun signIn(): Long = Members.member("commenter").let { Members.signIn("commenter") }

    private fun commentsOnServer() = store.comments.filter { it.postId == POST }

    /** Opens the post and taps its comments bar. */
    private fun openComments(): Fragment {
        // The player service is provided for the POST intent type before the activity is built.
        ScreenTestSupport.providePlayerService(MediaIntentType.POST)
        val intent = Intent(app, PostActivity::class.java).putExtra("post_id", POST).putExtra("local", false)
        post = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        // The comments bar is tapped only after the title shows, which ensures the post has
        // loaded.
        awaitUntil("the post") { post.view<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        post.view<View>(R.id.ll_comments_container).performClick()
        return awaitTop<CommentsFragment>()
    }

    /**
     * Searches depth first through nested child managers, because the sheet may be attached below
     * another fragment rather than directly to the activity. It returns the first sheet found, or
     * null if there is none.
     */
    private fun FragmentManager.findSheet(): CommentsContainerBottomSheetFragment? =
        fragments.firstNotNullOfOrNull { it as? CommentsContainerBottomSheetFragment ?: it.childFragmentManager.findSheet() }

    private fun sheet() = post.supportFragmentManager.findSheet()

    /**
     * Takes the last fragment in the sheet's child manager as the visible screen. It waits until
     * that fragment has the requested type and a view, so it also waits out transitions, such as
     * returning from a thread to CommentsFragment.
     */
    private inline fun <reified F : Fragment> awaitTop(): F {
        awaitUntil("the screen ${F::class.simpleName}") {
            (sheet()?.childFragmentManager?.fragments?.lastOrNull() as? F)?.view != null
        }
        return sheet()!!.childFragmentManager.fragments.last() as F
    }

    private fun Fragment.list() = requireView().view<RecyclerView>(R.id.rv_comments)

    /** The row at [position], scrolled into view. */
    private fun Fragment.row(position: Int): View {
        val list = list()
        // scrollToPosition alone does not bind the holder. The wait gives layout a chance to
        // create the holder at that adapter position.
        list.scrollToPosition(position)
        awaitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of all rows, each scrolled into view. */
    private fun Fragment.texts(): List<String> =
        (0 until (list().adapter?.itemCount ?: 0)).mapNotNull { row(it).text(R.id.mtv_comment) }

    private fun Fragment.rowWith(text: String): View {
        var found: View? = null
        awaitUntil("a row with \"$text\"") {
            // Rescans every row on each check, because the list can change, for example through a
            // new page or an edit, until the text appears. Each row is scrolled to in turn.
            found = (0 until (list().adapter?.itemCount ?: 0)).asSequence().map { row(it) }.firstOrNull { it.text(R.id.mtv_comment) == text }
            found != null
        }
        return found!!
    }

    private fun View.text(id: Int) = findViewById<TextView?>(id)?.text?.toString()

    /** Taps [id] inside [view], past the debounce of an earlier tap. */
    private fun tap(view: View, id: Int = View.NO_ID) {
        // Moving the looper clock forward two seconds runs pending work and lets any click
        // debounce from the previous tap expire. Without this, a second tap on the same control
        // could be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (if (id == View.NO_ID) view else view.view<View>(id)).performClick()
    }

    private fun write(text: String) {
        // The add screen is expected to be on top. This covers a new comment, an edit and a reply
        // in the thread.
        val add = awaitTop<AddCommentFragment>()
        add.requireView().view<EditText>(R.id.et_comment).setText(text)
        tap(add.requireView(), R.id.iv_send)
    }

    private fun chooseFromMenu(row: View, title: Int) {
        tap(row, R.id.iv_kebab)
        val menu = awaitTop<CommentBottomMenuFragment>().requireView().view<RecyclerView>(R.id.rv_menu)
        awaitUntil("the menu") { menu.childCount > 0 }
        // Menu entries are matched by their shown text, so the title resource must resolve to the
        // same string that the row displays.
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).text(R.id.mtv_title) }
        tap(menu.getChildAt(titles.indexOf(post.getString(title))))
    }

    /** The menu's titles; a tap beside the list closes it. */
    private fun menuTitles(row: View): List<String?> {
        tap(row, R.id.iv_kebab)
        val screen = awaitTop<CommentBottomMenuFragment>().requireView()
        val menu = screen.view<RecyclerView>(R.id.rv_menu)
        awaitUntil("the menu") { menu.childCount > 0 }
        // Tapping the menu's root view, outside the list, closes the menu. This returns the sheet
        // to the list screen before the caller continues.
        return (0 until menu.childCount).map { menu.getChildAt(it).text(R.id.mtv_title) }.also { tap(screen) }
    }

    @Test
    fun theListShowsTheAddRowFirstAndLoadsFurtherPages() {
        val reader = otherUser()
        // Seeds 25 top-level comments by the other member, "Comment 0" through "Comment 24", with
        // parent 0.
        repeat(25) { store.addComment(POST, reader, "Comment $it", 0, null) }
        // Counts only top-level comments (parent 0), because replies do not get rows in the main
        // list.
        val total = commentsOnServer().count { it.parent == 0L }

        val list = openComments()
        awaitUntil("the first page") { (list.list().adapter?.itemCount ?: 0) > 1 }
        // Position 0 is the add row, which has no comment text view.
        assertTrue(list.row(0).findViewById<View?>(R.id.mtv_comment) == null)
        // The newest comment comes first, so the last one added, "Comment 24", is at row 1.
        assertEquals("Comment 24", list.row(1).text(R.id.mtv_comment))

        // Scrolling to the current last row makes the list load the next page. The wait ends when
        // the rows equal total plus one for the add row: 25 comments give 26 rows.
        awaitUntil("all pages") { list.row(list.list().adapter!!.itemCount - 1); list.list().adapter!!.itemCount == total + 1 }
        // The first top-level comment in the store is the oldest, and it ends up as the last row
        // at position total.
        assertEquals(commentsOnServer().first { it.parent == 0L }.content, list.row(total).text(R.id.mtv_comment))
    }

    @Test
    fun aGuestWhoLikesOrWritesIsSentToSignIn() {
        Members.continueAsGuest()
        val nice = store.addComment(POST, otherUser(), "Nice", 0, null)
        val list = openComments()
        tap(list.rowWith("Nice"), R.id.iv_like)
        tap(list.row(0))
        // Drains the started-activity queues of the post activity and then of the application
        // until both are empty. A like tap and an add-row tap should each start AuthorizeActivity
        // once.
        val started = generateSequence { shadowOf(post).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(AuthorizeActivity::class.java.name, AuthorizeActivity::class.java.name), started.map { it.component?.className })
        // The guest's like must not reach the server.
        assertTrue(nice.likes.isEmpty())
    }

    @Test
    fun aMemberAddsAndEditsACommentAndRepliesInTheThread() {
        signIn()
        val list = openComments()

        tap(list.row(0))
        write("First thoughts")
        list.rowWith("First thoughts")
        // The server copy is kept to check later that the edit changes this same comment rather
        // than adding a new one.
        val added = commentsOnServer().single { it.content == "First thoughts" }

        chooseFromMenu(list.rowWith("First thoughts"), R.string.edit_comment)
        write("Second thoughts")
        list.rowWith("Second thoughts")
        assertEquals("Second thoughts", added.content)
        // Exactly one comment ends in "thoughts", so the edit replaced the content in place.
        assertEquals(1, commentsOnServer().count { it.content.endsWith("thoughts") })

        // The main list's RecyclerView is captured before opening the thread, so its adapter can
        // be seen being released afterwards.
        val rows = list.list()
        tap(list.rowWith("Second thoughts"), R.id.iv_comment_details)
        // From the details icon, the add screen opens for a reply to this comment. The thread
        // screen comes on top after sending.
        write("A reply")
        val thread = awaitTop<CommentDetailsFragment>()
        awaitUntil("the list under the thread to let go of its adapter") { rows.adapter == null }
        thread.rowWith("A reply")
        // The reply's parent is the edited comment's id.
        assertEquals(added.id, commentsOnServer().single { it.content == "A reply" }.parent)
        // The thread's first row is the root and shows a reply count of 1.
        assertEquals(post.resources.getString(R.string.answers_holder, 1), thread.row(0).text(R.id.mtv_answers_count))
        assertEquals(listOf("Second thoughts", "A reply"), thread.texts())

        tap(thread.requireView(), R.id.iv_back)
        assertTrue(awaitTop<CommentsFragment>().texts().contains("Second thoughts"))
    }

    @Test
    fun aLikeAndAnUnlikeUpdateTheRowInPlace() {
        val userId = signIn()
        val comment = store.addComment(POST, otherUser(), "Like me", 0, null)
        val list = openComments()

        tap(list.rowWith("Like me"), R.id.iv_like)
        awaitUntil("the like") { list.rowWith("Like me").text(R.id.mtv_likes_count) == "1" }
        assertEquals(setOf(userId), comment.likes)

        tap(list.rowWith("Like me"), R.id.iv_like)
        awaitUntil("the unlike") { list.rowWith("Like me").view<View>(R.id.mtv_likes_count).visibility == View.GONE }
        assertTrue(comment.likes.isEmpty())
    }

    @Test
    fun ownCommentsAreDeletedAfterAskingAndADeletedThreadRootLeavesTheThread() {
        val userId = signIn()
        val me = store.users.first { it.id == userId }
        store.addComment(POST, me, "Delete me", 0, null)
        val root = store.addComment(POST, me, "Thread root", 0, null)
        store.addComment(POST, otherUser(), "A reply to the root", root.id, null)
        val list = openComments()

        // The owner's own comment offers exactly edit and delete, in that order.
        assertEquals(listOf(post.getString(R.string.edit_comment), post.getString(R.string.delete_comment)), menuTitles(list.rowWith("Delete me")))
        chooseFromMenu(list.rowWith("Delete me"), R.string.delete_comment)
        // Aborting the delete dialog returns to the list with the comment still present.
        tap(awaitTop<DeleteCommentFragment>().requireView(), R.id.mb_abort)
        assertTrue(awaitTop<CommentsFragment>().texts().contains("Delete me"))

        chooseFromMenu(list.rowWith("Delete me"), R.string.delete_comment)
        tap(awaitTop<DeleteCommentFragment>().requireView(), R.id.mb_delete)
        // Each check re-reads the top screen, because the list is rebuilt after deletion.
        awaitUntil("the row removed") { !awaitTop<CommentsFragment>().texts().contains("Delete me") }
        assertTrue(commentsOnServer().none { it.content == "Delete me" })

        // Tapping the answers count opens the thread, which holds the root and its reply.
        tap(list.rowWith("Thread root"), R.id.mtv_answers_count)
        val thread = awaitTop<CommentDetailsFragment>()
        thread.rowWith("A reply to the root")
        chooseFromMenu(thread.rowWith("Thread root"), R.string.delete_comment)
        tap(awaitTop<DeleteCommentFragment>().requireView(), R.id.mb_delete)
        // Deleting the root of the open thread goes back to CommentsFragment, because the thread
        // no longer exists.
        val back = awaitTop<CommentsFragment>()
        awaitUntil("the root removed from the list") { !back.texts().contains("Thread root") }
        assertTrue(commentsOnServer().none { it.content == "Thread root" })
    }

    @Test
    fun anotherMembersCommentIsReportedWithTheChosenReasonAndHidden() {
        val userId = signIn()
        store.addComment(POST, otherUser(), "Buy cheap watches", 0, null)
        val list = openComments()
        val spam = commentsOnServer().single { it.content == "Buy cheap watches" }

        // Another member's comment offers only the report entry.
        assertEquals(listOf(post.getString(R.string.report_comment)), menuTitles(list.rowWith("Buy cheap watches")))
        chooseFromMenu(list.rowWith("Buy cheap watches"), R.string.report_comment)
        val report = awaitTop<ReportCommentFragment>()
        val reasons = report.requireView().view<RecyclerView>(R.id.recycler_view)
        // The report screen lists three reasons.
        awaitUntil("the reasons") { reasons.childCount == 3 }
        tap(report.requireView(), R.id.mb_report)
        // Pressing report with no reason checked sends nothing to the server.
        assertTrue("nothing chosen sends nothing", store.reports.isEmpty())

        tap(reasons.getChildAt(0))
        awaitUntil("the reason chosen") { reasons.getChildAt(0).view<CompoundButton>(R.id.mcb_reason).isChecked }
        tap(report.requireView(), R.id.mb_report)
        awaitUntil("the comment hidden") { !awaitTop<CommentsFragment>().texts().contains("Buy cheap watches") }
        // One report is stored as the comment id, the reporter's id and the value sent for the
        // first reason row.
        assertEquals(listOf(Triple(spam.id, userId, "1")), store.reports.toList())
    }
}
