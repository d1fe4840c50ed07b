/*
 * Reads the default display's width in pixels by filling a new DisplayMetrics from the given
 * window manager; the class is open, so subclasses can override it.
 */
package com.telmeria.pharmacy.helpers

import android.util.DisplayMetrics
import android.view.WindowManager

open class ViewHelper {
    /**
     * Width of the default display in pixels.
     */
    open fun getWidthOfWindow(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
