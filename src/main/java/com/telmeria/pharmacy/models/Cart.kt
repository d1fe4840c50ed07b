package com.telmeria.pharmacy.models

/**
 * prescriptions: dependent code to rx number to prescription. otcs: NDC to product.
 */
class Cart {
    var prescriptions: LinkedHashMap<String, LinkedHashMap<String, Prescription>> = LinkedHashMap()
    var otcs: LinkedHashMap<String, Product> = LinkedHashMap()
}
