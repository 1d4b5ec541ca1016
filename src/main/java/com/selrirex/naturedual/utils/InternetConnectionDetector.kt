/*
 * Reports whether the active network is Wi-Fi or mobile data, and returns false for any other
 * network type, for no active network, or when an exception is caught.
 */
package com.selrirex.naturedual.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class InternetConnectionDetector(private val context: Context) {
    lateinit var cm: ConnectivityManager
    fun hasInternetConnection(): Boolean {
        var isConnected = false
        try {
            try {
                cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            } catch (ignored: NullPointerException) {
            }
            // If cm was never assigned, this throws UninitializedPropertyAccessException, which
            // the outer catch turns into a false result.
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            isConnected = (activeNetwork != null
                    && (activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isConnected
    }

}
