/*
 * A session id, an encrypted username and key, and a login token, in a data class.
 */
package com.telmeria.pharmacy.models

data class LoginSession(
        var sessionId: String? = null,
        var encryptedUsername: String? = null,
        var encryptedGenKey: String? = null,
        var loginToken: String? = null
)
