package com.torvomex.core_ein_des_ein.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPagerAdapter
 * @param fragment Fragment where attach ViewPager
 */
class FragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Fragments are held as given. createFragment hands out these instances rather than building
     * new ones.
     */
    private var mutableItems: MutableList<Fragment> = ArrayList()

    /**
     * Custom setter for list of items
     */
    fun setItems(value: List<Fragment>) {
        // Copied, so later changes to the caller's list don't alter the pager.
        mutableItems = value.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Custom getter of list of items
     * @return list of items
     */
    fun getItems(): List<Fragment> = mutableItems

    override fun createFragment(position: Int): Fragment = getItems()[position]

    override fun getItemCount(): Int = getItems().size

    override fun getItemId(position: Int): Long = getItems()[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        getItems().any { it.hashCode().toLong() == itemId }
}
