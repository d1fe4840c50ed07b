package com.telmeria.pharmacy

import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Runs a test class under Robolectric against the stand-in backend: before the app starts, the stand-in is
 * started once on a free port of 127.0.0.1 and the app pointed at it (the `pharmacy.backend.url` setting);
 * the in-memory stand-in of the Android key store is installed.
 */
class StandInTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        server
        host.AndroidKeyStoreStandIn.install()
    }

    companion object {
        private val server: StubServer by lazy {
            StubServer.start(0).also { System.setProperty("pharmacy.backend.url", it.baseUrl()) }
        }
    }
}

/** The tests' side of the stand-in backend: [reset] restores the seed data between tests. */
object StubBackend {
    private val baseUrl: String get() = System.getProperty("pharmacy.backend.url")

    fun reset() {
        call("POST", "/_stub/reset")
    }

    /** The codes the stand-in has sent (its stand-in-only endpoint), as its JSON text. */
    fun codes(user: String, kind: String): String = call("GET", "/_stub/codes?user=$user&kind=$kind")

    fun call(method: String, path: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** Runs the main looper until [done] holds: the app's network answers arrive from other threads. */
    fun waitFor(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
