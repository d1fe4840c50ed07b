/*
 * Reports card number validity as a pair of boolean flags.
 */
package com.telmeria.pharmacy.listeners

interface CreditCardNumberListener {
    fun isValid(isValid: Pair<Boolean, Boolean>)
}
