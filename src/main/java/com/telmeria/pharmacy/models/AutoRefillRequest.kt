package com.telmeria.pharmacy.models

/**
 * Rx number to the auto-refill flag wanted for it.
 */
class AutoRefillRequest {
    var autoRefillsDict: MutableMap<String, Boolean>? = null
}
