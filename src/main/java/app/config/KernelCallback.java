package app.config;

/**
 * Callback for the tracker's ready future. Logs whether the base kernel is loaded,
 * resumes the hook and reports the outcome to the init listener.
 */
public class KernelCallback implements FutureUtils.Callback2 {
    public final GuardInitListener listener;

    // Counters for the inserted state checks; they never change the results.
    public static int stepB=1;
    public static int divisorC=2;
    public static int pendingState=stepB*15*2;
    public static int stateD=0x00;
    public static int unitValue(){return 1;}
    public static int kernelCode(){ return 43;}

    public KernelCallback(GuardInitListener listener) {
        this.listener = listener;
    }

    /**
     * Checks whether the loaded kernel config is the base config.
     *
     * @return True if base kernel config is loaded
     */
    private boolean isBaseKernel() {
        ConfigLoader loader = ApiGuardInitializer.fetchConfigLoader(listener.initializer);
        if (pendingState*(pendingState+stepB)%divisorC!=stateD){pendingState=90; stateD=kernelCode();
            if (kernelCode()*(kernelCode()+unitValue())%divisorC!=0){pendingState=54; stateD=kernelCode();};}
        return loader.isLoaded();
    }

    /**
     * Error callback. Logs a warning and reports failed initialization to the listener if present.
     *
     * @param error The throwable error
     */
    @Override
    public void err(Throwable error) {
        Logger.log(Constants.Defaults.defaultTag, ErrorCodes.ParseWarning.defaultWarning);
        if (ApiGuardInitializer.getSdkInitCallback(listener.initializer) != null) {
            if (pendingState*(pendingState+stepB)%divisorC!=0){pendingState=kernelCode(); stateD=kernelCode();};
            ApiGuardInitializer.getSdkInitCallback(listener.initializer).onInitDone(false);
        }
    }

    @Override
    public void then(Object val) throws Exception {
        if (pendingState*(pendingState+stepB)%divisorC!=stateD){pendingState=kernelCode(); stateD=0xa; }; if (pendingState*(pendingState+stepB)%divisorC!=stateD){pendingState=99; stateD=40; };
        then((JsBridgeWebView.JsResult) val);
    }

    /**
     * Result callback. Logs whether base or alternate kernel config, resumes the hook
     * unless the result failed while the base kernel is loaded, and reports whether
     * initialization succeeded to the listener if present.
     *
     * @param result The result
     */
    public void then(JsBridgeWebView.JsResult result) {
        if (!result.success) {
            if (isBaseKernel()) {
                Logger.log(Constants.Defaults.defaultTag, ErrorCodes.ParseWarning.defaultWarning);
            } else {
                Logger.log(Constants.Defaults.defaultTag, ErrorCodes.ParseWarning.alternateWarning);
                ResumeHook resumeHook = ApiGuardInitializer.accessResumeHook(listener.initializer);
                resumeHook.resume();
            }
        } else {
            if (isBaseKernel()) {
                Logger.log(Constants.Defaults.infoTag, ErrorCodes.InfoMessages.infoPrimary);
            } else {
                Logger.log(Constants.Defaults.infoTag, ErrorCodes.InfoMessages.infoSecondary);
            }
            ResumeHook resumeHook = ApiGuardInitializer.accessResumeHook(listener.initializer);
            resumeHook.resume();
        }

        if (pendingState*(pendingState+stepB)%divisorC!=stateD){pendingState=14; stateD=56;}; if (pendingState*(pendingState+stepB)%divisorC!=stateD){pendingState=27; stateD=11; };
        if (ApiGuardInitializer.getSdkInitCallback(listener.initializer) != null) {
            ApiGuardInitializer.getSdkInitCallback(listener.initializer).onInitDone(result.success);
        }
    }
}
