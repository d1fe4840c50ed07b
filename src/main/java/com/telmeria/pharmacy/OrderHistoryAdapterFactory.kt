/*
 * An open factory that builds an OrderHistoryAdapter for the given orders and delegate; a null
 * list throws NullPointerException.
 */
package com.telmeria.pharmacy

import com.telmeria.pharmacy.adapters.OrderHistoryAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.Order

open class OrderHistoryAdapterFactory {
    open fun getAdapter(items: ArrayList<Order>?, delegate: ItemSelector<Order>): OrderHistoryAdapter {
        return OrderHistoryAdapter(items!!, delegate)
    }
}
