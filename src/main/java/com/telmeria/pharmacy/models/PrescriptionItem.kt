/*
 * A prescription's label, NDC and a URL, all nullable, in a Serializable data class.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

data class PrescriptionItem(
        var label: String? = null,
        var ndc: String? = null,
        var vucaHealthUrl: String? = null
) : Serializable
