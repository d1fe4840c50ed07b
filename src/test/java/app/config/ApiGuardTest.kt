/*
 * Robolectric tests of the guard library when its kernel asset is absent. Initialization must end
 * in the failed state and report the failure, and requests and responses must still pass through
 * without throwing. The callback puts each initialization outcome into a blocking queue, so a test
 * can wait up to five seconds for it.
 */
package app.config

import android.app.Application
import com.apiguard3.AGRequest
import com.apiguard3.AGResponse
import com.apiguard3.AGState
import com.apiguard3.APIGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.cert.Certificate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiGuardTest {
    private val outcomes = LinkedBlockingQueue<String>()
    /**
     * One object serves as both the request callback and the initialization callback; it ignores
     * certificate checks and log messages.
     */
    private val callback = object : APIGuard.Callback, APIGuard.InitializationCallback {
        override fun checkCertificates(certificates: List<Certificate>, hostname: String) {}
        override fun log(message: String?) {}
        override fun onInitializationSuccess() { outcomes.add("success") }
        override fun onInitializationFailure(error: String) { outcomes.add("failure") }
    }

    // As PharmacyApplication.getAPIGuard() does it; there is no kernel asset here.
    private val guard = APIGuard().apply {
        // Because the guard is built as a property, each test instance starts a fresh
        // initialization before the test body runs.
        initialize(RuntimeEnvironment.getApplication(), callback, "baseKernel.json", 2, "pharmacy_prod")
    }

    @Test
    fun withoutItsKernelTheGuardEndsFailedAndTellsTheCallback() {
        val engine = ApiGuardInitializer.get()
        assertEquals(AGState.APIGuardStateFailed, engine.state)
        assertFalse(engine.isReady)
        assertEquals("failure", outcomes.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun requestsGoOutUndecoratedAndResponsesAreTakenQuietlyWhileNotReady() {
        val request = AGRequest.Builder().url("https://api.example.com/rx").addHeader("Accept", "application/json")
            .post("{}".toByteArray()).build()
        guard.transformRequest(request)
        assertEquals(emptyMap<String, String>(), request.headers)

        // This check passes as long as parseResponse returns without throwing; nothing about the
        // result is asserted.
        guard.parseResponse(AGResponse.Builder().headers(mapOf("Set-Cookie" to "a=b")).build())
    }
}
