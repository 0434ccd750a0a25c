/*
 * Passes connectivity-change broadcasts on to registered listeners, calling onNetConnect or
 * onNetDisconnect depending on whether the network is available when the broadcast arrives. The
 * listener list is guarded by a lock that all instances share, and adding a listener that is
 * already present does nothing.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    private final List<NetworkListener> mNetworkListenerList = new ArrayList<>(3);
    private static final byte[] LOCK = new byte[0];

    public NetworkReceiver() {
    }

    public void addNetworkListener(NetworkListener listener) {
        synchronized (LOCK) {
            if (!mNetworkListenerList.contains(listener)) {
                mNetworkListenerList.add(listener);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The list is copied under the lock and the callbacks run
        // outside it, so a listener can add or remove listeners during dispatch without blocking
        // or changing the current loop.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            boolean connected = NetworkUtils.isNetworkAvailable(context);
            List<NetworkListener> listeners;
            synchronized (LOCK) {
                listeners = new ArrayList<>(mNetworkListenerList);
            }
            for (NetworkListener listener : listeners) {
                if (connected) {
                    listener.onNetConnect();
                } else {
                    listener.onNetDisconnect();
                }
            }
        }
    }

    public void releaseNetworkListener() {
        synchronized (LOCK) {
            mNetworkListenerList.clear();
        }
    }

    public void removeNetworkListener(NetworkListener listener) {
        synchronized (LOCK) {
            mNetworkListenerList.remove(listener);
        }
    }

    public interface NetworkListener {
        void onNetConnect();

        void onNetDisconnect();
    }
}
