package com.telmeria.pharmacy.helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar

open class SnackbarHelper {
    /**
     * An empty actionText shows the message alone for a long duration. Otherwise the snackbar
     * stays until its action, labelled actionText, dismisses it.
     */
    open fun showDismissableSnackBar(view: View, message: String, actionText: String) {
        if (actionText.isEmpty()) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        } else {
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(actionText) { snackbar.dismiss() }
            snackbar.show()
        }
    }
}
