/*
 * Pads each list item by the four pixel amounts fixed at construction, each of them 0 unless
 * given.
 */
package com.telmeria.pharmacy.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item of a horizontal list the same margins on all four sides.
 */
class HorizontalMarginDecorationHelper(private val spaceLeft: Int = 0,
                                       private val spaceRight: Int = 0,
                                       private val spaceTop: Int = 0,
                                       private val spaceBottom: Int = 0) : RecyclerView.ItemDecoration() {

    /**
     * Ignores the item's position, so end items get the same offsets as inner ones. Adjacent items
     * end up spaceRight plus spaceLeft apart, for example 8 + 8 = 16 px.
     */
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaceLeft
        outRect.right = spaceRight
        outRect.top = spaceTop
        outRect.bottom = spaceBottom
    }
}
