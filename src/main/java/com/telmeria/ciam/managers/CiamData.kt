/*
 * Carries the six values that CiamManager.start copies into its shared fields.
 */
package com.telmeria.ciam.managers

data class CiamData(
    val authId: String,
    val callbackIds: String,
    val mfaType: String,
    val mfaValue: String,
    val deviceCheck: String,
    val encryptedUsername: String
)
