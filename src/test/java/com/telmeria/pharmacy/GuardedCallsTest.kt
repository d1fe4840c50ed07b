package com.telmeria.pharmacy

import app.config.ActivityDelegate
import app.config.ApiGuardInitializer
import com.apiguard3.AGRequest
import com.apiguard3.AGState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Every call passes the guard and the interceptor's headers; a 419 ends the session. */
@RunWith(StandInTestRunner::class)
class GuardedCallsTest {
    /** The guard engine's part that is handed each request, once the engine is ready: it notes the bodies. */
    private class NotingDelegate : ActivityDelegate(null, null, null) {
        val bodies = mutableListOf<String>()

        override fun processRequest(request: AGRequest): Boolean {
            val body = AGRequest::class.java.getDeclaredField("body").apply { isAccessible = true }.get(request)
            if (body != null) bodies.add(String(body as ByteArray))
            return false
        }
    }

    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun theGuardGetsTheJsonBodyAndAnExpiredSessionReturnsToTheLogin() {
        // The app has started its guard; its engine can't load the vendor's kernel here, so it is made ready by hand.
        val engine = ApiGuardInitializer.get()
        StubBackend.waitFor { engine.state == AGState.APIGuardStateFailed }
        val guard = NotingDelegate()
        engine.setActivityDelegate(guard)
        engine.setReady(true)

        // The dashboard's calls only answer with the session header the interceptor adds.
        val home = signInToHome("alice")
        assertTrue(guard.bodies.toString(), guard.bodies.any { it.startsWith("{") && it.contains("\"alice\"") })

        StubBackend.call("POST", "/_stub/sessions/expire")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_orders
        StubBackend.waitFor {
            val next = shadowOf(app).nextStartedActivity
            next?.component?.className == LoginActivity::class.java.name && next.getBooleanExtra("forced", false)
        }
        assertFalse(AuthenticationManager.isLoggedIn)
        engine.shutdown()
    }
}
