package app.config;

import android.os.Build;

/**
 * The device environment the resume hook is created in.
 */
public final class Environment {

    public final int sdkInt;

    private Environment(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public static Environment current() {
        return new Environment(Build.VERSION.SDK_INT);
    }
}
