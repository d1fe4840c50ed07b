package com.telmeria.pharmacy.helpers

import android.util.Patterns
import java.text.DecimalFormat

object StringHelper {
    /**
     * Pads a month to two digits: "3" gives "03", "11" stays "11", and null gives "".
     */
    fun formatExpirationMonth(month: String?): String {
        return month?.padStart(2, '0') ?: ""
    }

    /**
     * Groups thousands and keeps two decimals, so 1234.5 gives "1,234.50".
     */
    fun getDecimalString(value: Double): String {
        return DecimalFormat("#,##0.00").format(value)
    }

    /**
     * The decimal string with a leading "$", so 1234.5 gives "$1,234.50".
     */
    fun getDollarAmountString(value: Double): String {
        return "$" + getDecimalString(value)
    }

    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
