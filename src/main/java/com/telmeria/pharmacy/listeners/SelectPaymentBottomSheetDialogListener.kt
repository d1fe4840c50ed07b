/*
 * Callbacks from the payment picker: select or edit by position, or add.
 */
package com.telmeria.pharmacy.listeners

interface SelectPaymentBottomSheetDialogListener {
    fun onSelectPayment(position: Int)
    fun onEditPayment(position: Int)
    fun onAddPayment()
}
