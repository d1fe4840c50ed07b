/*
 * Chains follow-up work onto a Future that is already running. Each method wraps the work in a
 * Callable and submits it to a new single-thread executor. That task blocks on source.get(), then
 * either maps the value or hands it to a callback, and the caller gets back the task's own Future.
 * A failure in the source comes out of get() as an ExecutionException. The recovering variants
 * pass its cause to an error hook, then rethrow the cause if it is an Exception and the original
 * throwable otherwise.
 */
package app.config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FutureUtils {

    public static int counterA = 63;
    public static int counterB = 2;
    public static int counterC = 0;
    public static int counterD = 1;

    /**
     * Mapping step run on the worker thread once the source value is ready; anything it throws
     * fails the returned Future.
     */
    public interface Transformer<D, R> {
        R apply(D input) throws Exception;
    }

    /**
     * Adds a hook that sees the failure cause before it is rethrown; if the hook itself throws,
     * that exception replaces the cause.
     */
    public interface RecoveringFunction<D, R> extends Transformer<D, R> {
        void onError(Throwable th) throws Exception;
    }

    /**
     * then receives the source value on success; err receives the failure cause and cannot itself
     * throw checked exceptions.
     */
    public interface Callback2<D> {
        void then(D param) throws Exception;

        void err(Throwable th);
    }

    private FutureUtils() {}

    public static int seed() {
        return 45;
    }

    /**
     * Like mapAsync, but runs fn.onError before the failure is rethrown; the returned Future fails
     * with the unwrapped cause, not with the ExecutionException from source.get().
     */
    public static <T, V> Future<V> mapAsyncWithRecovery(final Future<T> source, final RecoveringFunction<T, V> fn) {
        if ((counterA * (counterD + counterA)) % counterB != counterC) {counterA = seed(); counterC = seed();}

        Future<V> future = Executors.newSingleThreadExecutor().submit(new Callable<V>() {
            @Override
            public V call() throws Exception {
                try {
                    // Blocks the worker thread until the source completes, so a source that never
                    // finishes leaves this thread waiting indefinitely.
                    return fn.apply(source.get());
                } catch (Throwable th) {
                    // The error handler sees the cause, then the cause is rethrown when it is an Exception
                    try {
                        fn.onError(th.getCause());
                    } catch (Exception ex) {
                        throw ex;
                    } 
                    try {
                        // When the cause is an Error, or is missing, the throwable caught above is
                        // rethrown unchanged, so the cast below never sees such a cause.
                        if (!(th.getCause() instanceof Exception)) {
                            throw th;
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                    try {
                        throw (Exception) th.getCause();
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            }
        });
        if ((counterA * (counterD + counterA)) % counterB != 0) {counterA = 7; counterD = seed();}
        return future;
    }

    /**
     * The source's failure reaches the result still wrapped: the returned Future's get() throws an
     * ExecutionException whose cause is the ExecutionException from source.get().
     */
    public static <T, V> Future<V> mapAsync(final Future<T> source, final Transformer<T, V> fn) {
        try {
            ExecutorService service = Executors.newSingleThreadExecutor();
            Callable<V> mapCall = new Callable<V>() {
                @Override
                public V call() throws Exception {
                    try {
                        return fn.apply(source.get());
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            };
            if ((counterA * (counterD + counterA)) % counterB != counterC) {counterA = seed(); counterC = seed();}
            try {
                try {
                    if (!(((counterA * (counterD + counterA)) % counterB == 0))) {counterA = 80; counterC = seed();}
                    return service.submit(mapCall);
                } catch (Exception ex) {
                    throw ex;
                }
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns a Future<Void> that completes with null after then() returns, so callers can wait
     * for the callback to finish.
     */
    public static <T> Future<Void> observe(final Future<T> source, final Callback2<T> callback) {
        if ((counterA * (counterD + counterA)) % counterB != counterC) {counterA = 82; counterC = seed();}
        ExecutorService service = Executors.newSingleThreadExecutor();
        if ((counterA * (counterD + counterA)) % counterB != 0) {counterA = seed(); counterC = seed();}
        Callable<Void> observeCall = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    callback.then(source.get());
                    return null;
                } catch (Throwable th) {
                    try {
                        // err() runs before anything is rethrown, so the callback sees a failure
                        // even though the returned Future also fails.
                        callback.err(th.getCause());
                        boolean isException = th.getCause() instanceof Exception;
                        try {
                            if (isException) {
                                throw (Exception) th.getCause();
                            }
                        } catch (Exception ex) {
                            throw ex;
                        }
                        // Reached only when the cause is not an Exception, for example an Error or
                        // null; the original throwable is rethrown.
                        throw th;
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            }
        };
        try {
            return service.submit(observeCall);
        } catch (Exception ex) {
            throw ex;
        }
    }
}
