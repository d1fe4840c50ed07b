/*
 * Collects the details of a prescription transfer as a java.io.Serializable object: an optional
 * address and guest block, prescriber contact strings and up to four image strings. equals
 * compares all ten properties one by one, and hashCode folds the same ten with the multiply-by-31
 * scheme, so equal objects always hash alike.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class TransferRxRequest : Serializable {
    var Address: UserAddress? = null
    /**
     * Starts as an empty string but accepts null; equals treats null and empty as different
     * values, though both hash to 0.
     */
    var PrescriptionFor: String? = ""
    var PrescriberName = ""
    var PrescriberPhoneNumber = ""
    var PrescriberFaxNumber = ""
    var GuestTransfer: GuestTransfer? = null
    var Image1: String? = null
    var Image2: String? = null
    var Image3: String? = null
    var Image4: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransferRxRequest

        if (Address != other.Address) return false
        if (PrescriptionFor != other.PrescriptionFor) return false
        if (PrescriberName != other.PrescriberName) return false
        if (PrescriberPhoneNumber != other.PrescriberPhoneNumber) return false
        if (PrescriberFaxNumber != other.PrescriberFaxNumber) return false
        if (GuestTransfer != other.GuestTransfer) return false
        if (Image1 != other.Image1) return false
        if (Image2 != other.Image2) return false
        if (Image3 != other.Image3) return false
        if (Image4 != other.Image4) return false

        return true
    }

    override fun hashCode(): Int {
        // A fresh object hashes to 0, because every null property and every empty string
        // contributes 0 at each step.
        var result = Address?.hashCode() ?: 0
        result = 31 * result + (PrescriptionFor?.hashCode() ?: 0)
        result = 31 * result + PrescriberName.hashCode()
        result = 31 * result + PrescriberPhoneNumber.hashCode()
        result = 31 * result + PrescriberFaxNumber.hashCode()
        result = 31 * result + (GuestTransfer?.hashCode() ?: 0)
        result = 31 * result + (Image1?.hashCode() ?: 0)
        result = 31 * result + (Image2?.hashCode() ?: 0)
        result = 31 * result + (Image3?.hashCode() ?: 0)
        result = 31 * result + (Image4?.hashCode() ?: 0)
        return result
    }
}
