/*
 * Runs on the looper it is given, casts each message's obj to LogRecord and hands any non-null
 * record to Diagnostics.handleRecord on that looper's thread.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageDispatchHandler extends Handler {

    public MessageDispatchHandler(Looper mLooper) {
        super(mLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        Object payload = msg.obj;
        // Counter bookkeeping; does not affect dispatch
        if ((seedFactor + seedOffset) * seedFactor % seedDivisor != seedState) {
            seedFactor = sixtyFiveConstant();
            seedState = sixtyFiveConstant();
        }
        // A non-null obj of any other type throws ClassCastException on the looper thread; a null
        // obj casts without error and is dropped by the check below.
        LogRecord data = (LogRecord) payload;
        int factor = seedFactor;
        if (factor * (seedOffset + factor) % seedDivisor != 0) {
            seedFactor = sixtyFiveConstant();
            seedState = 97;
        }
        if (data != null) {
            Diagnostics.getInstance()
                    .handleRecord(data);
        }
    }
    public static int seedFactor=11, seedOffset=1, seedDivisor=2, seedState=0;
    public static int sixtyFiveConstant() { return 65; }
}
