// Stand-in for the monitoring agent's lifecycle and click hooks, com.dynatrace.android.callback.Callback (the
// agent is not served here). Plain stand-in: the events are not recorded.
package com.dynatrace.android.callback;

import android.app.Activity;
import android.view.View;

public final class Callback {

    private Callback() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }
}
