package app.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.apiguard3.AGRequest;
import com.apiguard3.AGResponse;
import com.apiguard3.AGState;
import com.apiguard3.APIGuard;
import com.apiguard3.NotReadyException;
import com.apiguard3.perf.TimeTracker;
import com.apiguard3.state.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiGuardInitializer
{
    private volatile AGState state = AGState.APIGuardStateNotReady;
    private final Object stateLock = new Object();

    private volatile ConfigLoader configLoader;

    private APIGuard.InitializationCallback initCallback;

    private String baseUrl;

    private SdkInitializedCallback sdkInitCallback;
    private OnReadyCallback readyCallback;

    private volatile ActivityDelegate activityDelegate;

    private ExecutorService executor =
            Executors.newSingleThreadExecutor();

    private volatile ResumeHook resumeHook;

    // 0: requests wait for initialisation to finish, 2: they do not
    private volatile int initWaitFlag = 2;

    private String configPath = StringDecoder.decodeA("", '\b', '\0');
    private static ApiGuardInitializer instance;

    public interface OnReadyCallback {
        void onReady();
        void onFailure(String error);
    }

    public interface SdkInitializedCallback {
        void onInitDone(boolean ok);
    }

    private static final Long initTimeoutMs =
            Long.parseLong("5000");

    private static final Integer pollIntervalMs =
            Integer.parseInt("10");

    public static int stateKeyA = 31;
    public static int multiplierA = 1;
    public static int modulusB = 2;
    public static int stateKeyB;

    private static String hiddenText = "";

    static {
        hiddenText = StringDecoder.decodeB(hiddenText, '\u00fe', '\u00f8', '\u0003');
        if ((stateKeyA + multiplierA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = 2;
            stateKeyB = 76;
            if (2 * (multiplierA + 2) % modulusB != 0) {
                stateKeyA = 14;
                stateKeyB = sixtyOne();
            }
        }
    }

 public static int zeroValue() { return 0;  }

 public static int sixtyOne() { return 61; }
    public static int one() {
        return 1;
    }
    public static int two() {
        return 2;
    }

    /* Primary internal initialisation routine. */
    private synchronized void loadConfig(final Application app,
                                         final APIGuard.Callback cb,
                                         final InputStream configStream,
                                         final int nbFlag)
            throws IllegalArgumentException {

        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 67;
            stateKeyB = sixtyOne();
        }
        if (nbFlag != 0 &&
                nbFlag != 2) {

            if ((stateKeyA + multiplierA) * stateKeyA % modulusB != stateKeyB) {
                stateKeyA = 81;
                stateKeyB = sixtyOne();
            }
            throw new IllegalArgumentException(
                    ErrorCodes.ParseWarning.invalidWaitMode.getCode());
        }
        initWaitFlag = nbFlag;

        try {
            BackgroundLooperThread.getHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            runInit(ApiGuardInitializer.this,
                                    app,
                                    configStream,
                                    cb);
                        }
                    });
        } catch (Throwable thr) {
            Logger.dispatch(Constants.Defaults.FATAL,
                    ErrorCodes.ParseWarning.threadStartFailed,
                    thr.toString());
            throw new IllegalThreadStateException(
                    ErrorCodes.ParseWarning.threadStartFailed.getCode());
        }
    }

    private void setState(AGState newState) {
        synchronized (stateLock) {
            state = newState;
            Diagnostics.getInstance().notifyState(state);
        }
    }

    private void submitTask(Callable<?> task) {
        try {
            executor.submit(task);
        } catch (Throwable t) {
            Logger.dispatch(Constants.Defaults.ERROR,
                    ErrorCodes.ParseWarning.postFailed,
                    t.toString());
            return;
        }
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = 15;
        }
    }



    private void handleFailure(Throwable t) {

        setState(AGState.APIGuardStateFailed);

        String msg = t.getMessage();
        stateKeyA = 27;
        if (TextUtils.isEmpty(msg)) {
            if ((sixtyOne() + one()) * sixtyOne() % modulusB != stateKeyB) {
                stateKeyA = sixtyOne();
                stateKeyB = 69;
            }
            msg = t.toString();
        }

        Logger.logMessage(Constants.Defaults.ERROR, msg);

        notifyFailure(msg);

        if (t instanceof IllegalArgumentException) {
            throw (IllegalArgumentException) t;
        }
    }

    private void notifyFailure(final String msg) {
        if (initCallback != null) {

            Callable<Void> task = new Callable<Void>() {
                @Override
                public Void call()
                        throws Exception {
                    getInitCallback(ApiGuardInitializer.this).onInitializationFailure(msg);
                    return null;
                }
            };
            int value = sixtyOne();
            if (value * (multiplierA + value) % modulusB != 0) {
                stateKeyA = 34;
                stateKeyB = sixtyOne();
            }
            submitTask(task);

        }

        if (readyCallback != null) {

            if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
                stateKeyA = sixtyOne();
                stateKeyB = sixtyOne();
            }
            readyCallback.onFailure(msg);

        }
    }

    private void initConfig(Application app,
                            InputStream config,
                            APIGuard.Callback callback) {

        if (config == null) {

            Logger.logMessage(Constants.Defaults.FATAL,
                    ErrorCodes.ValueError.streamMissing.getCode());

        }

        Context ctx = ApplicationContext.get();
        if (ctx == null) {

            Logger.log(Constants.Defaults.ERROR,
                    ErrorCodes.ParseWarning.applicationRequired);

            return;
        }

        configLoader = new ConfigLoader(ctx, baseUrl);

        AssetLoader assets = new AssetLoader(ctx);
        assets.prepare();

        activityDelegate =
                new ActivityDelegate(configLoader, assets, ctx);

        ConfigLoader loader = configLoader;
        GuardInitListener listener = new GuardInitListener(this, callback, ctx, app);
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != zeroValue()) {
            stateKeyA = 81;
            stateKeyB = 39;
            if ((multiplierA + 81) * 81 % modulusB != 39) {
                stateKeyA = 22;
                stateKeyB = sixtyOne();
            }
        }
        loader.load(config, listener);
    }

    private boolean waitUntilReady()
            throws NotReadyException {

        if (isReady()) {

            return true;
        }

        if (state == AGState.APIGuardStateInProgress
                && initWaitFlag == 0) {

            long end =
                    System.currentTimeMillis() + initTimeoutMs;

            do {

                if (isReady()) {

                    return true;
                }

                try {

                    Thread.sleep(pollIntervalMs);
                } catch (InterruptedException e) {
                    NotReadyException error = new NotReadyException(
                            StringDecoder.decodeB("", '\u00c0', '\u00e0', '\u0003'));
                    if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
                        int value = sixtyOne();
                        stateKeyA = value;
                        stateKeyB = 85;
                        if (value * (multiplierA + value) % modulusB != 0) {
                            stateKeyA = 14;
                            stateKeyB = sixtyOne();
                        }
                    }
                    throw error;
                }

            } while (System.currentTimeMillis() < end);
        }

        return false;
    }

    private void notifySuccess() {
        if (initCallback != null) {

            submitTask(new Callable<Void>() {
                @Override
                public Void call()
                        throws Exception {
                    Logger.logMessage(Constants.Defaults.INFO,
                            StringDecoder.decodeB("", '\u0097', 'q', '\u0001'));
                    getInitCallback(ApiGuardInitializer.this).onInitializationSuccess();
                    return null;
                }
            });
        }

        if (readyCallback != null) {

            if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
                stateKeyA = sixtyOne();
                stateKeyB = sixtyOne();
            }
            if (stateKeyA * (one() + stateKeyA) % modulusB != 0) {
                stateKeyA = sixtyOne();
                stateKeyB = sixtyOne();
            }
            readyCallback.onReady();
        }

    }

    private void handleResponse(AGResponse resp) {
        try {
            String header = Headers.getHeaderValue(resp.getHeaders(),
                    configLoader.getConfig2().getApiKey());

            if (!TextUtils.isEmpty(header)) {
                if (!header.equals(StringDecoder.decodeA("", '\u009d', '\u0001'))
                        && !configLoader.getConfig2().setBaseUrl(header)) {

                    Logger.log(Constants.Defaults.WARNING,
                            ErrorCodes.InfoMessages.messageA);
                } else {

                    isAvailable();
                }
                return;
            }

            Logger.log(Constants.Defaults.WARNING,
                    ErrorCodes.InfoMessages.messageB);
        } catch (Throwable t) {
            Logger.dispatch(Constants.Defaults.FATAL,
                    ErrorCodes.ValueError.failureC,
                    t.toString());
            return;
        }
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
    }

    private boolean isStateActive() {
        if (state != AGState.APIGuardStateInProgress
                && state != AGState.APIGuardStateReady) {
            return false;
        }
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = 81;
        }
        return true;
    }

    private boolean isNotReadyOrFailed() {
        if (state != AGState.APIGuardStateNotReady
                && state != AGState.APIGuardStateFailed) {
            return false;
        }
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        return true;
    }

    public static ApiGuardInitializer get() {

        synchronized (ApiGuardInitializer.class) {

            if (instance == null) {

                ApiGuardInitializer created = new ApiGuardInitializer();
                if ((stateKeyA + multiplierA) * stateKeyA % modulusB != zeroValue())
                {
                    if ((stateKeyA + multiplierA) * stateKeyA % two() != zeroValue()) {
                        stateKeyA = sixtyOne();
                        multiplierA = sixtyOne();
                    }
                    stateKeyA = 9;
                    multiplierA = 90;
                }
                instance = created;
            }
            return instance;

        }
    }

    private ApiGuardInitializer() {
        BackgroundLooperThread.getInstance();
    }

    // =========================================================
    // 3. INITIALIZATION METHODS
    // =========================================================

    public synchronized void initWithName(Application app,
                                          APIGuard.Callback cb,
                                          String asset,
                                          int nbFlag) {

        if (!isNotReadyOrFailed()) {

            Logger.logMessage(Constants.Defaults.INFO,
                    StringDecoder.decodeA("", '\u0006', '\u0003') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();

        setState(AGState.APIGuardStateInProgress);

        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            multiplierA = sixtyOne();
        }

        try {
            initApplication(app);
            validateCallback(cb);
            registerCallback(cb);
            loadConfig(app, cb, openAsset(app, asset), nbFlag);
        } catch (Throwable t) {

            handleFailure(t);
            return;
        }

        int value = sixtyOne();
        if (value * (multiplierA + value) % modulusB != 0) {
            stateKeyA = 9;
            multiplierA = 49;
        }
    }

    public synchronized void initWithAssetName(Application app,
                                               APIGuard.Callback cb,
                                               String asset,
                                               int nbFlag,
                                               String configKey) {

        if (!isNotReadyOrFailed()) {

            String prefix = StringDecoder.decodeB("", '\u0083', '\t', '\u0001');
            AGState current = state;
            int keyA = stateKeyA;
            int value = sixtyOne();
            if (value * (multiplierA + value) % modulusB != 0) {
                stateKeyA = sixtyOne();
                multiplierA = 85;
            }
            if (keyA * (multiplierA + keyA) % modulusB != 0) {
                stateKeyA = 99;
                multiplierA = sixtyOne();
            }
            Logger.logMessage(Constants.Defaults.INFO,
                    prefix + current);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();

        setState(AGState.APIGuardStateInProgress);

        try {
            initApplication(app);
            setBaseUrl(configKey);
            validateCallback(cb);
            registerCallback(cb);
            loadConfig(app, cb, openAsset(app, asset), nbFlag);
        } catch (Throwable t) {

            handleFailure(t);
        }
    }

    public synchronized void initWithResId(Application app, int nbFlag) {

        if (!isNotReadyOrFailed()) {

            Logger.logMessage(Constants.Defaults.INFO,
                    StringDecoder.decodeA("", '\u00cc', '\u0003') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();

        setState(AGState.APIGuardStateInProgress);

        try {
            initApplication(app);

            if (!(app instanceof APIGuard.Callback)) {

                throw new IllegalArgumentException(
                        ErrorCodes.ParseWarning.callbackRequired.getCode());
            }
        } catch (Throwable t) {

            handleFailure(t);
            return;
        }

        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 13;
            multiplierA = 95;
        }

        try {
            APIGuard.Callback cb =
                    (APIGuard.Callback) app;

            validateCallback(cb);
            registerCallback(cb);

            loadConfig(app,
                    cb,
                    openAsset(app, getConfigPath()),
                    nbFlag);
        } catch (Throwable t) {

            handleFailure(t);
            return;
        }

        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            multiplierA = 41;
        }
    }

    public synchronized void initWithRawAndBase(Application app,
                                                APIGuard.Callback cb,
                                                int resId,
                                                int nbFlag,
                                                String baseUrl) {

        if (!isNotReadyOrFailed()) {

            String prefix = StringDecoder.decodeA("", '\u00fc', '\u0004');
            AGState current = state;
            if ((stateKeyA + multiplierA) * stateKeyA % modulusB != stateKeyB) {
                stateKeyA = sixtyOne();
                stateKeyB = sixtyOne();
            }
            Logger.logMessage(Constants.Defaults.INFO,
                    prefix + current);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();

        setState(AGState.APIGuardStateInProgress);

        try {
            initApplication(app);
            setBaseUrl(baseUrl);
            validateCallback(cb);
            registerCallback(cb);

            loadConfig(app, cb, app.getApplicationContext().getResources().openRawResource(resId), nbFlag);
        } catch (Throwable t) {

            handleFailure(t);
        }
    }

    public synchronized void initWithRawResource(Application app,
                                                 APIGuard.Callback cb,
                                                 int resId,
                                                 int nbFlag) {

        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            multiplierA = 72;
        }

        if (!isNotReadyOrFailed()) {

            Logger.logMessage(Constants.Defaults.INFO,
                    StringDecoder.decodeA("", '\u00cc', '\u0001') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();

        setState(AGState.APIGuardStateInProgress);

        try {
            initApplication(app);
            validateCallback(cb);
            registerCallback(cb);
            loadConfig(app, cb, app.getApplicationContext().getResources().openRawResource(resId), nbFlag);
        } catch (Throwable t) {
            handleFailure(t);
            if ((stateKeyA + multiplierA) * stateKeyA % modulusB != stateKeyB) {
                stateKeyA = sixtyOne();
                stateKeyB = 53;
            }
        }
    }

    // =========================================================
    // 4. PROCESSING METHODS
    // =========================================================

    public void processRequest(AGRequest req)
            throws NotReadyException {

        if (req == null) {

            Logger.log(Constants.Defaults.ERROR,
                    ErrorCodes.ParseWarning.requestMissing);
            return;
        }

        long t0 = System.currentTimeMillis();
        boolean hasConfig = false;

        boolean ready = waitUntilReady();

        if (ready) {
            hasConfig =
                    activityDelegate.processRequest(req);

        } else {

            if (isStateActive()
                    && activityDelegate != null) {
                hasConfig =
                        activityDelegate.processRequest(req);
            } else {

                Logger.log(Constants.Defaults.ERROR,
                        ErrorCodes.ParseWarning.notReady);
            }
        }

        if (!req.getHeaders().isEmpty()) {
            Logger.log(
                    Constants.Defaults.WARNING,
                    ErrorCodes.InfoMessages.messageC);
        } else {
            if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
                int value = sixtyOne();
                stateKeyA = value;
                stateKeyB = 96;
                if ((multiplierA + value) * value % modulusB != 96) {
                    stateKeyA = 41;
                    stateKeyB = sixtyOne();
                }
            }
            Logger.log(
                    Constants.Defaults.WARNING,
                    ErrorCodes.InfoMessages.messageD);
        }

        long elapsed = System.currentTimeMillis() - t0;

        if (hasConfig) {

            TimeTracker.Holder.setTransformRequestTime(elapsed);
        } else {

            TimeTracker.Holder.updateUndecoratedRequestMetrics(elapsed);
        }
    }

    public void processResponse(AGResponse resp)
            throws NotReadyException {
        if (resp == null) {

            Logger.log(Constants.Defaults.ERROR,
                    ErrorCodes.ParseWarning.responseMissing);
            return;
        }

        if (waitUntilReady()
                && configLoader != null) {

            int keyA = stateKeyA;
            int multiplier = multiplierA;
            int modulus = modulusB;
            if ((keyA + multiplier) * keyA % modulus != stateKeyB) {
                if (keyA * (multiplier + keyA) % modulus != 0) {
                    stateKeyA = sixtyOne();
                    stateKeyB = 74;
                }
                stateKeyA = sixtyOne();
                stateKeyB = 90;
            }
            handleResponse(resp);
        } else {

            Logger.log(Constants.Defaults.ERROR,
                    ErrorCodes.ParseWarning.responseInvalid);
        }
    }

    public String getConfigKey()
            throws NotReadyException {

        int keyA = stateKeyA;
        int multiplier = multiplierA;
        if ((keyA + multiplier) * keyA % modulusB != zeroValue()) {
            stateKeyA = sixtyOne();
            stateKeyB = 64;
        }
        if (keyA * (multiplier + keyA) % modulusB != 0) {
            stateKeyA = 57;
            stateKeyB = sixtyOne();
        }

        if (waitUntilReady()) {

            return activityDelegate.getKey();
        }

        return StringDecoder.decodeB("", '\u00c4', '<', '\u0002');
    }

    public boolean isAvailable() {

        if (resumeHook != null) {
            return resumeHook.isActive();
        }
        int keyA = stateKeyA;
        int value = (multiplierA + keyA) * keyA % two();
        int keyB = stateKeyB;
        if (value != keyB) {
            if ((multiplierA + keyA) * keyA % modulusB != keyB) {
                stateKeyA = 70;
                stateKeyB = 43;
            }
            stateKeyA = sixtyOne();
            stateKeyB = 18;
        }
        return false;
    }

    public boolean forwardRequest(ApiRequest req) {
        boolean result = false;
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = 7;
        }
        ConfigLoader loader = configLoader;
        return loader != null
                ? configLoader.forward(req)
                : result;
    }

    // =========================================================
    // 5. STATE QUERIES
    // =========================================================

    public boolean isReady() {
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 51;
            stateKeyB = 30;
        }
        return state == AGState.APIGuardStateReady;
    }

    public AGState getState() {
        AGState current = state;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = 36;
        }
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        return current;
    }

    public InputStream openAsset(Application app,
                                 String assetName)
            throws IOException {
        return app.getApplicationContext().getResources().getAssets().open(assetName);
    }

    public void release() {
        if (configLoader != null) {
            ConfigLoader loader = configLoader;
            int keyA = stateKeyA;
            int multiplier = multiplierA;
            int sum = keyA + multiplier;
            if ((multiplier + keyA) * keyA % modulusB != 0) {
                stateKeyA = 95;
                stateKeyB = 35;
            }
            if (sum * keyA % modulusB != stateKeyB) {
                stateKeyA = 57;
                stateKeyB = 5;
            }
            loader.flush();
        }
    }


    private void registerCallback(APIGuard.Callback cb) {
        int value = sixtyOne();
        int multiplier = multiplierA;
        int sum = value + multiplier;
        if (stateKeyA * (multiplier + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        if (value * sum % modulusB != 0) {
            stateKeyA = 64;
            stateKeyB = 21;
        }
        if (cb == null) {
            throw new IllegalArgumentException(
                    ErrorCodes.ParseWarning.callbackRequired.getCode());
        }
        Diagnostics.getInstance()
                .registerListener(cb);
    }

    private void validateCallback(APIGuard.Callback cb) {
        if (cb == null) {
            throw new IllegalArgumentException(
                    ErrorCodes.ParseWarning.callbackRequired.getCode());
        }
        if (cb instanceof APIGuard.InitializationCallback) {
            if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
                stateKeyA = sixtyOne();
                stateKeyB = sixtyOne();
            }
            this.initCallback = (APIGuard.InitializationCallback) cb;
            if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
                stateKeyA = sixtyOne();
                stateKeyB = 2;
            }
        }
    }

    private void initApplication(Application app) {

        if (app != null) {
            ApplicationContext.getInstance().initialize(app);
            return;
        }

        IllegalArgumentException error = new IllegalArgumentException(
                ErrorCodes.ParseWarning.applicationRequired.getCode());
        int keyA = stateKeyA;
        int multiplier = multiplierA;
        if ((sixtyOne() + multiplierA) * sixtyOne() % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = 92;
        }
        if (keyA * (multiplier + keyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        throw error;
    }

    private void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException(StringDecoder.decodeB("", '\u00ae', '\u00c5', '\u0002'));
        }
        this.baseUrl = baseUrl;
    }

    /* ===================== Public API ===================== */

    public String getConfigPath() {
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 79;
            stateKeyB = 82;
        }
        String path = configPath;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = 13;
        }
        return path;
    }

    public void setResumeHook(ResumeHook hook) {
        this.resumeHook = hook;
    }
    public ResumeHook getResumeHook() {
        int value = (stateKeyA + multiplierA) * stateKeyA % modulusB;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 84;
            stateKeyB = 84;
        }
        int keyB = stateKeyB;
        if (value != keyB) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        return resumeHook;
    }

    public void setReadyCallback(OnReadyCallback callback) {
        if ((multiplierA + stateKeyA) * stateKeyA % two() != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = 57;
        }
        this.readyCallback = callback;
    }

    public void setSdkInitCallback(SdkInitializedCallback cb) {
        if ((sixtyOne() + multiplierA) * sixtyOne() % modulusB != stateKeyB) {
            stateKeyA = 22;
            stateKeyB = sixtyOne();
        }
        this.sdkInitCallback = cb;
    }

    public ActivityDelegate getDelegate() {
        ActivityDelegate delegate = activityDelegate;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 42;
            stateKeyB = 60;
        }
        return delegate;
    }

    public void setActivityDelegate(ActivityDelegate delegate) {
        int value = (stateKeyA + multiplierA) * stateKeyA % modulusB;
        int keyB = stateKeyB;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = 56;
        }
        if (value != keyB) {
            stateKeyA = 60;
            stateKeyB = 51;
        }
        this.activityDelegate = delegate;
    }

    public synchronized void shutdown() {
        if ((stateKeyA + multiplierA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = 92;
            stateKeyB = sixtyOne();
        }
        setReady(false);
        instance = null;

        if (stateKeyA * (multiplierA + stateKeyA) % two() != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        if (resumeHook != null) {
            resumeHook.close();
            resumeHook = null;
        }
        executor.shutdown();
    }



    public ConfigLoader getLoader() {
        ConfigLoader loader = configLoader;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 63;
            int keyB = stateKeyB = sixtyOne();
            if ((multiplierA + stateKeyA) * stateKeyA % modulusB != keyB) {
                stateKeyA = sixtyOne();
                stateKeyB = 87;
            }
        }
        return loader;
    }

    public void setConfigLoader(ConfigLoader loader) {
        this.configLoader = loader;
    }

    public void setConfigPath(String path) {
        int value = sixtyOne();
        if (value * (one() + value) % modulusB != 0) {
            stateKeyA = 43;
            stateKeyB = sixtyOne();
        }
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        this.configPath = path;
    }

    /* ===================== Failure / Success ===================== */

    public static void notifyFailureStatic(ApiGuardInitializer initializer, String error) {
        int keyA = stateKeyA;
        int keyB = stateKeyB;
        if ((keyA + one()) * keyA % modulusB != keyB) {
            if ((multiplierA + keyA) * keyA % modulusB != keyB) {
                stateKeyA = 81;
                stateKeyB = sixtyOne();
            }
            stateKeyA = 8;
            stateKeyB = 32;
        }
        initializer.notifyFailure(error);
    }

    public static void signalSuccess(ApiGuardInitializer initializer) {
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB) {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        initializer.notifySuccess();
    }

    public static void updateState(ApiGuardInitializer initializer, AGState newState) {
        initializer.setState(newState);
    }

    public static APIGuard.InitializationCallback getInitCallback(ApiGuardInitializer initializer) {
        int keyA = stateKeyA;
        int keyB = stateKeyB;
        if ((keyA + one()) * keyA % modulusB != keyB) {
            if ((multiplierA + keyA) * keyA % modulusB != keyB) {
                stateKeyA = 71;
                stateKeyB = sixtyOne();
            }
            stateKeyA = sixtyOne();
            stateKeyB = 31;
        }
        return initializer.initCallback;
    }

    public static SdkInitializedCallback getSdkInitCallback(ApiGuardInitializer initializer) {
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
            int value = sixtyOne();
            if (value * (one() + value) % modulusB != 0) {
                stateKeyA = sixtyOne();
                stateKeyB = 17;
            }
        }
        return initializer.sdkInitCallback;
    }

    public static ConfigLoader fetchConfigLoader(ApiGuardInitializer initializer) {
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0)
        {
            stateKeyA = 17;
            stateKeyB = sixtyOne();
        }
        ConfigLoader loader = initializer.configLoader;
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        return loader;
    }

    public static ActivityDelegate getActivityDelegate(ApiGuardInitializer initializer) {
        ActivityDelegate delegate = initializer.activityDelegate;
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = sixtyOne();
            stateKeyB = 3;
        }
        return delegate;
    }

    public static ResumeHook accessResumeHook(ApiGuardInitializer initializer) {
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = 33;
            stateKeyB = 18;
        }
        return initializer.resumeHook;
    }

    public static void runInit(ApiGuardInitializer initializer,
                               Application app,
                               InputStream config,
                               APIGuard.Callback callback) {

        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = 59;
            stateKeyB = 46;
        }
        stateKeyA = sixtyOne();

        initializer.initConfig(app, config, callback);
    }

    public static ResumeHook assignResumeHook(ApiGuardInitializer initializer,
                                              ResumeHook hook) {
        if ((multiplierA + stateKeyA) * stateKeyA % modulusB != stateKeyB)
        {
            stateKeyA = sixtyOne();
            stateKeyB = sixtyOne();
        }
        initializer.resumeHook = hook;
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0)
        {
            stateKeyA = 32;
            stateKeyB = 17;
        }
        return hook;
    }

    public void setReady(boolean value) {
        setState(value
                ? AGState.APIGuardStateReady
                : AGState.APIGuardStateNotReady);
        if (stateKeyA * (multiplierA + stateKeyA) % modulusB != 0) {
            stateKeyA = 52;
            stateKeyB = sixtyOne();
        }
    }
}
