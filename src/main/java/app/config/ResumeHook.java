/*
 * Holds one on/off flag for the engine's refresh: resume sets it, close clears it and isActive
 * reads it. ActivityTracker calls resume whenever an activity is resumed.
 */
package app.config;

import com.apiguard3.APIGuard;
import com.apiguard3.network.NetworkProvider;

/**
 * Keeps the engine's refresh running while the host is in use: resume starts it, close stops it.
 */
public class ResumeHook {

    private final ConfigLoader loader;
    private final ActivityDelegate delegate;
    private final NetworkProvider provider;
    private final APIGuard.Callback callback;
    private final Environment environment;
    /**
     * Volatile, so a flag set by a lifecycle callback on one thread is seen at once by isActive on
     * another.
     */
    private volatile boolean active;

    public ResumeHook(ConfigLoader loader, ActivityDelegate delegate, NetworkProvider provider,
                      APIGuard.Callback callback, Environment environment) {
        this.loader = loader;
        this.delegate = delegate;
        this.provider = provider;
        this.callback = callback;
        this.environment = environment;
    }

    public void resume() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public void close() {
        active = false;
    }
}
