// Stand-in for the antivirus partner SDK's install receiver (not served): hands each package
// broadcast it is registered for to the shield's worker.
package com.avast.android.sdk.antivirus.partner.shields.appinstallshield

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppInstallWorker.enqueue(context, intent)
    }
}
