/*
 * Holds orders in a mutable, non-null list that starts empty.
 */
package com.telmeria.pharmacy.models

class UserOrders {
    var orders: ArrayList<Order> = arrayListOf()
}
