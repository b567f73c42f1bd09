/*
 * Shows a list of taxonomy items and opens a posts list for the one tapped. The fragment fetches
 * its presenter from the Koin scope on first use and attaches itself once its view exists. It then
 * asks for the taxonomy named in its arguments and gets the items back through setTaxonomyData,
 * which feeds the recycler adapter. Taps go through ItemClickSupport and are routed via
 * MainActivity, and the presenter is detached in onDestroy.
 */
package net.torvomex.app.ui.list_taxonomies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.torvomex.app.R
import net.torvomex.app.databinding.FListOfTaxonomiesBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class ListTaxonomiesFragment : BaseFragment(), ListTaxonomiesContract.View {

    /**
     * Resolved on first use, under a lock, from this fragment's Koin scope; it is typed nullable,
     * so every call goes through a safe call.
     */
    @OptIn(KoinInternalApi::class)
    private val presenter: ListTaxonomiesContract.Presenter? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ListTaxonomiesContract.Presenter>()
    }

    private lateinit var binding: FListOfTaxonomiesBinding

    private var adapter: UniversalRecyclerViewAdapter<TaxonomyItemViewData, BindingAction<TaxonomyItemViewData>>? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so onViewCreated can run again on the same
        // fragment, rebinding the view and rebuilding the adapter.
        retainInstance = true
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FListOfTaxonomiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter?.takeView(this)

        // A fresh adapter is made for each view; setTaxonomyData does nothing while this is still
        // null.
        adapter = UniversalRecyclerViewAdapter(5, R.layout.i_taxonomy)
        binding.rvTaxonomy.adapter = adapter

        ItemClickSupport.addTo(binding.rvTaxonomy)
            .setOnItemClickListener { _, position, _ ->
                if (requireActivity() is MainActivity) {
                    // The posts fragment gets the tapped item's type and its id as a string, both
                    // read from the adapter's current data at that position.
                    val fragment = ListPostsFragment()
                    fragment.arguments = Bundle().apply {
                        putString(
                            "KEY_POST_TAXONOMY",
                            adapter!!.data[position].type
                        )
                        putString(
                            "KEY_POST_TAXONOMY_ID",
                            adapter!!.data[position].id.toString()
                        )
                    }
                    val activity = requireActivity() as MainActivity
                    activity.navigateToDestination(fragment, "tag_news")
                }
            }

        // Without a KEY_TAXONOMY argument nothing is loaded and the list stays empty.
        val tax = arguments?.getString("KEY_TAXONOMY")
        tax?.let { presenter?.loadTaxonomies(it) }

        val title = arguments?.getString(KEY_TITLE)
        title?.let { binding.titleTaxonomies.text = it }
    }

    /**
     * Detaches the presenter, which also cancels any request still running.
     */
    override fun onDestroy() {
        presenter?.dropView()
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "tag_taxonomies"
        const val KEY_TITLE: String = "KEY_TITLE"
    }

    override fun setTaxonomyData(data: List<TaxonomyItemViewData>) {
        adapter?.setData(data)
    }
}
