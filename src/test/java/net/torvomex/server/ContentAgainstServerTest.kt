/*
 * Reads the feed, menu, taxonomies and search data from the SiteServer through the repositories
 * and checks the local copies, then sends feedback and checks what the server received. Each call
 * is an Rx single read with blockingGet, except the suspend search inside runBlocking.
 */
package net.torvomex.server

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.torvomex.repository.repositories.FeedbackRepository
import net.torvomex.repository.repositories.ListPostsRepository
import net.torvomex.repository.repositories.MenuRepository
import net.torvomex.repository.repositories.SearchRepository
import net.torvomex.repository.repositories.TaxonomyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The site's content through the repositories, decrypted and kept in the local cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentAgainstServerTest : SiteServerTestBase() {

    @Test
    fun feedPageIsCachedAndAnUpdateRemovesADeletedPost() {
        val feed = get<ListPostsRepository>()

        val page = feed.getRemotePosts(1, "post", null, null, null, null).blockingGet()

        // The first page holds the newest five posts, ids 110 down to 106.
        assertEquals(listOf(110, 109, 108, 107, 106), page.map { it.id })
        assertEquals("VIMEO", page.first().mediaData.first().type)
        // The second value of the returned pair tells whether the post is in the local cache.
        assertTrue(feed.isPostExist(110).blockingGet().second)

        // One second back, so the deletion done next lies after since.
        val since = System.currentTimeMillis() - 1000
        server.deletePost(110)
        // The update fetched after the deletion drops post 110 from the cache.
        feed.getUpdatedPosts(since, 0, null, null).blockingGet()

        assertFalse(feed.isPostExist(110).blockingGet().second)
    }

    @Test
    fun menuAndTaxonomiesAreLoaded() {
        val menu = get<MenuRepository>().getMenu(isForceUpdate = true).blockingGet()
        val speakers = get<TaxonomyRepository>().getTaxonomies("speaker", null, null).blockingGet()

        assertEquals(
            setOf("list_of_posts", "list_of_taxonomies", "single_post", "url"),
            menu.mapNotNull { it.contentType }.toSet()
        )
        assertTrue(menu.any { it.menuItemKey == "menu_item_home" })
        assertEquals(setOf("Anna Weber", "Boris Lang"), speakers.map { it.title }.toSet())
        assertTrue(speakers.all { it.additional?.referentBild?.isNotEmpty() == true })
    }

    @Test
    fun searchDataSyncsEveryPage() {
        val search = get<SearchRepository>()

        // ++page asks for page 1 first, and the loop goes on while the last reply's maxPage is
        // higher: with maxPage 3 it fetches pages 1, 2 and 3, then stops.
        var page = 0
        do {
            val data = search.getSearchData(0, ++page, null, null).blockingGet()
        } while (page < data.maxPage)

        assertEquals(3, page)
        // After every page is synced, the search finds only post 104.
        assertEquals(listOf(104), runBlocking { search.search("rumble debate", false) }.map { it.id })
    }

    @Test
    fun feedbackArrivesDecrypted() {
        get<FeedbackRepository>().uploadFeedback("The player stops", "ann@example.org", "Ann").blockingGet()

        // single() also checks that exactly one feedback reached the server.
        assertTrue(server.feedbackReceived.single().contains("\"description\":\"The player stops\""))
    }
}
