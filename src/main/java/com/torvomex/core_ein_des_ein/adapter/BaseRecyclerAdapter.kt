package com.torvomex.core_ein_des_ein.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Base recycler view adapter
 * @param list Initial list
 * @param needNotifyList Need call notifyDataSetChanged() when set new list
 */
abstract class BaseRecyclerAdapter<Type, ViewHolder : BaseViewHolder<Type>>(
    list: List<Type> = ArrayList(),
    private val needNotifyList: Boolean = true,
) : RecyclerView.Adapter<ViewHolder>() {

    protected var recyclerView: RecyclerView? = null
    /**
     * Copied, so later changes to the passed list don't reach the adapter.
     */
    private var items: MutableList<Type> = list.toMutableList()

    open fun getItems(): MutableList<Type> {
        return items
    }

    /**
     * When needNotifyList is false, the caller must notify the adapter itself.
     */
    protected open fun setItems(value: MutableList<Type>) {
        items = value
        if (needNotifyList) {
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for scrollTop. It stays null until the adapter is attached, and scrolling then does
        // nothing.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun getItemCount(): Int = getItems().size

    /**
     * Get item
     * @param position Items position in list
     * @return Item
     */
    fun getItem(position: Int): Type = getItems()[position]

    /**
     * Set item
     * @param position Items position in list
     * @param item New item
     */
    fun setItem(position: Int, item: Type) {
        // Replaces in place without notifying, so the caller must report the change. An
        // out-of-range position throws.
        getItems()[position] = item
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val isEmpty: Boolean
        get() = itemCount == 0

    /**
     * scroll list to top
     */
    protected fun scrollTop() {
        recyclerView?.scrollToPosition(0)
    }
}
