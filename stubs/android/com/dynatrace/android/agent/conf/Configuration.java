// Stand-in for the monitoring agent's configuration, com.dynatrace.android.agent.conf.Configuration (the
// agent is not served here). It keeps the values it was built from.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    final String applicationId;
    final String beaconUrl;
    final boolean crashReporting;

    Configuration(String applicationId, String beaconUrl, boolean crashReporting) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.crashReporting = crashReporting;
    }
}
