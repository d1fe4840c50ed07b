/*
 * An allergy as a key and a name, both null until set.
 */
package com.telmeria.pharmacy.models

class Allergy {
    var key: String? = null
    var name: String? = null
}
