/*
 * Holds the balance owed, a high-price alert that starts disabled at zero, and cap options.
 */
package com.telmeria.pharmacy.models

class AccountInformation {
    var outstandingBalance: Double = 0.0
    var highPriceAlert: HighPriceAlert = HighPriceAlert()
    var caps: MutableList<Cap>? = null
}
