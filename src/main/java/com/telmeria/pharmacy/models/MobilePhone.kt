/*
 * Wraps a mobile phone number, which is null until set.
 */
package com.telmeria.pharmacy.models

class MobilePhone {
    var phoneNumber: String? = null
}
