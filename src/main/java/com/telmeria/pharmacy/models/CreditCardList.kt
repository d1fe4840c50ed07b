/*
 * Wraps an optional list of credit cards that is null by default.
 */
package com.telmeria.pharmacy.models

import java.util.ArrayList

/**
 * creditCardList class
 */
data class CreditCardList @JvmOverloads
               constructor(
    var creditCards: ArrayList<CreditCard>? = null)
