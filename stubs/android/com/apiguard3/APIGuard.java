// Stand-in for the request-guard library's facade, com.apiguard3.APIGuard (the library is not served here).
// It does no guard work itself: each call is handed on to the project's own engine,
// app.config.ApiGuardInitializer. While the engine is not ready, requests go out undecorated.
package com.apiguard3;

import android.app.Application;

import app.config.ApiGuardInitializer;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.List;

public class APIGuard {

    /** Implemented by the host application. */
    public interface Callback {
        void checkCertificates(List<Certificate> certificates, String hostname) throws IOException;

        void log(String message);
    }

    /** Optionally implemented by the callback to hear the outcome of initialisation. */
    public interface InitializationCallback {
        void onInitializationSuccess();

        void onInitializationFailure(String error);
    }

    public APIGuard() {
    }

    /** Starts the engine from the named kernel asset; a missing asset leaves it not ready. */
    public void initialize(Application application, Callback callback, String assetName, int waitMode,
                           String environment) {
        ApiGuardInitializer.get().initWithAssetName(application, callback, assetName, waitMode, environment);
    }

    /** Lets the engine add its headers to the request; without a ready engine the request is left as it is. */
    public void transformRequest(AGRequest request) throws NotReadyException {
        ApiGuardInitializer.get().processRequest(request);
    }

    /** Passes the response headers to the engine. Never throws. */
    public void parseResponse(AGResponse response) {
        try {
            ApiGuardInitializer.get().processResponse(response);
        } catch (NotReadyException e) {
            // the response is only informative for the engine
        }
    }
}
