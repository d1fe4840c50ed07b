// Stand-in for an outside add-on's bottom-sheet behaviour (it puts this class into Material's package; the
// add-on is not served here). A BottomSheetBehavior that a layout can name in app:layout_behavior.
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class CornerMaterialSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Sets the collapsed sheet's height, animating the change when asked. */
    fun setHorizontalPeekHeight(peekHeight: Int, animate: Boolean) {
        setPeekHeight(peekHeight, animate)
    }
}
