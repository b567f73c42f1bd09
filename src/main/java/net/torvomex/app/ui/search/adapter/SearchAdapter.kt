/*
 * Keeps its own list of results in items and redraws every row whenever setList replaces them.
 * Each bound row shows its item through data binding and reports that same item when tapped.
 */
package net.torvomex.app.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.torvomex.app.databinding.ISearchBinding
import net.torvomex.viewdata.data.models.search.SearchItemViewData

/**
 * The search results (i_search rows); a tap on a row hands its item to onClick.
 */
class SearchAdapter(
    private val onClick: (SearchItemViewData) -> Unit
) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    val items = mutableListOf<SearchItemViewData>()

    fun setList(list: List<SearchItemViewData>) {
        // The old results are cleared before the new ones are added, so an empty list leaves the
        // adapter with no rows.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder =
        SearchViewHolder(ISearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = items[position]
        holder.binding.post = item
        // Applying the binding at once keeps a recycled row from showing the previous item's data
        // until the next frame.
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class SearchViewHolder(val binding: ISearchBinding) : RecyclerView.ViewHolder(binding.root)
}
