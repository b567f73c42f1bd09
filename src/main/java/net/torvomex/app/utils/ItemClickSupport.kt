/*
 * Keeps a click helper on a RecyclerView through the tag R.id.item_click_support. addTo returns
 * the tagged instance or builds one, and building it stores the instance in the tag and starts
 * watching rows as they attach. Rows get the shared click listener only once a callback is set,
 * either when they attach or in the sweep setOnItemClickListener makes over the current children.
 * removeFrom stops the attach watching and clears the tag.
 */
package net.torvomex.app.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.torvomex.app.R

/**
 * Item clicks for a RecyclerView: every attached row gets a click listener that reports the
 * row's adapter position. One instance per RecyclerView, kept in its tag.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var onItemClickListener: ((RecyclerView, Int, View) -> Unit)? = null

    private val onClickListener = View.OnClickListener { view ->
        val position = recyclerView.getChildViewHolder(view).adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onItemClickListener?.invoke(recyclerView, position, view)
        }
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Before a callback is set, attached rows keep whatever click listener they already
            // had.
            if (onItemClickListener != null) {
                view.setOnClickListener(onClickListener)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }

    init {
        recyclerView.setTag(R.id.item_click_support, this)
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setOnItemClickListener(listener: (recyclerView: RecyclerView, position: Int, view: View) -> Unit): ItemClickSupport {
        onItemClickListener = listener
        // Rows attached before the listener was set get it too.
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).setOnClickListener(onClickListener)
        }
        return this
    }

    private fun detach(view: RecyclerView) {
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.setTag(R.id.item_click_support, null)
    }

    companion object {

        /**
         * The tag lookup makes repeated addTo calls return the same instance rather than stacking
         * more attach listeners.
         */
        fun addTo(view: RecyclerView): ItemClickSupport =
            view.getTag(R.id.item_click_support) as? ItemClickSupport ?: ItemClickSupport(view)

        fun removeFrom(view: RecyclerView): ItemClickSupport? {
            val support = view.getTag(R.id.item_click_support) as? ItemClickSupport
            support?.detach(view)
            return support
        }
    }
}
