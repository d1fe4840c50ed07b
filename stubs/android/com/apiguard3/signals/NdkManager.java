// Stand-in for the request-guard library's native signal collector, com.apiguard3.signals.NdkManager (the
// library is not served here; its method keeps the name the engine calls). No native code is loaded.
package com.apiguard3.signals;

import android.content.Context;

public class NdkManager {

    /** Returns the native collector for the context; this stand-in has none and returns null. */
    public static NdkManager b0444фффф0444(Context context) {
        return null;
    }
}
