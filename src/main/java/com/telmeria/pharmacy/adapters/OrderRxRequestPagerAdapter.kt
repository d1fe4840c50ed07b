/*
 * Builds a two-page pager where position 0 shows recent orders and every other position shows Rx
 * request orders, with page titles chosen by the same rule. Only the visible page is resumed.
 */
package com.telmeria.pharmacy.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.telmeria.pharmacy.fragments.RecentOrdersFragment
import com.telmeria.pharmacy.fragments.RxRequestOrdersFragment

open class OrderRxRequestPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getPageTitle(position: Int): CharSequence {
        when (position) {
            0 -> return "Orders"
        }
        return "Rx Requests"
    }

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                return RecentOrdersFragment()
            }
        }
        return RxRequestOrdersFragment()
    }

    override fun getCount(): Int {
        // Keep this in step with the position checks in getItem and getPageTitle, which treat 0 as
        // one page and everything else as the other.
        return 2
    }

}
