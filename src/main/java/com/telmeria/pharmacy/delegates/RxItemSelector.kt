/*
 * Selection callback for RxRequest items whatever T is, where action defaults to empty and data to
 * null.
 */
package com.telmeria.pharmacy.delegates

import com.telmeria.pharmacy.models.RxRequest

interface RxItemSelector<in T> {
    fun itemSelected(item: RxRequest, action: String = "", data: Any? = null)
}
