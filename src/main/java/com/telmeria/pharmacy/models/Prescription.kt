/*
 * Models one prescription read from and written to JSON through Jackson: the drug item, customer,
 * prescriber, images, fill and refill counts and dates, and status flags. Dates, days supply and
 * quantity stay as raw strings and are not parsed here. Prescriptions sort by the customer's
 * dependent code. Equality and hashing are written out by hand over the same set of fields, and
 * that set includes productType, which only the class itself can assign.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class Prescription(
        var item: PrescriptionItem? = null,
        var customer: Customer? = null,
        @field:JsonProperty("image")
        var image: ImageData? = null,
        @field:JsonProperty("key")
        var rxNumber: String? = null,
        var refillsRemaining: Int = 0,
        var expirationDate: String? = null,
        var lastFilledDate: String? = null,
        var nextFillDate: String? = null,
        var prescribedDate: String? = null,
        var status: String? = null,
        var fillStatus: String? = null,
        var daysSupply: String? = null,
        var quantity: String? = null,
        var physician: Physician? = null,
        @field:JsonProperty("copayConsent")
        var copayConsent: Boolean = false,
        @field:JsonProperty("isRefillable")
        var isRefillable: Boolean = false,
        @field:JsonProperty("isRenewable")
        var isRenewable: Boolean = false,
        @field:JsonProperty("autoRefill")
        var autoRefill: Boolean = false,
        @field:JsonProperty("isSpecialty")
        var isSpecialty: Boolean = false,
        @field:JsonProperty("archived")
        var archived: Boolean = false,
        var orderPriority: Int = 0,
        @field:JsonProperty("isExpired")
        var isExpired: Boolean = false,
        var previousNdc: String? = null,
        var planYearFillsRemaining: String? = null,
        @field:JsonProperty("imageItem")
        var imageItem: ImageItem? = null,
        @field:JsonProperty("hasLimitedSupply")
        var hasLimitedSupply: Boolean = false
) : Comparable<Prescription>, Serializable {


    // This property is not a constructor parameter, so both the constructor and copy() start it at
    // null.
    var productType: String? = null
        private set

    // Orders by dependentCode parsed as Int, ascending; for example, "01" against "02" gives -1.
    // A prescription with no customer or no code sorts after those with one. A non-numeric code
    // throws NumberFormatException.
    override fun compareTo(other: Prescription): Int {
        // Stays 0 when both codes are equal or both are missing.
        var result = 0
        // A missing code on the other side becomes Int.MAX_VALUE, so a code on this side compares
        // below it. For example, this "03" against no code gives 3 < MAX_VALUE and a result of -1.
        val v1 = other.customer?.dependentCode?.toInt() ?: Int.MAX_VALUE
        // This side uses null instead of the sentinel, so the branch below can tell that its own
        // code is missing.
        val v2 = if (customer != null && customer!!.dependentCode != null) customer!!.dependentCode!!.toInt() else null

        if (v2 != null) {
            if (v2 < v1) {
                result = -1
            } else if (v2 > v1) {
                result = 1
            }
        } else if (v1 != Int.MAX_VALUE) {
            result = 1
        }
        return result
    }

    // Checks every constructor property plus productType, so two prescriptions that differ only in
    // productType are unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Prescription

        if (item != other.item) return false
        if (customer != other.customer) return false
        if (image != other.image) return false
        if (rxNumber != other.rxNumber) return false
        if (refillsRemaining != other.refillsRemaining) return false
        if (expirationDate != other.expirationDate) return false
        if (lastFilledDate != other.lastFilledDate) return false
        if (nextFillDate != other.nextFillDate) return false
        if (prescribedDate != other.prescribedDate) return false
        if (status != other.status) return false
        if (fillStatus != other.fillStatus) return false
        if (daysSupply != other.daysSupply) return false
        if (quantity != other.quantity) return false
        if (productType != other.productType) return false
        if (physician != other.physician) return false
        if (copayConsent != other.copayConsent) return false
        if (isRefillable != other.isRefillable) return false
        if (isRenewable != other.isRenewable) return false
        if (autoRefill != other.autoRefill) return false
        if (isSpecialty != other.isSpecialty) return false
        if (archived != other.archived) return false
        if (orderPriority != other.orderPriority) return false
        if (isExpired != other.isExpired) return false
        if (previousNdc != other.previousNdc) return false
        if (planYearFillsRemaining != other.planYearFillsRemaining) return false
        if (imageItem != other.imageItem) return false
        if (hasLimitedSupply != other.hasLimitedSupply) return false

        return true
    }

    // Folds in the same fields as equals, in the same order: the running result is multiplied by
    // 31, then the next field's hash is added, with 0 for nulls. The Int fields refillsRemaining
    // and orderPriority are added directly. A field added to equals must also be added here to
    // keep equal objects on equal hashes.
    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (rxNumber?.hashCode() ?: 0)
        result = 31 * result + refillsRemaining
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (lastFilledDate?.hashCode() ?: 0)
        result = 31 * result + (nextFillDate?.hashCode() ?: 0)
        result = 31 * result + (prescribedDate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (fillStatus?.hashCode() ?: 0)
        result = 31 * result + (daysSupply?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + (physician?.hashCode() ?: 0)
        result = 31 * result + copayConsent.hashCode()
        result = 31 * result + isRefillable.hashCode()
        result = 31 * result + isRenewable.hashCode()
        result = 31 * result + autoRefill.hashCode()
        result = 31 * result + isSpecialty.hashCode()
        result = 31 * result + archived.hashCode()
        result = 31 * result + orderPriority
        result = 31 * result + isExpired.hashCode()
        result = 31 * result + (previousNdc?.hashCode() ?: 0)
        result = 31 * result + (planYearFillsRemaining?.hashCode() ?: 0)
        result = 31 * result + (imageItem?.hashCode() ?: 0)
        result = 31 * result + hasLimitedSupply.hashCode()
        return result
    }


}
