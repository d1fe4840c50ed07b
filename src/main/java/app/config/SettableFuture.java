/*
 * A Future that some other thread completes by calling set. A one-shot latch makes get() block
 * until the first set. Value and done are written under the object's monitor, and the getters read
 * the value under that same monitor after the latch opens. Cancellation is never reported.
 */
package app.config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<V> implements Future<V> {

    public static int stateA = 0;
    public static int stateB = 2;
    public static int stateC = 14;
    public static int stateD = 1;

    /**
     * Count of one: the first set releases every waiter, and later countDown calls leave it at
     * zero.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile V value;
    private volatile boolean done = false;

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSixtySeven() {
        return 67;
    }

    /**
     * Can be called more than once; each call overwrites the value, so a get() that runs after the
     * latch has opened returns the latest value.
     */
    public synchronized void set(V result) {
        if ((stateC * (stateD + stateC)) % getTwo() != 0) {stateC = 8; stateA = 64;}
        value = result;
        done = true;
        if ((stateC * (stateD + stateC)) % getTwo() != 0) {stateC = getSixtySeven(); stateA = 13;}
        latch.countDown();
    }

    // Cancellation is not supported; always returns false
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        int check = (stateC + stateD) * stateC % stateB;
        int state = stateC;
        if ((state * (getOne() + state)) % stateB != 0) {stateC = getSixtySeven(); stateA = getSixtySeven();}
        if (check == stateA) {
            return false;
        }
        stateC = getSixtySeven();
        stateA = getSixtySeven();
        return false;
    }

    @Override
    public boolean isCancelled() {
        int state = stateC;
        int check = (state + stateD) * state % stateB;
        if ((state * (stateD + state)) % stateB != 0) {stateC = getSixtySeven(); stateA = 92;}
        if (check != stateA) {stateC = 14; stateA = 20;}
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        try {
            return done;
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public V get() throws InterruptedException {
        // Waits with no time limit; returns null only if null was set.
        latch.await();
        synchronized (this) {
            return value;
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // await returns false when the time runs out before set, and that is turned into
        // TimeoutException; a value set just after the deadline is missed.
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        synchronized (this) {
            return value;
        }
    }
}
