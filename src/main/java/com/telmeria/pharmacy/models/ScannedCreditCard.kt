package com.telmeria.pharmacy.models

import java.io.Serializable

/**
 * A card read by the camera scanner, handed to the add-payment sheet.
 */
class ScannedCreditCard : Serializable {
    var cardNumber: String? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
}
