package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.apiguard3.state.ApplicationContext;

/**
 * Stores the engine's values in the application's private preferences. Before the engine has an
 * application context, nothing is stored and every value reads as empty.
 */
public final class PrefStore {

    private PrefStore() { }

    /** The stored value, or an empty string when there is none. */
    public static String readValue(String key) {
        SharedPreferences preferences = preferences();
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void writeValue(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static void removeValue(String key) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = ApplicationContext.get();
        return context == null ? null : context.getSharedPreferences(PrefStore.class.getName(), Context.MODE_PRIVATE);
    }
}
