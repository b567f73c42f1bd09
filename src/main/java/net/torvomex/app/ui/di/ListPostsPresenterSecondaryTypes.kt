package net.torvomex.app.ui.di

import net.torvomex.app.ui.list_posts.ListPostsContract
import net.torvomex.app.ui.list_posts.ListPostsPresenter

import org.koin.core.definition.BeanDefinition

/**
 * Binds the presenter definition to its contract interface as well.
 */
internal object ListPostsPresenterSecondaryTypes : Function1<BeanDefinition<ListPostsPresenter>, Unit> {
    /**
     * Lets get<ListPostsContract.Presenter>() resolve the same definition as the concrete
     * ListPostsPresenter type.
     */
    override fun invoke(definition: BeanDefinition<ListPostsPresenter>) {
        definition.secondaryTypes += ListPostsContract.Presenter::class
    }
}
