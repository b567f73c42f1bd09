/*
 * Checks a signed-in member's comments, playlists and bookmarks on the SiteServer through the
 * suspend use cases. Before each test, after the base class has started the server and Koin, the
 * member signs in and the user is fetched once; that result is not checked.
 */
package net.torvomex.server

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.viewdata.data.models.post.PostViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a signed-in member keeps on the site, through the use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberAgainstServerTest : SiteServerTestBase() {

    @Before
    fun signInMember() = runBlocking<Unit> {
        signIn()
        get<AuthorizationUseCase>().fetchUser()
    }

    @Test
    fun commentIsAddedLikedListedAndDeleted() = runBlocking<Unit> {
        val comments = get<CommentsUseCase>()

        val added = comments.addComment("102", "Good report")
        // The new comment is marked as the member's own, and after liking it the listing shows one
        // like.
        assertTrue(added.isOwnComment)
        assertTrue(comments.likeComment(added.id).isLiked)
        // single() checks that post 102 now has exactly this one comment.
        val listed = comments.fetchComments("102").data.single()
        assertEquals(Triple(added.id, "Good report", 1), Triple(listed.id, listed.text, listed.likesCount))

        comments.deleteComment(added.id, "102")

        assertEquals(emptyList<String>(), comments.fetchComments("102").data.map { it.id })
    }

    @Test
    fun playlistGetsAPostAndLosesIt() = runBlocking<Unit> {
        val playlists = get<PlaylistsUseCase>()

        val created = playlists.createPlaylist("Later").data.single()
        val added = playlists.addPostToPlaylist(created.id, 103).data.single()
        // The list passed in is the one returned by the add.
        playlists.removePostFromPlaylist(added.posts, created.id, 103)

        // Checked after the removal: added.posts still lists 103, so the removal leaves that list
        // as it was, while the member's only playlist is now empty.
        assertEquals(listOf(103), added.posts.map { it.id })
        assertEquals(emptyList<PostViewData>(), playlists.fetchPlaylists().single().posts)
    }

    @Test
    fun bookmarkIsAddedAndRemoved() = runBlocking<Unit> {
        val bookmarks = get<BookmarksUseCase>()

        // The favorite flag picks the action: false adds, true removes; each result lists the
        // bookmarks left afterwards.
        val added = bookmarks.removeOrAddPostToBookmarks(PostViewData(id = 105, favorite = false))
        val removed = bookmarks.removeOrAddPostToBookmarks(PostViewData(id = 105, favorite = true))

        assertEquals(listOf(105), added.data.map { it.id })
        assertEquals(emptyList<Int>(), removed.data.map { it.id })
    }
}
