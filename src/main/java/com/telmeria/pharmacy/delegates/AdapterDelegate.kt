/*
 * Callback through which an adapter reports the selected row's position.
 */
package com.telmeria.pharmacy.delegates

interface AdapterDelegate {
    fun didSelectRowAt(position: Int)
}
