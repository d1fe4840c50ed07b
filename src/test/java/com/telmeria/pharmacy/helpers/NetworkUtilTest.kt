/*
 * Drives NetworkUtil.isNetworkAvailable through Robolectric's shadow ConnectivityManager. The
 * active network is set to connected, then disconnected, then absent, and only the connected case
 * is expected to report a network.
 */
package com.telmeria.pharmacy.helpers

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow wraps the application's own ConnectivityManager, so the active network set on it
     * is the one that service reports for this app.
     */
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Test
    fun theNetworkIsAvailableOnlyWhenAnActiveNetworkIsConnected() {
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // A new NetworkUtil is built for each check, right after the state it should read is set.
        assertTrue(NetworkUtil(app).isNetworkAvailable())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkUtil(app).isNetworkAvailable())

        // Having no active network at all must count as unavailable rather than fail.
        connectivity.setActiveNetworkInfo(null)
        assertFalse(NetworkUtil(app).isNetworkAvailable())
    }
}
