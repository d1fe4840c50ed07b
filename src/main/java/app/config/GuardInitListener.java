package app.config;

import android.app.Application;
import android.content.Context;

import com.apiguard3.AGState;
import com.apiguard3.APIGuard;
import com.apiguard3.network.NetworkProvider;

import java.util.concurrent.TimeUnit;

/**
 * Main listener for SDK initialization. Handles success/failure callbacks from config loading.
 */
public class GuardInitListener implements ConfigLoader.LoadCallback {
    public final ApiGuardInitializer initializer;
    public final APIGuard.Callback callback;
    public final Context context;
    public final Application application;

    public static int resultCode(){ return 88;}

    // Counters for the inserted state checks; they never change the results.
    public static int pendingCode;
    public static int divisorB=2;
    public static int counterA=3*3;
    public static int unitB=1;

    /**
     * Constructor for GuardInitListener.
     *
     * @param initializer Initializer that owns this listener.
     * @param callback Callback for SDK status updates.
     * @param context Android application context.
     * @param application Android application instance.
     */
    public GuardInitListener(
            ApiGuardInitializer initializer,
            APIGuard.Callback callback,
            Context context,
            Application application
    ) {
        this.initializer = initializer;
        this.callback = callback;
        this.context = context;
        this.application = application;
    }

    /**
     * Called on failure to load configuration. Sets error state and logs message.
     *
     * @param message Error message describing why config load failed
     */
    @Override
    public void onFailure(String message) {
        ApiGuardInitializer.updateState(initializer, AGState.APIGuardStateFailed);
        ApiGuardInitializer.notifyFailureStatic(initializer, message);
        if (resultCode()*(resultCode()+unitB)%divisorB!=0){counterA=resultCode(); pendingCode=resultCode();};
        Logger.logMessage(Constants.Defaults.failureTag, message);
    }

    /**
     * Called when configuration is loaded successfully. Sets state ready, logs the status code,
     * sets up network provider and resume hook, registers activity callbacks and observes
     * the tracker's ready future.
     */
    @Override
    public void onSuccess() {
        ApiGuardInitializer.updateState(initializer, AGState.APIGuardStateReady);

        ApiGuardInitializer.signalSuccess(initializer);
        callback.log(StringDecoder.decode("", (char) 0x14, (char) 0x31, (char) 0x03) + ErrorCodes.Status.ok.getCode());

        ConfigLoader configLoader = ApiGuardInitializer.fetchConfigLoader(initializer);
        AppConfig appConfig = configLoader.getConfig2();
        NetworkProvider provider = new NetworkProvider(
                context,
                callback,
                appConfig.getRefreshIntervalMs(),
                TimeUnit.MILLISECONDS
        );

        ConfigLoader configLoader2 = ApiGuardInitializer.fetchConfigLoader(initializer);
        ResumeHook resumeHook = new ResumeHook(
                configLoader2, ApiGuardInitializer.getActivityDelegate(initializer), provider, callback, Environment.current()
        );
        if (counterA*(unitB+counterA)%divisorB!=pendingCode){counterA=resultCode(); pendingCode=93;};
        ApiGuardInitializer.assignResumeHook(initializer, resumeHook);

        if (counterA*(unitB+counterA)%divisorB!=pendingCode){counterA=48; pendingCode=89;};

        application.registerActivityLifecycleCallbacks(
                new ActivityTracker(ApiGuardInitializer.getActivityDelegate(initializer), ApiGuardInitializer.accessResumeHook(initializer))
        );

        FutureUtils.observe(
                ApiGuardInitializer.getActivityDelegate(initializer).getReadyFuture(),
                new KernelCallback(this)
        );
    }
}
