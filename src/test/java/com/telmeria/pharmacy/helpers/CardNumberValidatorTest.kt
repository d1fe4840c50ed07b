/*
 * Checks CardNumberValidator by attaching it to a plain EditText as both its text watcher and its
 * input filter, then reading what it reports, which brand it names, and which icon it shows. Each
 * setText runs the filter and then the watcher, and the watcher sends a pair to the listener: the
 * first element is true for a known brand that passes the Luhn check, and the second is true for a
 * complete number.
 */
package com.telmeria.pharmacy.helpers

import android.app.Application
import android.text.InputFilter
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.listeners.CreditCardNumberListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardNumberValidatorTest {
    /**
     * Material's TextInputLayout needs an app theme, so the application context is wrapped in
     * AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val image = ImageView(context)
    /**
     * Never cleared, so it always holds the last pair the listener received.
     */
    private var report: Pair<Boolean, Boolean>? = null
    private val validator = CardNumberValidator(TextInputLayout(context), image, object : CreditCardNumberListener {
        override fun isValid(isValid: Pair<Boolean, Boolean>) { report = isValid }
    })
    private val field = EditText(context).apply {
        addTextChangedListener(validator)
        // As an input filter, the validator can trim or reshape text before the watcher sees it.
        filters = arrayOf<InputFilter>(validator)
    }

    private fun enter(number: String): Pair<Boolean, Boolean>? {
        field.setText(number)
        return report
    }

    @Test
    fun validityNeedsAKnownBrandAndTheLuhnCheckAndFullLengthIsReportedApart() {
        assertEquals(Pair(true, true), enter("4111111111111111"))
        assertEquals(Pair(false, true), enter("4111111111111112"))
        // "4242" passes the Luhn check (2, 8, 2, 8 sum to 20) but is too short to be complete.
        assertEquals(Pair(true, false), enter("4242"))
        assertEquals(Pair(false, true), enter("0000000000000000"))
    }

    @Test
    fun theBrandComesFromThePrefixUnderTheNameTheServerUses() {
        // Each range is checked at its edges, 2221 to 2720 and 644 to 649, and the prefixes just
        // outside them (2220, 2721, 643, 6012, 56) must give no brand name.
        val expected = mapOf(
            "4" to "Visa", "34" to "American Express", "37" to "American Express",
            "51" to "MasterCard", "55" to "MasterCard", "2221" to "MasterCard", "2720" to "MasterCard",
            "6011" to "Discover", "65" to "Discover", "644" to "Discover", "649" to "Discover",
            "56" to "", "2220" to "", "2721" to "", "6012" to "", "643" to ""
        )
        for ((prefix, brand) in expected) {
            enter(prefix)
            // The prefix is the failure message, so a failing case names itself.
            assertEquals(prefix, brand, validator.getTypeStr())
        }
        enter("37")
        assertEquals(R.drawable.ic_amex_single, shadowOf(image.drawable).createdFromResId)
        enter("9")
        // A prefix with no brand removes the icon.
        assertNull(image.drawable)
    }

    @Test
    fun digitsAreGroupedAndCappedByBrand() {
        // The filter caps an American Express number at 15 digits, so the 17 typed digits become
        // 378282246310005, which is valid and complete.
        assertEquals(Pair(true, true), enter("37828224631000599"))
        field.text.append("1")
        // A further digit is dropped, and the 15 digits are grouped 4, 6, 5.
        assertEquals("3782 822463 10005", field.text.toString())
    }
}
