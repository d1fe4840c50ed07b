/*
 * Checks StringHelper's formatting and validation with fixed values. A one-digit expiry month is
 * padded and null gives an empty string. Amounts get thousands separators and two decimals. Email
 * checks reject a missing domain and null.
 */
package com.telmeria.pharmacy.helpers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringHelperTest {
    @Test
    fun expirationMonthsArePaddedToTheTwoDigitsOfMmYyyyEntry() {
        assertEquals("03", StringHelper.formatExpirationMonth("3"))
        assertEquals("11", StringHelper.formatExpirationMonth("11"))
        assertEquals("", StringHelper.formatExpirationMonth(null))
    }

    @Test
    fun amountsGroupThousandsAndKeepTwoDecimals() {
        // 1234.5 gains a comma and a trailing zero.
        assertEquals("$1,234.50", StringHelper.getDollarAmountString(1234.5))
        assertEquals("0.05", StringHelper.getDecimalString(0.05))
    }

    @Test
    fun onlyAWholeEmailAddressIsValid() {
        assertTrue(StringHelper.isValidEmail("member@example.com"))
        assertFalse(StringHelper.isValidEmail("member@"))
        assertFalse(StringHelper.isValidEmail(null))
    }
}
