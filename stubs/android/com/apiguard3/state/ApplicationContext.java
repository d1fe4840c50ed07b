// Stand-in for the request-guard library's context holder, com.apiguard3.state.ApplicationContext (the
// library is not served here). It keeps the application context the engine is started with.
package com.apiguard3.state;

import android.app.Application;
import android.content.Context;

public class ApplicationContext {
    private static final ApplicationContext instance = new ApplicationContext();
    private volatile Context context;

    public static ApplicationContext getInstance() {
        return instance;
    }

    /** The application context, or null before initialize. */
    public static Context get() {
        return instance.context;
    }

    public void initialize(Application application) {
        context = application.getApplicationContext();
    }
}
