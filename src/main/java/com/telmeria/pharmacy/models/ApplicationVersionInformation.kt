/*
 * A numeric version code, zero by default, and a version number string.
 */
package com.telmeria.pharmacy.models

class ApplicationVersionInformation {
    var versionCode: Long = 0
    var versionNumber: String? = null
}
