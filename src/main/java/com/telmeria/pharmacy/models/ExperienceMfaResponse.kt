package com.telmeria.pharmacy.models

/**
 * Switches for the new login, registration and forgot-password flows. Not wrapped in ApiResponse.
 */
class ExperienceMfaResponse {
    var data: ExperienceMfaData? = null

    class ExperienceMfaData {
        var newLogin: Boolean? = null
        var newRegistration: Boolean? = null
        var newForgotPwd: Boolean? = null
    }
}
