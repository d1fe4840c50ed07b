/*
 * Drug selection callback: item is typed Drugs whatever T is, and action defaults to the
 * order-item-cancelled string.
 */
package com.telmeria.pharmacy.delegates

import com.telmeria.pharmacy.models.Drugs

interface RxDrugitemSelector<in T> {
    fun itemSelected(item: Drugs, action: String = "com.telmeria.pharmacy.OrderDetailActivity.ORDER_ITEM_CANCELLED", data: Any? = null)
}
