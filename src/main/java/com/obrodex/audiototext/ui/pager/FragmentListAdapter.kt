/*
 * Pages a fixed list by position; behavior flag 1 keeps only the current fragment resumed.
 */
package com.obrodex.audiototext.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter<T>(fm: FragmentManager, list: List<T>) : FragmentPagerAdapter(fm, 1) {
    private val items: List<T>

    @Override
    override fun getCount(): Int {
        return items.size
    }

    @Override
    override fun getItem(i: Int): Fragment {
        // Any element that is not a Fragment throws a ClassCastException here.
        return items[i] as Fragment
    }

    init {
        items = list
    }
}
