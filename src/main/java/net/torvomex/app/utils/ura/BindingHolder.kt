package net.torvomex.app.utils.ura

import android.util.SparseArray
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the data binding of one row.
 */
class BindingHolder<T, A : BindingAction<T>>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Sets the item under variableId and every action under its own variable id, then binds at
     * once so the row is complete before it is drawn.
     */
    fun bind(variableId: Int, item: T, actions: SparseArray<A>) {
        binding.setVariable(variableId, item)
        for (i in 0 until actions.size()) {
            binding.setVariable(actions.keyAt(i), actions.valueAt(i))
        }
        binding.executePendingBindings()
    }
}
