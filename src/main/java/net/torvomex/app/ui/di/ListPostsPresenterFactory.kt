/*
 * Builds a ListPostsPresenter from two repositories and two use cases pulled from the Koin scope
 * it is called with.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.ui.list_posts.ListPostsPresenter
import net.torvomex.repository.repositories.ListPostsRepository
import net.torvomex.repository.repositories.PostRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListPostsPresenterFactory : Function2<Scope, ParametersHolder, ListPostsPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListPostsPresenter {
        val repository = scope.get<ListPostsRepository>()
        val postRepository = scope.get<PostRepository>()
        val puc = scope.get<PlaylistsUseCase>()
        val buc = scope.get<BookmarksUseCase>()
        // Arguments are positional and must follow the constructor order; a missing definition
        // makes a lookup above fail before construction.
        return ListPostsPresenter(repository, postRepository, puc, buc)
    }
}
