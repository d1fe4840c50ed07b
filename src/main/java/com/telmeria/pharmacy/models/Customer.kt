/*
 * A person's first name, last name and dependent code; as a data class, equality compares all
 * three fields.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

data class Customer(
        var firstName: String? = null,
        var lastName: String? = null,
        var dependentCode: String? = null
) : Serializable
