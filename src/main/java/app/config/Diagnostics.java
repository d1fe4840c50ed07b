/*
 * Sends the engine's state changes and log records, as text, to every host callback registered
 * with the one shared instance, in the order they were registered.
 */
package app.config;

import com.apiguard3.AGState;
import com.apiguard3.APIGuard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's state changes and log records to the registered host callbacks.
 */
public final class Diagnostics {

    private static final Diagnostics instance = new Diagnostics();

    /**
     * A copy-on-write list lets publish walk the callbacks while another thread registers one,
     * with no locking.
     */
    private final List<APIGuard.Callback> listeners = new CopyOnWriteArrayList<>();

    private Diagnostics() { }

    public static Diagnostics getInstance() {
        return instance;
    }

    /** Registers a callback once; null is ignored. */
    public void registerListener(APIGuard.Callback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void notifyState(AGState state) {
        // String.valueOf turns a null state into the text "null" instead of throwing.
        publish(String.valueOf(state));
    }

    public void handleRecord(LogRecord record) {
        publish(record.toString());
    }

    private void publish(String text) {
        for (APIGuard.Callback listener : listeners) {
            listener.log(text);
        }
    }
}
