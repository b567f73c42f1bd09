/*
 * Shows search results in a list and passes work to a presenter injected with Koin, attached in
 * onViewCreated and detached in onDestroy. updateQuery stores the query, and loadData runs
 * searchNews with it; setData fills the adapter and setSearchHistory fills the activity's search
 * suggestions. Tapping a result that has an id calls presenter.openPost, and the view's openPost
 * saves the query, refreshes history and starts PostActivity for a result. When that screen
 * returns code 212, the fragment posts a fragment result and goes back.
 */
package net.torvomex.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.miguelcatalan.materialsearchview.MaterialSearchView
import net.torvomex.app.R
import net.torvomex.app.databinding.FSearchBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.search.adapter.SearchAdapter
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.viewdata.data.models.search.SearchItemViewData
import org.koin.android.ext.android.inject
import timber.log.Timber

class SearchFragment : BaseFragment(), SearchContract.View {

    companion object {
        const val TAG = "tag_search"
        const val QUERY = "query"
        const val SEARCH_FRAGMENT_REQUEST_KEY = "SEARCH_FRAGMENT_REQUEST_KEY"
        const val FINISHED_BY_TOOLBAR_TITLE_KEY = "FINISHED_BY_TOOLBAR_TITLE"
    }

    private lateinit var binding: FSearchBinding

    private val presenter by inject<SearchContract.Presenter>()
    private val adapter by lazy {
        SearchAdapter { holder ->
            holder.id?.let {
                presenter?.openPost(it)
            }
        }
    }

    private var query: String? = null

    /**
     * Assigned as a field initializer because activity result launchers must be registered before
     * the fragment is created.
     */
    private val postResultListener = registerPostResultListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance, with its query and adapter, survives configuration changes; onDestroy and
        // so dropView are then skipped, while onViewCreated calls takeView again with each new
        // view.
        retainInstance = true
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.takeView(this)

        binding.searchResult.adapter = adapter
        binding.searchResult.setHasFixedSize(true)

        presenter?.getSearchHistory()
    }

    override fun openPost(isLocal: Boolean, postId: Int) {
        // query!! throws if a post is opened before updateQuery has stored a query.
        presenter?.saveSearchQuery(query!!)
        presenter?.getSearchHistory()
        Intent(activity, PostActivity::class.java).let {
            it.putExtra("post_id", postId)
            it.putExtra("local", isLocal)
            postResultListener.launch(it)
        }
    }

    override fun updateQuery(query: String, isRedraw: Boolean) {
        this.query = query
        if (isRedraw) {
            // Only when isRedraw is true does the list jump to the top and reload; otherwise just
            // the stored query changes.
            binding.searchResult.smoothScrollToPosition(0)
            loadData(false)
        }
    }

    override fun setSearchHistory(history: List<String>) {
        history.forEach {
            Timber.i(it)
        }
        // The suggestions go to a MaterialSearchView in the host activity's layout; if no view has
        // that id, the call is skipped.
        requireActivity().findViewById<MaterialSearchView>(R.id.searchView)?.setSuggestions(history.toTypedArray())
    }

    override fun onDestroyView() {
        ItemClickSupport.removeFrom(binding.searchResult)
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter?.dropView()
        super.onDestroy()
    }

    /**
     * toList returns a new list, so callers cannot change the adapter's items through it.
     */
    override fun getData(): List<SearchItemViewData> = adapter.items.toList()

    override fun loadData(pullToRefresh: Boolean) = presenter?.searchNews(query)

    override fun setData(data: List<SearchItemViewData>?) {
        // A null list leaves the shown results as they are.
        data?.let {
            adapter.setList(it)
        }
    }

    // Result code 212 from the post screen closes the search and reports it to the caller
    private fun registerPostResultListener() = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: androidx.activity.result.ActivityResult ->
        if (result.resultCode == 212) {
            // Waits until the activity is at least started again after the post screen closes
            // before sending the result and going back.
            requireActivity().lifecycleScope.launchWhenStarted {
                setFragmentResult(SEARCH_FRAGMENT_REQUEST_KEY, bundleOf(FINISHED_BY_TOOLBAR_TITLE_KEY to true))
                // The result is set before going back, so a listener on
                // SEARCH_FRAGMENT_REQUEST_KEY receives FINISHED_BY_TOOLBAR_TITLE_KEY as true.
                requireActivity().onBackPressed()
            }
        }
    }
}
