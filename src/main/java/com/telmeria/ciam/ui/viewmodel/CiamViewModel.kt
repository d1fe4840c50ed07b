/*
 * Holds shared sign-in state: an error count, a first-setup flag, the current contact-input state
 * and three callbacks the host assigns.
 */
package com.telmeria.ciam.ui.viewmodel

import androidx.lifecycle.ViewModel

class CiamViewModel : ViewModel() {

    enum class PhoneOrEmailState {
        PHONE_OR_EMAIL_NULL,
        PHONE_OR_EMAIL_BAD,
        PHONE_OR_EMAIL_REPEATED,
        PHONE_OR_EMAIL_ERASE
    }

    var errorCount = 0
    var isFirstSetup = true

    var phoneOrEmailState = PhoneOrEmailState.PHONE_OR_EMAIL_NULL

    /**
     * Each callback must be assigned before it is invoked, because reading an unset lateinit
     * property throws.
     */
    lateinit var onFirstTimeDialogShown: () -> Unit
    lateinit var onPasswordCheck: (String) -> Unit
    lateinit var onCiamFinished: (Int) -> Unit

}
