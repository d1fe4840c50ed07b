// Stand-in for the analytics library's entry point, com.digitalanalytics.api.DigitalAnalytics (the library is
// not served here). Plain stand-in: nothing is recorded or sent.
package com.digitalanalytics.api;

import android.app.Application;
import android.content.Context;

public final class DigitalAnalytics {

    private DigitalAnalytics() {
    }

    public static void startup(Application application) {
    }

    public static void startNewSession(Context context) {
    }

    public static void shutdown() {
    }

    public static void firePageview(String pageId, String categoryId, String searchTerm, String searchResults,
                                    String[] attributes, String extraFields) {
    }

    /** Accepts a null registration id. */
    public static void fireRegistration(String registrationId, String email, String city, String state,
                                        String postalCode, String[] attributes) {
    }
}
