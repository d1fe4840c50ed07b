package com.telmeria.pharmacy.listeners

import com.telmeria.pharmacy.models.OrderItem

interface HighCopaySheetListener {
    /**
     * Both callbacks get a mutable map from OrderItem to flag.
     */
    fun onApproveCopay(approvedMap: MutableMap<OrderItem, Boolean>)
    fun onDenyAllCopay(approvedMap: MutableMap<OrderItem, Boolean>)
}
