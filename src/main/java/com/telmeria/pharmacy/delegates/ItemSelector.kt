/*
 * Typed selection callback, where omitting action passes the order-item-cancelled constant string.
 */
package com.telmeria.pharmacy.delegates

interface ItemSelector<in T> {
    fun itemSelected(item: T, action: String = "com.telmeria.pharmacy.OrderDetailActivity.ORDER_ITEM_CANCELLED", data: Any? = null)
}
