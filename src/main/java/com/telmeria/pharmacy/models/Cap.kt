package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A bottle cap option; the selected one is the member's preference.
 */
class Cap {
    var key: String? = null
    var type: String? = null
    @JsonProperty("isSelected")
    var isSelected = false
}
