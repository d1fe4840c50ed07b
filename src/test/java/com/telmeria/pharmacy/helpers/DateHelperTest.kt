/*
 * Checks two DateHelper conversions with fixed inputs: epoch milliseconds plus months formatted as
 * month-day-year, and a year-month-day string turned into a two-digit-year date.
 */
package com.telmeria.pharmacy.helpers

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat

class DateHelperTest {
    private val dateHelper = DateHelper()

    @Test
    fun addingMonthsClampsToTheLastDayOfAShorterMonth() {
        val millis = SimpleDateFormat("yyyy-MM-dd").parse("2021-01-31")!!.time
        // January 31 plus one month has no 31st, so the expected date falls back to 28 February;
        // 2021 is not a leap year.
        assertEquals("02-28-2021", dateHelper.getDateFromMillisPlusMonths(millis, 1))
        assertEquals("01-31-2022", dateHelper.getDateFromMillisPlusMonths(millis, 12))
    }

    @Test
    fun isoDatesBecomeTwoDigitYearDatesAndBadInputIsKept() {
        assertEquals("03/07/24", dateHelper.getMMddYYYYFromString("2024-03-07"))
        assertEquals("not a date", dateHelper.getMMddYYYYFromString("not a date"))
    }
}
