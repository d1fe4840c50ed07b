package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.apiguard3.state.ApplicationContext;

/**
 * Facts about the host application.
 */
public final class AppUtils {

    private AppUtils() { }

    public static ApplicationInfo appInfo(Context context) {
        return context.getApplicationInfo();
    }

    /** Whether the host application is debuggable; false before the engine has its context. */
    public static boolean isDebugBuild() {
        Context context = ApplicationContext.get();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The package name of the context, for log records. */
    public static String contextInfo(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
