/*
 * An alert amount with an on/off switch, off and zero by default.
 */
package com.telmeria.pharmacy.models

class HighPriceAlert {
    var amount: Double = 0.0
    var enabled: Boolean = false
}
