package com.telmeria.ciam.managers

/**
 * Ordinals follow declaration order; reordering entries changes them.
 */
enum class CiamStatus {
    CiamFailed,
    CiamSetupTryLogin,
    CiamSetupSuccess,
    CiamUnrecognizedSuccess,
    CiamFirstTimeDialogShown
}
