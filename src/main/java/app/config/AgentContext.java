package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * What the agent session knows of the host: its context, the loaded configuration and the
 * application's info.
 */
public class AgentContext {

    private final Context context;
    private final ConfigLoader loader;
    private final ApplicationInfo appInfo;

    public AgentContext(Context context, ConfigLoader loader, ApplicationInfo appInfo) {
        this.context = context;
        this.loader = loader;
        this.appInfo = appInfo;
    }
}
