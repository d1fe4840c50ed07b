/*
 * A phone number together with the verification code entered for it.
 */
package com.telmeria.pharmacy.models

class VerifyPhoneRequest {
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
