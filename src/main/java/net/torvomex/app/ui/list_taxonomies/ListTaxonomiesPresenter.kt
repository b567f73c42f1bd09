package net.torvomex.app.ui.list_taxonomies

import io.reactivex.disposables.CompositeDisposable
import net.torvomex.repository.repositories.TaxonomyRepository
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

class ListTaxonomiesPresenter(private val taxonomyRepository: TaxonomyRepository) :
    ListTaxonomiesContract.Presenter {

    var view: ListTaxonomiesContract.View? = null
    private val compositeDisposable = CompositeDisposable()

    override fun loadTaxonomies(taxonomy: String) {
    }

    /**
     * Forwards the list only when it is non-empty and its first item has additional set; otherwise
     * the view keeps its current data.
     */
    private fun handleTaxonomy(data: List<TaxonomyItemViewData>) {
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
        // clear() disposes pending work but keeps the container usable for a later takeView.
        compositeDisposable.clear()
        view = null
    }
}
