/*
 * Checks the post, feed, playlist and favourite local sources against the store that
 * LocalDatabaseTest empties, resolving some through interfaces and some as concrete classes from
 * Koin. Every post comes from the post helper, which builds view data and converts it with
 * toEntity, so the converters are exercised too. Rx reads use blockingGet or test(), and suspend
 * calls run inside runBlocking.
 */
package net.torvomex.io_database

import kotlinx.coroutines.runBlocking
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.sources.favorite.FavoriteLocalDataSource
import net.torvomex.io_database.sources.list_posts.IListPostsLocalDataSource
import net.torvomex.io_database.sources.play_list.PlayListLocalDataSource
import net.torvomex.io_database.sources.post.IPostLocalDataSource
import net.torvomex.io_database.sources.post.PostLocalDataSource
import net.torvomex.viewdata.data.models.play_list.PlayListItemViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import net.torvomex.viewdata.data.models.post.TagViewData
import net.torvomex.viewdata.data.models.post.TaxonomyViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get

class PostLocalDataSourcesTest : LocalDatabaseTest() {

    /**
     * The created time equals the id, so newest first means highest id first. Each post carries
     * one category taxonomy, numbered 1 unless another number is given.
     */
    private fun post(id: Int, type: String = "video", taxonomy: Int = 1, slider: Boolean = false, title: String = "Post $id",
                     tags: List<String>? = null, link: String? = null, favorite: Boolean = false): Post =
        PostViewData(id = id, title = title, created = id.toLong(), postType = type, slider = slider, shareLink = link,
            favorite = favorite, taxonomies = mutableListOf(TaxonomyViewData(taxonomy, "Category $taxonomy", "category")),
            tags = tags?.map { TagViewData(it) }).toEntity()

    @Test
    fun `feed filters by type and taxonomy only together, newest first, and drops removed posts`() {
        val feed = get<IListPostsLocalDataSource>()
        feed.savePosts(listOf(post(1), post(2, taxonomy = 2), post(3, type = "audio"), post(4)))

        // Type and taxonomy apply together: post 2 has taxonomy 2 and post 3 is audio, so video
        // with 1 leaves 4 then 1.
        assertEquals(listOf(4, 1), feed.getPosts("video", "1").blockingGet()!!.map { it.id })
        // With a null taxonomy the type is not applied either, so the audio post 3 is listed as
        // well.
        assertEquals(listOf(4, 3, 2, 1), feed.getPosts("video", null).blockingGet()!!.map { it.id })
        // Called with null as its first argument, this removes post 4 by id.
        feed.removePosts(null, listOf(4))
        assertEquals(listOf(1), feed.getPosts("video", "1").blockingGet()!!.map { it.id })
        // isExist reports post 3 as present and the removed post 4 as gone.
        assertEquals(listOf(true, false), listOf(3, 4).map { feed.isExist(it).blockingGet() })
    }

    @Test
    fun `slider keeps the five newest slider posts`() {
        val feed = get<IListPostsLocalDataSource>()
        // Seven slider posts, plus post 8, which is not a slider post.
        feed.savePosts((1..7).map { post(it, slider = true) } + post(8))

        // Only five come back, the newest by created time, 7 down to 3; post 8 is left out because
        // it is not a slider post.
        assertEquals(listOf(7, 6, 5, 4, 3), feed.getSliderPosts("video", "1").blockingGet()!!.map { it.id })
    }

    @Test
    fun `post is found by id and by share link, a missing one is an error`() {
        val posts = get<IPostLocalDataSource>()
        posts.savePost(post(5, link = "https://site.test/p5"))

        assertEquals("Post 5", posts.getLocalPost(5).blockingGet().title)
        assertEquals(5, posts.getLocalPostByLink("https://site.test/p5").blockingGet().id)
        // A missing post comes back as a NullPointerException error, not as an empty result.
        posts.getLocalPost(6).test().assertError(NullPointerException::class.java)
    }

