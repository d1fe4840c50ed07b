/*
 * Holds amounts, a date range and a roll-over flag with value equality over all six properties.
 * The amounts start as null and the dates as empty strings. hashCode combines the same six fields
 * in the same order, so equal instances hash alike.
 */
package com.telmeria.pharmacy.models

class OtcBenefits {
    var otcAmount: Double? = null
    var otcAmountAvailable: Double? = null
    var otcAmountSpent: Double? = null
    /**
     * Dates default to "" rather than null, so a fresh instance is not equal to one whose dates
     * were set to null.
     */
    var otcStartDate: String? = ""
    var otcEndDate: String? = ""
    /**
     * Defaults to false and is compared last in equals.
     */
    var otcRollOverFlag: Boolean = false
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val that = o as OtcBenefits
        // Null matches only null. Otherwise the amounts must be equal.
        if (if (otcAmount != null) otcAmount != that.otcAmount else that.otcAmount != null) {
            return false
        }
        if (if (otcAmountAvailable != null) otcAmountAvailable != that.otcAmountAvailable else that.otcAmountAvailable != null) {
            return false
        }
        if (if (otcAmountSpent != null) otcAmountSpent != that.otcAmountSpent else that.otcAmountSpent != null) {
            return false
        }
        if (if (otcStartDate != null) otcStartDate != that.otcStartDate else that.otcStartDate != null) {
            return false
        }
        // When the end dates match, the roll-over flag decides the result.
        return if (if (otcEndDate != null) otcEndDate != that.otcEndDate else that.otcEndDate != null) {
            false
        } else otcRollOverFlag == that.otcRollOverFlag
    }

    /**
     * The multiplier 31 is applied in field order. The Boolean adds its own hash.
     */
    override fun hashCode(): Int {
        var result = if (otcAmount != null) otcAmount.hashCode() else 0
        result = 31 * result + if (otcAmountAvailable != null) otcAmountAvailable.hashCode() else 0
        result = 31 * result + if (otcAmountSpent != null) otcAmountSpent.hashCode() else 0
        result = 31 * result + if (otcStartDate != null) otcStartDate.hashCode() else 0
        result = 31 * result + if (otcEndDate != null) otcEndDate.hashCode() else 0
        result = 31 * result + otcRollOverFlag.hashCode()
        return result
    }
}
