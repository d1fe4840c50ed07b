/*
 * Inflates the shared error layout into a given parent, sets its icon and message, and hides the
 * view it replaces.
 */
package com.telmeria.pharmacy.helpers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telmeria.pharmacy.R

/**
 * Helper class to bridge between error layouts for views that don't inherit from common base
 * classes.
 */
open class ErrorViewHelper {

    open fun setBackgroundView(
        iconSrc: Int,
        text: String,
        viewToHide: View?,
        parentLayout: ViewGroup,
        activity: Activity
    ) {
        val inflater = activity.layoutInflater
        // With parentLayout as root, the layout is attached and the parent is returned. The
        // findViewById calls below therefore search the whole parent and update the first
        // errorImage and errorText they find.
        val backgroundView = inflater.inflate(R.layout.view_error, parentLayout)
        backgroundView.findViewById<ImageView>(R.id.errorImage).setImageResource(iconSrc)
        with(backgroundView.findViewById<ImageView>(R.id.errorImage)) {
            // Stores the resource id as the tag, because an ImageView does not report which
            // resource it shows. This way the icon on screen can be read back from the view.
            tag = iconSrc
        }
        with(backgroundView.findViewById<TextView>(R.id.errorText)) {
            this.text = text
        }
        viewToHide?.visibility = View.GONE
    }
}
