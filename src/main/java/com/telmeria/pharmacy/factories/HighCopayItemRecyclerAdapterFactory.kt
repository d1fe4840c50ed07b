/*
 * Builds the high-copay item adapter. Because approvedMap defaults to null and comes before
 * delegate, callers that skip approvedMap must pass delegate by name.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.HighCopayItemAdapterRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.models.OrderItem

class HighCopayItemRecyclerAdapterFactory {
    fun getHighCopayItemAdapter(items: List<OrderItem>, approvedMap: Map<OrderItem, Boolean>? = null, delegate: AnyItemSelector): HighCopayItemAdapterRecyclerAdapter{
        return HighCopayItemAdapterRecyclerAdapter(items, approvedMap, delegate)
    }
}
