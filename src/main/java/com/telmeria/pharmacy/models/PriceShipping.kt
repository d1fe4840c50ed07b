package com.telmeria.pharmacy.models

/**
 * A shipping option: its display name, also sent as the order's shipping option, and its cost.
 */
class PriceShipping {
    var type: String? = null
    var cost: Double = 0.0
}
