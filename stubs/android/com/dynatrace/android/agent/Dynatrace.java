// Stand-in for the monitoring agent's entry point, com.dynatrace.android.agent.Dynatrace (the agent is not
// served here). Plain stand-in: nothing is monitored or sent.
package com.dynatrace.android.agent;

import android.app.Application;

import com.dynatrace.android.agent.conf.Configuration;

public final class Dynatrace {

    private Dynatrace() {
    }

    public static void startup(Application application, Configuration configuration) {
    }

    /** Accepts a null user name. */
    public static void identifyUser(String userName) {
    }
}
