/*
 * Fetches taxonomy items from the repository using the stored authorization token and role, and
 * passes them to the attached view. Subscriptions are collected so that dropView can cancel them.
 * Any result that arrives after that finds no view and is discarded.
 */
package net.torvomex.app.ui.list_taxonomies

import io.reactivex.disposables.CompositeDisposable
import net.torvomex.app.data.AppData
import net.torvomex.repository.repositories.TaxonomyRepository
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData
import org.koin.core.component.inject

class ListTaxonomiesPresenter(private val taxonomyRepository: TaxonomyRepository) :
    ListTaxonomiesContract.Presenter {

    var view: ListTaxonomiesContract.View? = null
    private val compositeDisposable = CompositeDisposable()
    private val appData: AppData by inject()

    override fun loadTaxonomies(taxonomy: String) {
        compositeDisposable.add(
            taxonomyRepository.getTaxonomies(taxonomy, appData.authorizationToken, appData.authorizationRole)
                .subscribe(::handleTaxonomy) { view?.onError(it) }
        )
    }

    private fun handleTaxonomy(data: List<TaxonomyItemViewData>) {
        // An empty list, or one whose first item has a null additional value, is never shown.
        data.firstOrNull()?.let {
            if (it.additional != null) {
                view?.setTaxonomyData(data)
            }
        }
    }

    override fun takeView(view: ListTaxonomiesContract.View) {
        this.view = view
    }

    override fun dropView() {
        compositeDisposable.clear()
        view = null
    }
}
