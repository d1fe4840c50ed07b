/*
 * Callbacks after a payment entry is edited, with its token key, or deleted.
 */
package com.telmeria.pharmacy.listeners

interface EditPaymentSheetListener {
    fun onEditPaymentSuccess(tokenKey: String)
    fun onDeletePaymentSuccess()
}
