/*
 * Builds the order items adapter, where isOrderDelivered defaults to false and the selection
 * callback receives Int values.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.OrderItemsRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.OrderItem

class OrderItemsRecyclerAdapterFactory {
    fun getAdapter(items: List<OrderItem>, delegate: ItemSelector<Int>, isOrderDelivered: Boolean = false): OrderItemsRecyclerAdapter{
        return OrderItemsRecyclerAdapter(items, delegate, isOrderDelivered)
    }
}
