/*
 * One callback for each button of a positive, neutral and negative dialog.
 */
package com.telmeria.pharmacy.listeners

interface ThreeButtonDialogListener {
    fun onPositiveClicked()
    fun onNeutralClicked()
    fun onNegativeClicked()
}
