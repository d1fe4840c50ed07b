/*
 * Listens to the host's activity lifecycle and, each time any activity returns to the foreground,
 * calls resume on the engine's hook; every other lifecycle event passes with no effect.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Resumes the engine's hook whenever an activity of the host comes to the foreground.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final ActivityDelegate delegate;
    private final ResumeHook hook;

    public ActivityTracker(ActivityDelegate delegate, ResumeHook hook) {
        this.delegate = delegate;
        this.hook = hook;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The hook may be absent, in which case resuming an activity changes nothing.
        if (hook != null) {
            hook.resume();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    /**
     * Pausing leaves the hook as it is; in the code shown, only ResumeHook.close turns it off
     * again.
     */
    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
