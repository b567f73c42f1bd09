/*
 * Registers the post list screen with Koin: a factory makes each ListPostsFragment, and the
 * fragment's scope holds one ListPostsPresenter built by ListPostsPresenterFactory and bound to
 * ListPostsContract.Presenter through ListPostsPresenterSecondaryTypes.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_posts.ListPostsPresenter

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Object for composition all module entities into one.
 */
internal object ListPostsModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Factory registration, so every lookup gets a fresh fragment.
        module.factory<ListPostsFragment>(definition = ListPostsFragmentFactory)
        module.scope<ListPostsFragment> {
            val options: ((BeanDefinition<ListPostsPresenter>) -> Unit)? = ListPostsPresenterSecondaryTypes
            val definition: Definition<ListPostsPresenter> = ListPostsPresenterFactory
            if (options == null) {
                // Without options the definition function itself is provided
                scoped<(Scope, ParametersHolder) -> ListPostsPresenter>(definition = ListPostsPresenterScopedFactory(definition))
            } else {
                // The presenter lives as long as the fragment's scope, and the options add the
                // contract interface as a second lookup type.
                scoped(definition = definition).onOptions(options)
            }
        }
    }
}
