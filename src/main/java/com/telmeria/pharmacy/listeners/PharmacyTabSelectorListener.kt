/*
 * Tab selection drives a ViewPager: selecting a tab moves the pager to that tab's index. This
 * happens only once setViewPager has been called; before that, selections are ignored.
 */
package com.telmeria.pharmacy.listeners

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

open class PharmacyTabSelectorListener : TabLayout.OnTabSelectedListener {
    private var viewPager: ViewPager? = null

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    open fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
    }
}
