/*
 * Checks the menu and taxonomy local sources through their interfaces from Koin, on the store that
 * LocalDatabaseTest empties. Reads come back as Rx singles and are read with blockingGet.
 */
package net.torvomex.io_database

import net.torvomex.io_database.converters.toEntity
import net.torvomex.io_database.sources.menu.IMenuLocalDataSource
import net.torvomex.io_database.sources.taxonomy.ITaxonomyLocalDataSource
import net.torvomex.viewdata.data.models.menu.MenuViewData
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get

class MenuAndTaxonomyLocalDataSourceTest : LocalDatabaseTest() {

    @Test
    fun `menu lists top-level items by position with their children, and is cleaned`() {
        val menu = get<IMenuLocalDataSource>()
        // B is added first, with position 2 and one child; addMenuItem returns the id used later
        // to read it back.
        val second = menu.addMenuItem(MenuViewData(title = "B", parent = 0, position = 2, childs = listOf(MenuViewData(title = "B1"))).toEntity())
        menu.addMenuItem(MenuViewData(title = "A", parent = 0, position = 1).toEntity())
        // C has parent 5 rather than 0, so it is not top-level and must be left out of getMenu.
        menu.addMenuItem(MenuViewData(title = "C", parent = 5, position = 0).toEntity())

        // A comes before B because the order follows position, 1 before 2, not insertion order.
        assertEquals(listOf("A", "B"), menu.getMenu().blockingGet()!!.map { it.title })
        assertEquals(listOf("B1"), menu.getMenuItem(second!!).blockingGet().childs.map { it.title })
        menu.cleanMenu()
        // After cleanMenu the menu is empty rather than null, since the !! would fail on null.
        assertEquals(0, menu.getMenu().blockingGet()!!.size)
    }

    @Test
    fun `taxonomies are listed by type and read by id`() {
        val taxonomies = get<ITaxonomyLocalDataSource>()
        // Two items of different types are saved in one call; only the speaker item should come
        // back for speaker below.
        taxonomies.addTaxonomy(listOf(TaxonomyItemViewData(id = 1, title = "Talks", type = "category").toEntity(),
            TaxonomyItemViewData(id = 2, title = "Ann", type = "speaker").toEntity()))
        val id = taxonomies.addTaxonomyItem(TaxonomyItemViewData(id = 3, title = "Bob", type = "speaker").toEntity())

        // Both speakers are listed, Ann from the batch save and Bob from the single-item save.
        assertEquals(listOf("Ann", "Bob"), taxonomies.getTaxonomy("speaker").blockingGet().map { it.title })
        assertEquals("Bob", taxonomies.getTaxonomyItem(id).blockingGet().title)
    }
}
