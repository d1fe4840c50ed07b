// Stand-in for the request-guard library's network access, com.apiguard3.network.NetworkProvider (the
// library is not served here). It keeps what the engine gives it; it makes no network calls.
package com.apiguard3.network;

import android.content.Context;

import com.apiguard3.APIGuard;

import java.util.concurrent.TimeUnit;

public class NetworkProvider {
    private final Context context;
    private final APIGuard.Callback callback;
    private final long refreshIntervalMillis;

    public NetworkProvider(Context context, APIGuard.Callback callback, long refreshInterval, TimeUnit unit) {
        this.context = context;
        this.callback = callback;
        this.refreshIntervalMillis = unit.toMillis(refreshInterval);
    }
}
