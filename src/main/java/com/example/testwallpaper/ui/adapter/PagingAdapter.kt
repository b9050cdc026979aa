package com.example.testwallpaper.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Serves the given fragments as pager pages, in list order.
 */
class PagingAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The pager asks only for positions from 0 to count - 1.
     */
    override fun getCount(): Int = fragments.size

    /**
     * The state adapter may destroy an off-screen page and ask for it again later; it then gets
     * the same instance from the list. Only the current page reaches RESUMED.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}
