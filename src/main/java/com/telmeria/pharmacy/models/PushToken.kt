/*
 * Carries a push token along with its previous token and its platform name.
 */
package com.telmeria.pharmacy.models

data class PushToken(
    var token: String,
    var oldToken: String = "",
    var platform: String = "android"
)
