/*
 * Callbacks for an address edited by key and type, or deleted.
 */
package com.telmeria.pharmacy.listeners

interface EditAddressSheetListener {
    fun onEditAddressSuccess(key: Int, type: String, setPrimary: Boolean = false)
    fun onDeleteAddressSuccess()
}
