/*
 * A physician's first and last name in a Serializable data class.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

data class Physician(
        var firstName: String? = null,
        var lastName: String? = null
) : Serializable
