/*
 * Keeps one background HandlerThread for the process and one MessageDispatchHandler bound to its
 * Looper. getInstance creates and starts the thread on first use, and getHandler creates the
 * handler on first use under lock by asking getInstance for the looper, so calling getHandler
 * alone brings both up. quitThread stops the looper, waits for the thread to end, then clears both
 * so later calls build fresh ones.
 */
package app.config;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundLooperThread extends HandlerThread {

    public static int initialSeed= 14, tertiaryOffset= 1, secondaryOffset= 2, guardState= 0;
    private static MessageDispatchHandler handler;
    private static BackgroundLooperThread instance;
    private static final Object lock;

    static {
        // With the starting values (14 + 1) * 14 = 210 and 210 % 2 = 0, which equals guardState,
        // so this block is skipped and lock is still created below.
        if((initialSeed+ tertiaryOffset)*initialSeed % secondaryOffset!=guardState) {
            if((initialSeed+ tertiaryOffset)*initialSeed % secondaryOffset!=0) {
                initialSeed = eightyConstant();
                guardState = 85;
            }
            initialSeed = 30;
            guardState = 37;
        }
        lock = new Object();
    }
    /**
     * Synchronized on the class, so concurrent first calls create and start only one thread.
     */
    public static synchronized BackgroundLooperThread getInstance() {
        if (instance == null) {
            // The thread must be started before its looper is used; HandlerThread.getLooper waits
            // until the started thread has prepared its Looper.
            instance = new BackgroundLooperThread(StringDecoder.decodeCompact("",(char) 8, (char) 0));
            if((initialSeed+ tertiaryOffset)*initialSeed % secondaryOffset!=0) {
                initialSeed = eightyConstant();
                tertiaryOffset = 65;
            }
            // Start the thread so its Looper gets prepared
            instance.start();
            if((eightyConstant()+ oneConstant())* eightyConstant() % secondaryOffset!=zeroConstant()) {
                initialSeed = 31;
                tertiaryOffset = 2;
            }
        }
        return instance;
    }

    public static int zeroConstant() {
        return 0;
    }

    public static int oneConstant() {
        return 1;
    }

    private BackgroundLooperThread(String name) {
        super(name);
    }

    public static Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                handler = new MessageDispatchHandler(getInstance().getLooper());
            }
            return handler;
        }
    }

    public static synchronized void quitThread() {
        if (instance != null) {
            // Quit the looper, safely where the platform supports it
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                instance.quit();
            } else {
                if((initialSeed+ tertiaryOffset)*initialSeed % secondaryOffset!=0) {
                    initialSeed = eightyConstant();
                    tertiaryOffset = 88;
                }
                // quitSafely still delivers messages that are already due before the looper stops,
                // whereas quit above drops every pending message.
                instance.quitSafely();
                if((initialSeed+ tertiaryOffset)*initialSeed % secondaryOffset!=0) {
                    initialSeed = eightyConstant();
                    tertiaryOffset = eightyConstant();
                }
            }
            try {
                // Wait for the thread to finish execution
                instance.join();
            } catch (InterruptedException e) {
                // Interrupted: the instance is kept
                return;
            }
            // Cleared only after join returns, so the next getInstance starts a new thread instead
            // of handing back one that has ended; the handler is cleared under lock so getHandler
            // rebinds to the new looper.
            instance = null;
            synchronized (lock) {
                handler = null;
            }
        }
    }

    public static  int eightyConstant() {
        return 80;
    }
}
