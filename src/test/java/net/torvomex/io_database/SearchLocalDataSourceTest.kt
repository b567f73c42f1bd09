/*
 * Exercises the search store resolved from Koin: view-data items are stored as entities, matched,
 * removed and counted, and saved queries come back as history. Suspend calls run inside
 * runBlocking, Rx results through blockingGet.
 */
package net.torvomex.io_database

import kotlinx.coroutines.runBlocking
import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.sources.search.ISearchLocalDataSource
import net.torvomex.viewdata.data.models.post.TaxonomyViewData
import net.torvomex.viewdata.data.models.search.SearchItemViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.component.get

class SearchLocalDataSourceTest : LocalDatabaseTest() {

    /**
     * Each item gets one taxonomy that reuses the item id; the default name and taxonomy contain
     * no "talk", so only the title or an overridden field can match.
     */
    private fun item(id: Int, title: String, views: Int, name: String = "Misc", taxonomy: String = "category") =
        SearchItemViewData(id = id, title = title, viewedTimes = views,
            taxonomies = listOf(TaxonomyViewData(id, name, taxonomy))).toEntity()

    @Test
    fun `search matches the title or a taxonomy ignoring case, most viewed first`() = runBlocking {
        val search = get<ISearchLocalDataSource>()
        search.add(listOf(item(1, "Evening talk", 5), item(2, "Interview", 9, name = "TALKS"),
            item(3, "Q and A", 7, taxonomy = "talk-show"), item(4, "Weather", 20)))

        assertFalse(search.isEmpty())
        // Item 4 matches nothing; 2 matches by taxonomy name "TALKS", 3 by taxonomy "talk-show", 1
        // by title, ordered by views 9, 7, 5.
        assertEquals(listOf(2, 3, 1), search.search("Talk").map { it.id })
        search.remove(listOf(2, 4))
        // Removing 2 and 4 leaves items 1 and 3.
        assertEquals(2L, search.getCount().blockingGet())
    }

    @Test
    fun `history keeps one entry per query`() {
        val search = get<ISearchLocalDataSource>()
        listOf("news", "sport", "news").forEach { search.saveQuery(SavedQuery(it)) }

        // The repeated "news" adds no second entry.
        assertEquals(listOf("news", "sport"), search.getHistory().blockingGet().map { it.value })
    }
}
