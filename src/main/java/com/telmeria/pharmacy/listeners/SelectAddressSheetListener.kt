/*
 * Callbacks from the address picker: choose the default or an indexed alternate, edit, or add.
 */
package com.telmeria.pharmacy.listeners

interface SelectAddressSheetListener {
    fun onSelectDefaultAddress()
    fun onSelectAlternateAddress(position: Int)
    fun onEditAddress(isShipping: Boolean = false, position: Int? = 0)
    fun onAddAddress()
}
