package com.telmeria.pharmacy.helpers

import androidx.core.view.MenuItemCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

object BottomNavigationViewHelper {
    /**
     * Shows every tab's label (no shifting mode) and gives tab i the content description
     * descriptions[i]. Tabs without a description, and descriptions without a tab, are left out.
     * A null view does nothing.
     */
    fun disableShiftModeAndAddAccessibilityDesc(view: BottomNavigationView?, descriptions: Array<String>) {
        if (view == null) {
            return
        }
        view.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        val menu = view.menu
        for (i in 0 until minOf(menu.size(), descriptions.size)) {
            MenuItemCompat.setContentDescription(menu.getItem(i), descriptions[i])
        }
    }
}
