/*
 * Holds a cipher text together with the initialization vector it was encrypted with, so both
 * travel as one value.
 */
package com.telmeria.pharmacy.helpers

data class EncryptedData(val cipherText: ByteArray, val initializationVector: ByteArray) {

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EncryptedData

        // contentEquals compares the bytes, because == on arrays would only compare references.
        if (!cipherText.contentEquals(other.cipherText)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cipherText.contentHashCode()
        // The multiplier of 31 combines the two content hashes, so equal contents always give
        // equal hash codes, as equals needs.
        result = 31 * result + initializationVector.contentHashCode()
        return result
    }
}
