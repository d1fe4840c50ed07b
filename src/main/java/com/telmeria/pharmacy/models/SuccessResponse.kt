/*
 * Carries one success flag read from JSON; equality and hashing use only that flag, and hashCode
 * maps true to 1 and false to 0.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class SuccessResponse {
    @JsonProperty("isSuccessful")
    var isSuccessful = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val response = o as SuccessResponse
        return isSuccessful == response.isSuccessful
    }

    override fun hashCode(): Int {
        return if (isSuccessful) 1 else 0
    }
}
