/*
 * Supplies two prescription pages, current and archived, to a pager that resumes only the page on
 * screen.
 */
package com.telmeria.pharmacy.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.telmeria.pharmacy.fragments.ArchivedPrescriptionsFragment
import com.telmeria.pharmacy.fragments.PrescriptionsFragment

class PrescriptionPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm , BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Position 0 is the current page; any other position falls to the archived page.
     */
    override fun getPageTitle(position: Int): CharSequence = when(position) {
        0 -> "CURRENT RX"
        else -> "ARCHIVED"
    }

    override fun getItem(position: Int): Fragment {
        when(position) {
            0 -> {
                return PrescriptionsFragment().newInstance()
            }
            else -> return ArchivedPrescriptionsFragment().newInstance()
        }
    }

    /**
     * The count is fixed, so only positions 0 and 1 are ever requested.
     */
    override fun getCount() = 2
}
