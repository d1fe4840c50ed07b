/*
 * Serves as a base for bottom sheets that inflate a layout chosen by the subclass and fill in a
 * shared toolbar. Subclasses supply the layout id, the title and the toolbar flags. onCreateView
 * inflates the layout, then onViewCreated sets the title and, when dismissEnabled is true, shows a
 * close icon. That layout must contain the toolbar title and close views, or the findViewById
 * calls fail.
 */
package com.telmeria.pharmacy.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R

abstract class ToolbarEnabledSheet: BaseSheet() {
    abstract fun layoutId(): Int
    abstract fun toolbarTitle(): String
    abstract fun backEnabled(): Boolean
    abstract fun dismissEnabled(): Boolean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)
        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_toolbar_title_tv).text = toolbarTitle()
        // When dismissal is disabled, the close icon keeps whatever visibility the layout gives it
        // and has no click handler.
        if (dismissEnabled()) {
            requireView().findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv)
                .setOnClickListener {
                    // dismissAllowingStateLoss still closes the sheet after the host's state has
                    // been saved.
                    dismissAllowingStateLoss()
                }
        }
    }
}
