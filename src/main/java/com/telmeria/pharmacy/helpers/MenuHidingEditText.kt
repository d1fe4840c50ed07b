/*
 * Subclasses Material's TextInputEditText and turns off its text action menus and suggestions. All
 * three constructors run the same init block, so the setup holds however the view is inflated or
 * built.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field that offers no cut, copy, paste or selection menu, so its text can only be typed.
 */
class MenuHidingEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Returning false from onCreateActionMode cancels the action mode, so no menu ever
        // appears.
        val noMenuCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        customSelectionActionModeCallback = noMenuCallback
        // The insertion callback, which covers the paste menu at the cursor, exists only from API
        // 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            customInsertionActionModeCallback = noMenuCallback
        }
        // Turning off long clicks also removes the long press that would otherwise start a
        // selection.
        isLongClickable = false
    }

    /**
     * Returning false hides spelling and autocorrect suggestion popups.
     */
    override fun isSuggestionsEnabled(): Boolean = false
}
