// Stand-in for the monitoring agent's configuration builder,
// com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder (the agent is not served here).
package com.dynatrace.android.agent.conf;

/**
 * Builds a Configuration from the id, beacon URL and crash flag, which is false unless set.
 */
public class DynatraceConfigurationBuilder {
    private final String applicationId;
    private final String beaconUrl;
    private boolean crashReporting;

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public DynatraceConfigurationBuilder withCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
        return this;
    }

    public Configuration buildConfiguration() {
        return new Configuration(applicationId, beaconUrl, crashReporting);
    }
}
