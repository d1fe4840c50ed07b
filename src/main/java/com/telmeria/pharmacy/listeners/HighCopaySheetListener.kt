package com.telmeria.pharmacy.listeners

import com.telmeria.pharmacy.models.OrderItem

interface HighCopaySheetListener {
    /**
     * Both callbacks get a read-only map from OrderItem to flag.
     */
    fun onApproveCopay(approvedMap: Map<OrderItem, Boolean>)
    fun onDenyAllCopay(approvedMap: Map<OrderItem, Boolean>)
}
