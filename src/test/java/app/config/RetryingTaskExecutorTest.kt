/*
 * Tests RetryingTaskExecutor running a TimedCallable under a per-attempt timeout and an attempt
 * limit. Also tests FutureUtils.observe handing a future's value or failure to a Callback2. The
 * attempts counter starts at zero in each test, since JUnit builds a new instance per test method.
 */
package app.config

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetryingTaskExecutorTest {
    private val attempts = AtomicInteger()

    @Test
    fun failingAttemptsAreRetriedUntilTheExecutorGivesUp() {
        // Each attempt counts itself and then throws, so the counter shows how many attempts ran.
        val task = TimedCallable<String>(Callable { attempts.incrementAndGet(); throw IOException() }, "task")

        // With arguments 1 and 3, the executor gives up after three failed attempts and returns
        // null rather than throwing.
        assertNull(RetryingTaskExecutor<String>(1, 3).executeWithRetry(task))
        assertEquals(3, attempts.get())
    }

    @Test
    fun aHungAttemptIsAbandonedAfterItsTimeoutAndTheRetryReturnsItsValue() {
        val task = TimedCallable<String>(Callable {
            // Only the first attempt sleeps for 30 seconds. The test expects the executor to
            // abandon it and return the second attempt's value, so it finishes long before the
            // sleep would.
            if (attempts.incrementAndGet() == 1) Thread.sleep(30_000)
            "value"
        }, "task")

        assertEquals("value", RetryingTaskExecutor<String>(1, 2).executeWithRetry(task))
        assertEquals(2, attempts.get())
    }

    @Test
    fun anObservedFutureHandsOnItsValueOrItsFailure() {
        val heard = LinkedBlockingQueue<Any>()
        val callback = object : FutureUtils.Callback2<String> {
            override fun then(param: String) { heard.add(param) }
            override fun err(th: Throwable) { heard.add(th) }
        }
        val pending = SettableFuture<String>()
        val cause = IOException()

        // The future is observed before it completes, so the callback must fire when set() is
        // called afterwards.
        FutureUtils.observe(pending, callback)
        pending.set("ready")
        assertEquals("ready", heard.poll(5, TimeUnit.SECONDS))

        // An already failed future must pass the very same Throwable to err().
        FutureUtils.observe(FailedFuture.failed<String>(cause), callback)
        assertSame(cause, heard.poll(5, TimeUnit.SECONDS))
    }
}
