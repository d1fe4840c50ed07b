/*
 * A disease as a key and a name, both null until set.
 */
package com.telmeria.pharmacy.models

class Disease {
    var key: String? = null
    var name: String? = null
}
