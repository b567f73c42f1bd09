/*
 * Pairs the taxonomy list screen with its presenter: the presenter loads items for a taxonomy
 * string and hands them to the view.
 */
package net.torvomex.app.ui.list_taxonomies

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

interface ListTaxonomiesContract {

    interface View : BaseView {
        fun setTaxonomyData(data: List<TaxonomyItemViewData>)
    }

    interface Presenter : BasePresenter<View> {
        fun loadTaxonomies(taxonomy: String)
    }
}
