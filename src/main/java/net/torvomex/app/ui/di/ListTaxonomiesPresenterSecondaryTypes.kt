/*
 * Option hook for a taxonomies presenter definition that widens which types resolve to it.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesContract
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesPresenter

import org.koin.core.definition.BeanDefinition

/**
 * Binds the presenter definition to its contract interface as well.
 */
internal object ListTaxonomiesPresenterSecondaryTypes : Function1<BeanDefinition<ListTaxonomiesPresenter>, Unit> {
    override fun invoke(definition: BeanDefinition<ListTaxonomiesPresenter>) {
        // After this, a lookup for ListTaxonomiesContract.Presenter resolves to this same
        // definition as ListTaxonomiesPresenter.
        definition.secondaryTypes += ListTaxonomiesContract.Presenter::class
    }
}