    @Test
    fun `recommended posts share the type and never hold the post itself`() {
        val posts = get<IPostLocalDataSource>()
        (1..4).forEach { posts.savePost(post(it)) }
        posts.savePost(post(5, type = "audio"))

        // For post 1, of type video, with a limit of 2: the results come from posts 2 to 4, never
        // post 1 or the audio post 5; which two come back is not checked.
        val recommended = posts.getRecommendedPosts(1, "video", 2).blockingGet()
        assertEquals(2, recommended.size)
        assertTrue(recommended.all { it.postType == "video" && it.id != 1 })
    }

    @Test
    fun `search matches the title or a tag ignoring case, newest first`() = runBlocking {
        val posts = get<IPostLocalDataSource>()
        posts.savePost(post(1, title = "Morning News"))
        posts.savePost(post(2, title = "Weather", tags = listOf("NEWS")))
        posts.savePost(post(3, title = "Sport"))

        // news matches post 1's title and post 2's tag NEWS regardless of case; post 3 matches
        // neither, and 2 comes before 1 because it is newer.
        assertEquals(listOf(2, 1), posts.search("news").map { it.id })
    }

    @Test
    fun `comment counts are set, then raised and lowered by one`() = runBlocking {
        val posts = get<PostLocalDataSource>()
        posts.savePost(post(1))
        // The count is set to 4, then raised once and lowered twice: 4 + 1 - 1 - 1 = 3.
        posts.updateCommentsCount(1, 4)
        posts.increaseCommentsCount(1)
        posts.decreaseCommentsCount(1)
        posts.decreaseCommentsCount(1)

        assertEquals(3, posts.getLocalPost(1).blockingGet().commentsCount)
    }

    @Test
    fun `ids of posts blocked by Google are stored and read back`() = runBlocking {
        val posts = get<IPostLocalDataSource>()
        posts.savePostsBlockedByGooglePlay(listOf(3, 7))

        // The ids are read back in the order they were saved.
        assertEquals(listOf(3, 7), posts.getPostsBlockedByGoogle())
    }

    @Test
    fun `a playlist is saved with its items once each, read by name, then cleared`() = runBlocking {
        val posts = get<IPostLocalDataSource>()
        val playList = PlayList().apply { id = "p1"; name = "Later" }
        // The first save creates an empty playlist; the stored copy is read back by name so an
        // item can be added to it.
        posts.addToPlayList(playList)
        val stored = posts.getPlayListByName("Later").blockingGet()
        stored.playListItems.add(PlayListItem().apply { id = 7 })
        posts.addToPlayList(stored)
        // The same playlist is saved twice with the same item, yet the item must be stored only
        // once.
        posts.addToPlayList(stored)

        assertEquals(listOf(7), posts.getPlayListByName("Later").blockingGet().playListItems.map { it.id })
        // clearPlaylists removes every playlist, so getPlayLists then returns none.
        get<PlayListLocalDataSource>().clearPlaylists()
        assertEquals(0, get<PlayListLocalDataSource>().getPlayLists().size)
    }

    @Test
    fun `old favourites are read, then unmarked while the posts stay`() = runBlocking {
        get<IPostLocalDataSource>().run { savePost(post(1, favorite = true)); savePost(post(2)) }
        val favorites = get<FavoriteLocalDataSource>()

        // Only the post saved with favorite set to true is listed.
        assertEquals(listOf(1), favorites.getFavoritePosts().map { it.id })
        favorites.clearFavoritePosts()
        assertEquals(0, favorites.getFavoritePosts().size)
        // Clearing the favourites must keep post 1 itself in the store.
        assertEquals(1, get<IPostLocalDataSource>().getLocalPost(1).blockingGet().id)
    }

    @Test
    fun `a playlist item entity keeps the post of its view data`() {
        val item = PlayListItemViewData(id = 3).apply { post = PostViewData(id = 3, title = "Kept") }

        // toEntity must carry the nested post over to the entity, with its title.
        assertEquals("Kept", item.toEntity().post.title)
    }
}
