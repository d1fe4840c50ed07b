/*
 * Models a member profile read from JSON: identity strings, names, enrollment and benefit data,
 * addresses, and a list of dependents that are themselves User objects. The annotations on the
 * boolean flags read them from JSON keys with an is prefix. equals and hashCode cover all twenty
 * properties, so comparing or hashing a user also walks its dependents, addresses and benefits.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The class is open, but equals requires the exact same runtime class, so a subclass instance
 * never equals a plain User, even with identical values.
 */
open class User {
    /**
     * memberGenKey, memberId, personId, akaname and pharmacyId have private setters, so code
     * outside this class can read them but not assign them.
     */
    var memberGenKey: String? = null
        private set
    var memberId: String? = null
        private set
    var firstName: String? = null
    var lastName: String? = null
    var dependentCode: String? = null
    /**
     * Each dependent is a full User, so equals and hashCode recurse into the list element by
     * element; null entries are allowed, and list order matters for both.
     */
    var dependents: List<User?>? = null
    var personId: String? = null
        private set
    var startDate: String? = null
    var otcBenefits: OtcBenefits? = null
    var akaname: String? = null
        private set
    var pharmacyId: String? = null
        private set
    @JsonProperty("isSpecialty")
    var specialty = false
    @JsonProperty("isTraditional")
    var traditional = false
    var userAddresses: UserAddresses? = null
    var email: String? = null
    @JsonProperty("isOtcEligible")
    var otcEligible = false

    @JsonProperty("isPreEffectiveUser")
    var preEffectiveUser = false
    /**
     * Unlike the other strings, this one defaults to empty rather than null, and equals treats
     * those two values as different.
     */
    var otcPeriodicity: String? = ""

    @JsonProperty("isMedicare")
    var medicare = false

    @JsonProperty("isIncommCardHolder")
    var isIncommCardHolder = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (akaname != other.akaname) return false
        if (memberGenKey != other.memberGenKey) return false
        if (memberId != other.memberId) return false
        if (dependentCode != other.dependentCode) return false
        if (personId != other.personId) return false
        if (pharmacyId != other.pharmacyId) return false
        if (specialty != other.specialty) return false
        if (traditional != other.traditional) return false
        if (otcEligible != other.otcEligible) return false
        if (preEffectiveUser != other.preEffectiveUser) return false
        if (medicare != other.medicare) return false
        if (isIncommCardHolder != other.isIncommCardHolder) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (dependents != other.dependents) return false
        if (startDate != other.startDate) return false
        if (otcBenefits != other.otcBenefits) return false
        if (otcPeriodicity != other.otcPeriodicity) return false
        if (email != other.email) return false
        if (userAddresses != other.userAddresses) return false

        return true
    }

    override fun hashCode(): Int {
        // A null contributes 0, so the fold starts at 0 when akaname is unset; each later step
        // multiplies the running total by 31 before adding, and Int overflow wraps silently.
        var result = akaname?.hashCode() ?: 0
        result = 31 * result + (memberGenKey?.hashCode() ?: 0)
        result = 31 * result + (memberId?.hashCode() ?: 0)
        result = 31 * result + (dependentCode?.hashCode() ?: 0)
        result = 31 * result + (personId?.hashCode() ?: 0)
        result = 31 * result + (pharmacyId?.hashCode() ?: 0)
        result = 31 * result + specialty.hashCode()
        result = 31 * result + traditional.hashCode()
        result = 31 * result + otcEligible.hashCode()
        result = 31 * result + preEffectiveUser.hashCode()
        result = 31 * result + medicare.hashCode()
        result = 31 * result + isIncommCardHolder.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (dependents?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (otcBenefits?.hashCode() ?: 0)
        result = 31 * result + (otcPeriodicity?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (userAddresses?.hashCode() ?: 0)
        return result
    }


}
