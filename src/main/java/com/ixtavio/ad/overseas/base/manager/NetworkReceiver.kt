package com.ixtavio.ad.overseas.base.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkUtils

/**
 * Network listener
 */
class NetworkReceiver : BroadcastReceiver() {
    private var listeners: MutableList<NetworkListener>? = null
    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcast actions are ignored. Connection state and type are read fresh on each
        // change.
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            notifyListeners(NetworkUtils.isConnected(context), NetworkUtils.getNetWorkTypeInt(context))
        }
    }

    /**
     * The list is created lazily, so a receiver that never gets a listener holds no list.
     */
    private fun ensureListExists() {
        if (listeners == null) {
            listeners = ArrayList(3)
        }
    }

    /**
     * Add Monitor listener
     */
    fun addListener(listener: NetworkListener) {
        ensureListExists()
        // Duplicate adds are ignored, so each listener is notified once per change.
        if (listeners != null && !listeners!!.contains(listener)) {
            listeners!!.add(listener)
        }
    }

    /**
     * Trigger network monitoring interface
     * @param isConnected Is it connected to the Internet
     * @param iType Network type
     */
    fun notifyListeners(isConnected: Boolean, iType: Int) {
        // Listeners are called in the order they were added.
        if (listeners != null && listeners!!.size > 0) {
            for (mListener in listeners!!) {
                mListener.onNetworkChanged(isConnected, iType)
            }
        }
    }

    /**
     * Remove Monitor listener
     */
    fun removeListener(listener: NetworkListener?) {
        if (listeners != null && listener != null) {
            listeners!!.remove(listener)
        }
    }

    interface NetworkListener {
        /**
         * Network status change callback
         *
         * @param isConnected Is the network connected
         * @param iType       Network type
         */
        fun onNetworkChanged(isConnected: Boolean, iType: Int)
    }
}
