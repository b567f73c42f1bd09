/*
 * Supplies a new ListPostsFragment on every call, taking nothing from the scope or the parameters.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.list_posts.ListPostsFragment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListPostsFragmentFactory : Function2<Scope, ParametersHolder, ListPostsFragment> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListPostsFragment {
        return ListPostsFragment()
    }
}
