/*
 * Groups a user's recent orders by status into nullable lists that start empty, with flags telling
 * whether any orders or any recent orders exist.
 */
package com.telmeria.pharmacy.models

class RecentUserOrders() {
    var hasOrders = false
    var hasRecentOrders = false
    var recentlyDeliveredOrders: ArrayList<Order>? = ArrayList<Order>()
    var recentlyCancelledOrders: ArrayList<Order>? = ArrayList<Order>()
    var recentlyShippedOrders: ArrayList<Order>? = ArrayList<Order>()
    var recentlyActionRequiredOrders: ArrayList<Order>? = ArrayList<Order>()
    var recentlyOnHoldOrders: ArrayList<Order>? = ArrayList<Order>()
    var recentlyInProcess: ArrayList<Order>? = ArrayList<Order>()
}
