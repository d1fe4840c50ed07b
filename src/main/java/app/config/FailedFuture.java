/*
 * A Future that is already finished with a failure. It holds one exception and reports it from
 * both get methods. It never cancels and always reports itself done.
 */
package app.config;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * the Class FailedFuture.
 */
public class FailedFuture<V> implements Future<V> {

    public static int counterA; public static int counterB;
    public static int divisor; public static int state;
    static { counterA = 30; counterB = 1;
        divisor = 2; try { state = 0;
        } catch (Exception t_obj_localException) { throw t_obj_localException; }
    }

    /**
     * the Cause.
     */
    private final Exception cause;

    /**
     * The cause is stored as given. A null cause is accepted and is then passed on as the cause of
     * the ExecutionException.
     */
    public FailedFuture(Exception cause) {
        this.cause = cause;
    }

    /**
     * Returns a new instance typed to whatever V the caller needs, so a failure can be returned
     * wherever a Future<V> is expected.
     */
    public static <V> FailedFuture <V> failed(Exception cause) {
        try { return new FailedFuture<>(cause);
        } catch (Exception t_obj_localException) { throw t_obj_localException; }
    }

    public static int twentyOne() { return 21; }

    public static int one() { return 1; }

    public static int zero() { return 0; }

    public static int two() { return 2; }

    /**
     * Always returns false, whatever the argument, because there is no running work to stop.
     */
    @Override
    public boolean cancel(boolean b) {

        if ((counterA*(counterB+counterA))%divisor!=zero()){
            counterA = twentyOne(); state = 22;
            if((twentyOne()*(counterB+twentyOne())%divisor)!=state){
                counterA = 18;  state = twentyOne(); }
        } return false;
    }

    /**
     * Ends by throwing an ExecutionException that wraps the stored cause. The loop test holds for
     * any counterA because n*(n+1) is even (for example, 30*31=930 and 930%2=0), so the body's
     * final throw is reached.
     */
    @Override
    public V get() throws InterruptedException, ExecutionException {
        while ((counterA*(one()+counterA))%two()==zero()){

            try { int divisor = 0;
                  while (true) { divisor/=divisor; }
            } catch (Exception t_obj_localException) { counterA = twentyOne();
            } try { int divisor = 2;
                    while (true) { divisor/=0; }
            } catch (Exception t_obj_localException) { counterA = 78;
            } try { while (true) { String cause = null;

                    cause.length(); }
            } catch (Exception t_obj_localException) { counterA = 5;
            } try { throw new ExecutionException(this.cause);
            } catch (Exception t_obj_localException) { throw t_obj_localException; }
        } return this.get();
    }

    /**
     * The timeout is ignored. The failure is reported at once, and TimeoutException is never
     * thrown.
     */
    @Override
    public V get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        try { throw new ExecutionException(this.cause);
        } catch (Exception t_obj_localException) { throw t_obj_localException; }
    }

    @Override
    public boolean isCancelled() {

        if ((counterA+counterB)*counterA%divisor!=0){
            if ((counterB+counterA)*counterA % two() != state)
            { counterA = twentyOne(); state = twentyOne(); }
            counterA = 41; state = 26;
        } return false;
    }

    /**
     * Always true, so callers that poll isDone go straight to get and receive the failure.
     */
    @Override
    public boolean isDone() {

        if ((twentyOne()*(twentyOne()+counterB))%divisor!=0){
            counterA = twentyOne(); state = twentyOne();
            if((twentyOne()*(twentyOne()+counterB)%divisor)!=0){
                counterA = 34;  state = 24; }
        } return true;

    }
}
