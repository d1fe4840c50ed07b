/*
 * An open factory that builds an OrderTrackingStatusAdapter over shipment history; a null list
 * throws NullPointerException.
 */
package com.telmeria.pharmacy

import com.telmeria.pharmacy.adapters.OrderTrackingStatusAdapter
import com.telmeria.pharmacy.models.ShipmentHistory

open class OrderTrackingStatusAdapterFactory {
    open fun getAdapter(items: ArrayList<ShipmentHistory>?): OrderTrackingStatusAdapter {
        return OrderTrackingStatusAdapter(items!!)
    }
}
