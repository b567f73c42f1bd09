package com.torvomex.core_ein_des_ein.adapter

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Base adapter with filtered data
 */
abstract class BaseFilterRecyclerAdapter<T, VH : BaseViewHolder<T>>(
    list: List<T> = ArrayList(),
) : BaseRecyclerAdapter<T, VH>(list, false) {

    /**
     * This is the full unfiltered list. Each filter starts from it, so predicates never stack.
     */
    private var originList: List<T> = emptyList()

    /**
     * Base implementation of data comparison
     * @param origin Original list
     * @param filtered Filtered list
     */
    abstract fun diffResult(origin: List<T>, filtered: List<T>): DiffUtil.Callback

    /**
     * The base is built with needNotifyList false, so the full refresh is called here.
     */
    private fun setOriginList(value: List<T>) {
        originList = value
        setItems(originList.toMutableList())
        notifyDataSetChanged()
    }

    fun notifyDataSet(list: List<T>) = setOriginList(list)

    /**
     * Filter method
     * @param predicate Filter predicate
     */
    suspend fun filter(predicate: (T) -> Boolean) {
        val (filtered, diff) = withContext(Dispatchers.Default) {
            val filtered = originList.filter(predicate)
            // Diffs the currently shown items against the new result, so the updates start from
            // what is on screen.
            Pair(filtered, DiffUtil.calculateDiff(diffResult(getItems(), filtered)))
        }

        setItems(filtered.toMutableList())
        diff.dispatchUpdatesTo(this)
        scrollTop()
    }
}
