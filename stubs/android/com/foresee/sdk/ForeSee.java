// Stand-in for the survey library's entry point, com.foresee.sdk.ForeSee (the library is not served here).
// Plain stand-in: no survey is ever offered.
package com.foresee.sdk;

import android.app.Application;

public final class ForeSee {

    private ForeSee() {
    }

    public static void start(Application application) {
    }

    public static void checkIfEligibleForSurvey() {
    }
}
