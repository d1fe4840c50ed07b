/*
 * Holds an address update reply; with no equals override, instances compare by reference.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class UpdateAddressResponse {
    @JsonProperty("isSuccessful")
    var isSuccessful: Boolean? = false
    var faultCode: String? = ""
    var addresses: UserAddresses? = null
}
