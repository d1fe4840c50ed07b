package com.telmeria.pharmacy.helpers

import android.content.Context
import android.net.ConnectivityManager

open class NetworkUtil(private val context: Context) {
    /**
     * True when there is an active network and it is connected.
     */
    @Suppress("DEPRECATION")
    open fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
