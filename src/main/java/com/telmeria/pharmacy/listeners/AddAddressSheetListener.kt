/*
 * Callback for a successful address add, with its type and an optional primary flag.
 */
package com.telmeria.pharmacy.listeners

interface AddAddressSheetListener {
    fun onAddAddressSuccess(type: String, setPrimary: Boolean = false)
}
