/*
 * Robolectric tests that drive the guard engine from ApiGuardInitializer.get() through
 * availability and readiness around a ResumeHook, through shutdown, and through the kernel-result
 * path into the start callback. They also cover the Logger's level filter feeding Diagnostics
 * listeners, the background looper thread after it quits, and ErrorCodeException's code defaults.
 * The engine and the Logger level are process-wide, so tests that change them put them back with
 * shutdown() or a finally block.
 */
package app.config

import android.app.Application
import com.apiguard3.AGState
import com.apiguard3.APIGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.cert.Certificate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The engine's lifecycle, its logger and its coded errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngineSurfaceTest {
    @Test
    fun theEngineIsAvailableWhileItsHookRunsAndShutdownStartsAfresh() {
        val engine = ApiGuardInitializer.get()
        // A fresh engine reports unavailable until a hook is set and resumed.
        assertFalse(engine.isAvailable)
        // The hook is built with all five arguments null; the test needs only that resume() makes
        // the engine available.
        val hook = ResumeHook(null, null, null, null, null)
        engine.setResumeHook(hook)
        hook.resume()
        assertTrue(engine.isAvailable)

        engine.setReady(true)
        assertTrue(engine.isReady)
        // Shutdown is expected to reset the state to not-ready and deactivate the hook that was
        // set. It also drops the instance, so the next get() returns a different engine.
        engine.shutdown()
        assertEquals(AGState.APIGuardStateNotReady, engine.state)
        assertFalse(hook.isActive)
        assertNotSame(engine, ApiGuardInitializer.get())
    }

    @Test
    fun recordsBeyondTheLevelAreDroppedAndTheOthersReachTheListeners() {
        val heard = mutableListOf<String>()
        // Only log() matters here; checkCertificates is left empty.
        Diagnostics.getInstance().registerListener(object : APIGuard.Callback {
            override fun checkCertificates(certificates: List<Certificate>, hostname: String) {}
            override fun log(message: String) { heard.add(message) }
        })
        Logger.setLevel(Constants.Defaults.ERROR)
        // The null call must leave a filter of ERROR or stricter in place, since the WARNING and
        // INFO records below are expected to be dropped.
        Logger.setLevel(null)
        try {
            Logger.logMessage(Constants.Defaults.WARNING, "quiet")
            Logger.logMessage(Constants.Defaults.ERROR, "loud")
            Logger.log(Constants.Defaults.FATAL, ErrorCodes.Status.ok)
            // With the level at ERROR, only the ERROR and FATAL records reach the listener, giving
            // the expected count of 2. The WARNING message and this INFO dispatch are both
            // dropped.
            Logger.dispatch(Constants.Defaults.INFO, ErrorCodes.Status.ok, "direct")
        } finally {
            // The level is process-wide, so it is restored even if a log call throws.
            Logger.setLevel(Constants.Defaults.defaultLevel)
        }
        assertEquals(2, heard.size)
        // Listener messages carry the level name together with the text or the code name, in the
        // order they were logged.
        assertTrue(heard[0].contains("loud") && heard[0].contains("ERROR"))
        assertTrue(heard[1].contains("FATAL") && heard[1].contains("ok"))
    }

    @Test
    fun workPostedAfterTheEngineThreadQuitsStillRuns() {
        // getHandler() is called first so the thread exists before quitThread() stops it.
        BackgroundLooperThread.getHandler()
        BackgroundLooperThread.quitThread()
        val ran = CountDownLatch(1)
        // After the quit, getHandler() must hand back a handler that still runs posted work. The
        // latch's 5-second wait turns a dropped post into a failure rather than a hang.
        BackgroundLooperThread.getHandler().post { ran.countDown() }
        assertTrue(ran.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun aFailedKernelResultIsReportedAsAFailedStart() {
        val engine = ApiGuardInitializer.get()
        val app = RuntimeEnvironment.getApplication()
        // The engine gets a config loader and a hook before the kernel result is fed in, so the
        // start path runs with both in place.
        engine.setConfigLoader(ConfigLoader(app, "key"))
        engine.setResumeHook(ResumeHook(null, null, null, null, null))
        var started: Boolean? = null
        engine.setSdkInitCallback { started = it }
        // A failed result with one error entry is passed straight to the kernel callback, and the
        // start callback must then receive false. If that callback is never called, started stays
        // null and the assert fails.
        KernelCallback(GuardInitListener(engine, null, app, app)).then(JsBridgeWebView.JsResult.ofFailure(listOf("error")))
        assertEquals(false, started)
        engine.shutdown()
    }

    @Test
    fun aCodedErrorKeepsItsCodeAndOtherwiseGetsTheDefault() {
        // Without a code, or with a null one, the exception takes the default code. When it is
        // built from a code alone, the code's name ("ok" here) becomes the message.
        assertEquals(ErrorCodes.Defaults.defaultErrorCode, ErrorCodeException("plain").errorCode)
        assertEquals(ErrorCodes.Defaults.defaultErrorCode, ErrorCodeException("plain", null).errorCode)
        assertEquals(ErrorCodes.Status.ok, ErrorCodeException("coded", ErrorCodes.Status.ok).errorCode)
        val fromCode = ErrorCodeException(ErrorCodes.Status.ok)
        assertEquals("ok", fromCode.message)
        assertEquals(ErrorCodes.Status.ok, fromCode.errorCode)
    }
}
