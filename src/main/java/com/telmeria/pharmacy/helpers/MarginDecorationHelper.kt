/*
 * Gives every RecyclerView item fixed left, right and bottom insets. The top inset is tripled for
 * the first item only when includeTopMargin is set.
 */
package com.telmeria.pharmacy.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginDecorationHelper(private val spaceLeft: Int = 0,
                            private val spaceRight: Int = 0,
                            private val spaceTop: Int = 0,
                            private val spaceBottom: Int = 0,
                            private val includeTopMargin: Boolean = false) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls this for each item, and the outRect values become space around that
     * child.
     */
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaceLeft
        outRect.right = spaceRight
        outRect.bottom = spaceBottom
        if(includeTopMargin) {
            // Layout position 0 is the first item. For example, spaceTop 8 gives it a top of 24,
            // while the others get 8.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 3 * spaceTop
            } else {
                outRect.top = spaceTop
            }
        }else{
            outRect.top = spaceTop
        }
    }
}
