/*
 * Holds a login session record that Jackson maps to and from JSON, bundling a LoginSession and
 * User with encrypted credential strings, tokens, MFA and terms-and-conditions fields under
 * matching JSON keys.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only authId and responseTemplateType lack defaults, so every constructor call must pass them,
 * even as null; the callback, MFA, contact and terms fields start as an empty string instead of
 * null.
 */
data class UserSessionCiam(

    @JsonProperty("session")
    var session: LoginSession? = null,

    @JsonProperty("user")
    var user: User? = null,

    @JsonProperty("sessionId")
    var sessionId: String? = null,

    @JsonProperty("encryptedUsername")
    var encryptedUsername: String? = null,

    @JsonProperty("encryptedPassword")
    var encryptedPassword: String? = null,

    @JsonProperty("encryptedGenKey")
    var encryptedGenKey: String? = null,


    @JsonProperty("loginToken")
    var loginToken: String? = null,

    @JsonProperty("authId")
    var authId: String?,

    @JsonProperty("responseTemplateType")
    var responseTemplateType: Int?,

    @JsonProperty("callbackIds")
    var callbackIds: String? = "",

    @JsonProperty("defaultMfa")
    var defaultMfa: String? = "",

    @JsonProperty("emailOrPhoneNumber")
    var emailOrPhoneNumber: String? = "",

    @JsonProperty("termsAndConditionsContentUrl")
    var termsAndConditionsContentUrl: String? = "",

    @JsonProperty("termsAndConditionsVersion")
    var termsAndConditionsVersion: String? = "",

    @JsonProperty("frTermsAndConditionsVersion")
    var frTermsAndConditionsVersion: String? = ""
)
