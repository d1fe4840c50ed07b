/*
 * Wraps one on/off flag read from the JSON key isOn; equality uses only that flag, and hashCode
 * maps true to 1 and false to 0.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class UpsMyChoiceResponse {
    @JsonProperty("isOn")
    var isOn = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val response = o as UpsMyChoiceResponse
        return isOn == response.isOn
    }

    override fun hashCode(): Int {
        return if (isOn) 1 else 0
    }
}
