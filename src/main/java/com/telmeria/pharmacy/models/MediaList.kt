package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One contact medium of a preference; index 0 of the list is e-mail and 1 is phone.
 */
class MediaList : Serializable {
    @JsonProperty("isSelected")
    var isSelected = false
}
