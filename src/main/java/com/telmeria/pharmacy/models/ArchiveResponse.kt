/*
 * The annotation keeps the JSON key as isSuccessful rather than successful; the flag is false
 * until set.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class ArchiveResponse {
    @JsonProperty("isSuccessful")
    var isSuccessful = false
}
