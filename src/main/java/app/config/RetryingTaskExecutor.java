/*
 * Runs a task on a single worker thread with a per-attempt timeout, retrying with a doubled
 * timeout after each failure. executeWithRetry serialises callers of one instance on lock, submits
 * the task, waits up to the current timeout, and treats an exception, a timeout or a null result
 * as a failed attempt. After each failure the worker pool is shut down and replaced, so a stuck
 * task cannot block the next attempt.
 */
package app.config;

import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryingTaskExecutor<TaskResult> {
    private final int timeoutSeconds;
    private final int retryCount;
    private ExecutorService executor;
    private final Object lock = new Object();

    private final int stateFlag = STATE_READY;


    public static final int STATE_READY = 1;

    public static final int STATE_BUSY = 2;

    public RetryingTaskExecutor() {
        this(1, 2);
    }

    public RetryingTaskExecutor(int timeoutSeconds, int retryCount) {
        this.executor = Executors.newFixedThreadPool(1);
        // Devices below API 24 start with twice the requested timeout.
        this.timeoutSeconds = Build.VERSION.SDK_INT < 24
                ? timeoutSeconds*2
                : timeoutSeconds;
        this.retryCount = retryCount;
    }

    public TaskResult executeWithRetry(TimedCallable<TaskResult> task) {
        synchronized (lock) {
            int retries = retryCount;
            int currentTimeout = timeoutSeconds;
            TaskResult result = null;

            // Worked example with the defaults on API 24 or later: attempt 1 waits 1 s and fails,
            // the timeout becomes 2, retries drops to 1 and RETRYING is logged; attempt 2 waits 2
            // s and fails, retries reaches 0 and null is returned. A retryCount of zero or less
            // skips the loop and returns null.
            while (retries > 0) {
                Future<TaskResult> future = executor.submit(task);
                try {
                    Logger.logMessage(Constants.Defaults.TRACE,
                            StringDecoder.decode("",(char) 27, (char) 236, (char) 1) + currentTimeout);
                    result = future.get(currentTimeout, TimeUnit.SECONDS);
                    // A null result counts as a failed attempt
                    if (result != null) {
                        break;
                    }
                } catch (ExecutionException e) {
                    Logger.log(Constants.Defaults.ERROR, ErrorCodes.ValueError.EXECUTION_FAILED);
                } catch (InterruptedException e) {
                    Logger.log(Constants.Defaults.ERROR, ErrorCodes.ValueError.INTERRUPTED);
                } catch (TimeoutException e) {
                    Logger.log(Constants.Defaults.ERROR, ErrorCodes.ValueError.TIMED_OUT);
                } catch (Throwable t) {
                    Logger.dispatch(Constants.Defaults.ERROR, ErrorCodes.ValueError.UNEXPECTED, t.toString());
                } finally {
                    // A timed-out task is still running, so it is cancelled with interruption
                    // before the pool is replaced.
                    if (!future.isDone()) {
                        Logger.logMessage(Constants.Defaults.TRACE, StringDecoder.decodeCompact("",(char) 217, (char) 2));
                        future.cancel(true);
                    }
                    if (result == null) {
                        Logger.logMessage(Constants.Defaults.TRACE, StringDecoder.decode("",  (char) 90, (char) 235, (char) 0));
                        executor.shutdownNow();
                        executor = Executors.newFixedThreadPool(1);
                        currentTimeout *= 2;
                        if (--retries > 0) {
                            Logger.log(Constants.Defaults.ERROR, ErrorCodes.ValueError.RETRYING);
                        }
                    }
                }
            }
            return result;
        }
    }
}
