/*
 * Registers the local data sources in a Koin module as singletons, each built once per Koin
 * container with its constructor arguments resolved from other definitions in the graph. Most are
 * also bound to an interface, so consumers can ask for the interface type instead of the class.
 */
package net.torvomex.io_database.di

import net.torvomex.io_database.sources.favorite.FavoriteLocalDataSource
import net.torvomex.io_database.sources.list_posts.IListPostsLocalDataSource
import net.torvomex.io_database.sources.list_posts.ListPostsLocalDataSource
import net.torvomex.io_database.sources.menu.IMenuLocalDataSource
import net.torvomex.io_database.sources.menu.MenuLocalDataSource
import net.torvomex.io_database.sources.play_list.PlayListLocalDataSource
import net.torvomex.io_database.sources.post.IPostLocalDataSource
import net.torvomex.io_database.sources.post.PostLocalDataSource
import net.torvomex.io_database.sources.search.ISearchLocalDataSource
import net.torvomex.io_database.sources.search.SearchLocalDataSource
import net.torvomex.io_database.sources.specify_play_list.ISpecifyPlayListLocalDataSource
import net.torvomex.io_database.sources.specify_play_list.SpecifyPlayListLocalDataSource
import net.torvomex.io_database.sources.taxonomy.ITaxonomyLocalDataSource
import net.torvomex.io_database.sources.taxonomy.TaxonomyLocalDataSource

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val localDataSourceModule = module {
    // No bind here, so this source can only be injected by its concrete class; the same holds for
    // PlayListLocalDataSource below.
    singleOf(::FavoriteLocalDataSource)
    singleOf(::ListPostsLocalDataSource) {
        // bind adds the interface as a second type for the same singleton, so asking for either
        // the interface or the class returns one shared instance.
        bind<IListPostsLocalDataSource>()
    }
    singleOf(::MenuLocalDataSource) {
        bind<IMenuLocalDataSource>()
    }
    singleOf(::PlayListLocalDataSource)
    singleOf(::PostLocalDataSource) {
        bind<IPostLocalDataSource>()
    }
    singleOf(::SearchLocalDataSource) {
        bind<ISearchLocalDataSource>()
    }
    singleOf(::SpecifyPlayListLocalDataSource) {
        bind<ISpecifyPlayListLocalDataSource>()
    }
    singleOf(::TaxonomyLocalDataSource) {
        bind<ITaxonomyLocalDataSource>()
    }
}
