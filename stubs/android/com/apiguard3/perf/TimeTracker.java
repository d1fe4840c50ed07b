// Stand-in for the request-guard library's timing recorder, com.apiguard3.perf.TimeTracker (the library is
// not served here). It keeps the last values it is given.
package com.apiguard3.perf;

public class TimeTracker {

    public static class Holder {
        private static volatile long initializationStartTime;
        private static volatile long transformRequestTime;
        private static volatile long undecoratedRequestTime;
        private static volatile int undecoratedRequestCount;

        public static void saveInitializationStartTime() {
            initializationStartTime = System.currentTimeMillis();
        }

        public static void setTransformRequestTime(long millis) {
            transformRequestTime = millis;
        }

        public static synchronized void updateUndecoratedRequestMetrics(long millis) {
            undecoratedRequestTime = millis;
            undecoratedRequestCount++;
        }
    }
}
