/*
 * Base class for the database tests. Before each test it starts Koin with localDataSourceModule,
 * initialises IoDatabase on the Robolectric application and deletes all rows of the listed model
 * classes in one transaction. Koin is stopped after each test. Being a KoinComponent lets
 * subclasses get their data sources with get.
 */
package net.torvomex.io_database

import io.realm.Realm
import net.torvomex.io_database.di.localDataSourceModule
import net.torvomex.io_database.models.menu.MenuItem
import net.torvomex.io_database.models.playlist.PlayList
import net.torvomex.io_database.models.playlist.PlayListItem
import net.torvomex.io_database.models.post.Post
import net.torvomex.io_database.models.post.PostBlockedByGoogle
import net.torvomex.io_database.models.search.SavedQuery
import net.torvomex.io_database.models.search.SearchItem
import net.torvomex.io_database.models.taxonomy.TaxonomyItem
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Starts the database and the local sources as the application does, over an emptied store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
abstract class LocalDatabaseTest : KoinComponent {

    @Before
    fun startDatabase() {
        // startKoin fails if Koin is already running, so the stopKoin after every test is what
        // lets the next test start it again.
        startKoin { modules(localDataSourceModule) }
        IoDatabase.initDatabase(RuntimeEnvironment.getApplication())
        val realm = Realm.getDefaultInstance()
        // Clears all the listed classes within one transaction; the Realm from getDefaultInstance
        // is closed afterwards, since each instance obtained must be closed.
        realm.executeTransaction { r ->
            listOf(Post::class.java, PostBlockedByGoogle::class.java, PlayList::class.java, PlayListItem::class.java,
                SearchItem::class.java, SavedQuery::class.java, MenuItem::class.java, TaxonomyItem::class.java)
                .forEach { r.delete(it) }
        }
        realm.close()
    }

    @After
    fun stopDatabase() = stopKoin()
}
