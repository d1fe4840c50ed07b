/*
 * Typed selection callback whose action defaults to VIEW_ORDER_DETAILS when the caller omits it.
 */
package com.telmeria.pharmacy.delegates

interface RecentOrderSelector<in T> {
    fun itemSelected(item: T, action: String = "VIEW_ORDER_DETAILS")
}
