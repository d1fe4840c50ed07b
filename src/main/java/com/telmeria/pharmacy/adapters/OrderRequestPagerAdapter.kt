/*
 * Supplies a pager with exactly one page, a new RecentOrdersFragment each time the page is
 * requested, and only the current fragment is allowed to reach the resumed state.
 */
package com.telmeria.pharmacy.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.telmeria.pharmacy.fragments.RecentOrdersFragment

open class OrderRequestPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return RecentOrdersFragment()
    }

    override fun getCount(): Int {
        return 1
    }

}
