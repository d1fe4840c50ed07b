/*
 * Untyped selection callback, where action and itemType default to empty strings when omitted.
 */
package com.telmeria.pharmacy.delegates

interface AnyItemSelector {
    fun itemSelected(item: Any?, action: String = "", itemType: String? = "")
}
