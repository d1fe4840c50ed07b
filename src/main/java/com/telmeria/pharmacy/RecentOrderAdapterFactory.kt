/*
 * Builds a RecentOrderAdapter from grouped order items and a selection delegate. Being open, it
 * can be overridden.
 */
package com.telmeria.pharmacy

import com.telmeria.pharmacy.adapters.RecentOrderAdapter
import com.telmeria.pharmacy.delegates.RecentOrderSelector
import com.telmeria.pharmacy.models.Order

open class RecentOrderAdapterFactory {

    open fun getAdapter(items: Map<Int, Map<Int, *>>?, delegate: RecentOrderSelector<Order>): RecentOrderAdapter {
        // A null map throws NullPointerException here.
        return RecentOrderAdapter(items!!, delegate)
    }
}
