package net.torvomex.app.utils.ura

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A data binding adapter: each row inflates its layout, gets its item under variableId and the
 * added actions under their own variable ids. The view type of a row is its layout id.
 */
open class UniversalRecyclerViewAdapter<T, A : BindingAction<T>>(
    private val variableId: Int,
    @LayoutRes private val layoutId: Int = 0
) : RecyclerView.Adapter<BindingHolder<T, A>>() {

    protected val items = mutableListOf<T>()

    private val actions = SparseArray<A>()

    val data: List<T>
        get() = items

    fun addAction(variableId: Int, action: A) {
        actions.put(variableId, action)
    }

    fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Replaces the items when replace is true, otherwise appends them.
     */
    fun addData(data: List<T>, replace: Boolean) {
        if (replace) {
            setData(data)
        } else {
            val start = items.size
            items.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
    }

    open operator fun get(position: Int): T = items[position]

    @LayoutRes
    open fun getLayoutIdForPosition(position: Int): Int = layoutId

    override fun getItemViewType(position: Int): Int = getLayoutIdForPosition(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<T, A> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<T, A>, position: Int) {
        holder.bind(variableId, get(position), actions)
    }

    override fun getItemCount(): Int = items.size
}
