/*
 * The order costs and the list of priced items, both nullable.
 */
package com.telmeria.pharmacy.models

class PricingResponse {
    var orderCosts: OrderCosts? = null
    var pricedItems: List<OrderPrice>? = null
}
