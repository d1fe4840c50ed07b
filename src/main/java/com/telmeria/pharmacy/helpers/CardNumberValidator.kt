package com.telmeria.pharmacy.helpers

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spanned
import android.text.TextWatcher
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.listeners.CreditCardNumberListener

/**
 * Input filter and text watcher of a card number field. The filter lets only digits and spaces in,
 * up to the card type's length. After each change the watcher detects the card type from the
 * number's prefix, shows its image, groups the digits with spaces (4-4-4-4, American Express
 * 4-6-5), clears the field's error while typing, and reports to the listener whether the number
 * is valid (known type and Luhn check) and whether it has reached full length.
 */
class CardNumberValidator(
    private val textInputLayout: TextInputLayout,
    private val cardTypeImage: ImageView,
    private val listener: CreditCardNumberListener
) : TextWatcher, InputFilter {

    private enum class CardType(val typeStr: String, val groups: IntArray, val imageRes: Int) {
        VISA("Visa", intArrayOf(4, 4, 4, 4), R.drawable.ic_visa_single),
        MASTERCARD("MasterCard", intArrayOf(4, 4, 4, 4), R.drawable.ic_mastercard_single),
        AMERICAN_EXPRESS("American Express", intArrayOf(4, 6, 5), R.drawable.ic_amex_single),
        DISCOVER("Discover", intArrayOf(4, 4, 4, 4), R.drawable.ic_discover_single);

        val length: Int get() = groups.sum()
    }

    private var cardType: CardType? = null
    private var isFormatting = false

    /**
     * The detected card type as the server names it, or "" when the number matches none.
     */
    fun getTypeStr(): String = cardType?.typeStr ?: ""

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val digitsBefore = digitsOf(dest.subSequence(0, dstart))
        val digitsAfter = digitsOf(dest.subSequence(dend, dest.length))
        val allowed = source.subSequence(start, end).filter { it.isDigit() || it == ' ' }
        val maxLength = lengthOf(detect(digitsBefore + digitsOf(allowed) + digitsAfter))
        var room = maxLength - digitsBefore.length - digitsAfter.length
        val kept = StringBuilder()
        for (c in allowed) {
            if (c == ' ') {
                kept.append(c)
            } else if (room > 0) {
                kept.append(c)
                room--
            }
        }
        // null keeps the source as typed.
        return if (kept.length == end - start) null else kept
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The regrouping below changes the text again, which must not run this a second time.
        if (isFormatting || s == null) {
            return
        }
        val digits = digitsOf(s)
        val type = detect(digits)
        cardType = type

        val formatted = group(digits, type)
        if (formatted != s.toString()) {
            // The cursor stays after the same number of digits.
            val digitsBeforeCursor = digitsOf(s.subSequence(0, Selection.getSelectionEnd(s).coerceIn(0, s.length))).length
            isFormatting = true
            s.replace(0, s.length, formatted)
            isFormatting = false
            var cursor = 0
            var seen = 0
            while (cursor < formatted.length && seen < digitsBeforeCursor) {
                if (formatted[cursor].isDigit()) seen++
                cursor++
            }
            Selection.setSelection(s, cursor)
        }

        if (type != null) {
            cardTypeImage.setImageResource(type.imageRes)
        } else {
            cardTypeImage.setImageDrawable(null)
        }
        textInputLayout.error = null
        listener.isValid(Pair(type != null && passesLuhn(digits), digits.length == lengthOf(type)))
    }

    private fun digitsOf(text: CharSequence): String = text.filter { it.isDigit() }.toString()

    /**
     * Unknown types are allowed the 16 digits of most cards.
     */
    private fun lengthOf(type: CardType?): Int = type?.length ?: 16

    /**
     * Visa 4; MasterCard 51-55 and 2221-2720; American Express 34 and 37; Discover 6011, 644-649
     * and 65.
     */
    private fun detect(digits: String): CardType? {
        fun prefix(n: Int): Int = if (digits.length >= n) digits.substring(0, n).toInt() else -1
        return when {
            digits.startsWith("4") -> CardType.VISA
            prefix(2) == 34 || prefix(2) == 37 -> CardType.AMERICAN_EXPRESS
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> CardType.MASTERCARD
            prefix(4) == 6011 || prefix(2) == 65 || prefix(3) in 644..649 -> CardType.DISCOVER
            else -> null
        }
    }

    private fun group(digits: String, type: CardType?): String {
        val groups = type?.groups ?: intArrayOf(4, 4, 4, 4)
        val result = StringBuilder()
        var index = 0
        for (size in groups) {
            if (index >= digits.length) break
            if (index > 0) result.append(' ')
            val next = minOf(index + size, digits.length)
            result.append(digits, index, next)
            index = next
        }
        // Digits beyond the last group (possible after the type changed) stay at the end.
        if (index < digits.length) result.append(digits, index, digits.length)
        return result.toString()
    }

    /**
     * Luhn check: from the rightmost digit, every second digit is doubled (minus 9 when above 9),
     * and the sum of all digits must be a multiple of 10.
     */
    private fun passesLuhn(digits: String): Boolean {
        if (digits.isEmpty()) return false
        var sum = 0
        for (i in digits.indices) {
            var d = digits[digits.length - 1 - i] - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }
}
