/*
 * Callbacks from the add-payment sheet: request a card scan, or report success.
 */
package com.telmeria.pharmacy.listeners

interface AddPaymentSheetListener {
    fun onScanCC()
    fun onAddPaymentSuccess(tokenKey: String)
}
