/*
 * Gives the current date parts and epoch time, and formats dates as MM-dd-yyyy or MM/dd/yy,
 * reading the device clock and default time zone each time it is called. Most members are open, so
 * they can be overridden. getDateFromMillisPlusMonths works on a Calendar held by the instance,
 * which it clears on every call.
 */
package com.telmeria.pharmacy.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class DateHelper {
    private val calendar = Calendar.getInstance()

    open val currentYear: Int get() {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    open val currentMonth: Int get() {
        // Calendar.MONTH is zero-based, so January returns 0, not 1.
        return Calendar.getInstance().get(Calendar.MONTH)
    }

    open val currentDay: Int get() {
        return Calendar.getInstance().get(Calendar.DATE)
    }

    open fun getCurrentDateMMddYYYY(): String {
        return getMMddYYYYFromDate(Calendar.getInstance().time)
    }

    open fun getCurrentDateTimeInMillis(): Long {
        return System.currentTimeMillis()
    }
    open fun getCurrentTimePlus30Min():Long{
        val currentTimeInMillis = System.currentTimeMillis()
        // 30 × 60000 = 1,800,000 milliseconds.
        return currentTimeInMillis + (30 * 60000) // Current time add thirty minutes in milliseconds

    }

    open fun getDateFromMillisPlusMonths(millis: Long, plusMonths: Int): String {
        // Clearing first means no earlier state carries over before the time is set from millis.
        calendar.clear()
        val date = Date(millis)
        calendar.time = date
        // Calendar.add moves into the next year when needed and clamps the day, so a 31st plus one
        // month lands on the last day of a shorter month.
        calendar.add(Calendar.MONTH, plusMonths)
        return getMMddYYYYFromDate(calendar.time)
    }
    private fun getMMddYYYYFromDate(date: Date): String {
        val dateFormat = SimpleDateFormat("MM-dd-yyyy")
        return dateFormat.format(date)
    }
    fun getMMddYYYYFromString(date: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("MM/dd/yy")
            // Turns yyyy-MM-dd input into MM/dd/yy, which drops the century.
            return outputFormat.format(inputFormat.parse(date))
        }
        catch(e: ParseException) {
            e.printStackTrace()
            // If parsing fails, the input comes back unchanged, so callers can get either format.
            return date
        }
    }
}
