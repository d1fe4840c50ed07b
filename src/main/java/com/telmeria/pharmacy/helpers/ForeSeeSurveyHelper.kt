/*
 * Passes calls through to the ForeSee SDK's start and survey-eligibility methods, using open
 * methods that can be overridden.
 */
package com.telmeria.pharmacy.helpers

import android.app.Application
import com.foresee.sdk.ForeSee

/**
 * Starting point for the ForeSee survey
 */
open class ForeSeeSurveyHelper {

    open fun initialize(app: Application) {
        ForeSee.start(app)
    }

    open fun checkIfEligibleForSurvey() {
        ForeSee.checkIfEligibleForSurvey()
    }
}
