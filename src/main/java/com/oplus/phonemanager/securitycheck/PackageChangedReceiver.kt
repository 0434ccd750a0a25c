package com.oplus.phonemanager.securitycheck

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.eh6 as Diagnostics
import com.avast.android.sdk.antivirus.partner.obfuscated.gu3 as IntentExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PackageChangedReceiver : BroadcastReceiver() {
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    companion object {
        private val channelWhitelist = listOf(
            "com.oppo.market",
            "com.coloros.backuprestore",
            "com.nearme.gamecenter",
            "com.heytap.market",
            "com.oplus.market",
            "com.heytap.appplatform",
            "com.airtelx.airtelkiosk",
            "ru.vk.store"
        )
    }

    @SuppressLint("UnsafeBroadcastReceiverActionDetector")
    override fun onReceive(context: Context, intent: Intent) {
        if (!Diagnostics.isOOBEOver(context)) {
            Diagnostics.d("isOOBEOver not over")
            return
        }

        if (!Diagnostics.supportRegion(context)) {
            Diagnostics.d("not support region")
            return
        }

        // When the event-recommend flag is on, the decision waits on a provider query that runs
        // off the main thread. Otherwise the action is handled at once.
        if (Diagnostics.provideIntentEventRecommend(context)) {
            // Only handle the event when the market does not already recommend the check itself
            mainScope.launch {
                // The check opens only when the market switch reads false, which includes a
                // missing provider or a failed call.
                if (!provideMarketRecommendSwitch(context)) handleAction(
                    intent,
                    context
                )
            }
        } else {
            handleAction(intent, context)
        }
    }

    private fun handleAction(intent: Intent, context: Context) {
        val action = intent.action
        Diagnostics.d("action = $action")
        when (action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                handlePackageAdded(context, intent)
            }
        }
    }

    private fun handlePackageAdded(context: Context, intent: Intent) {
        var replace = IntentExtras.getBooleanExtra(intent, Intent.EXTRA_REPLACING, false)
        val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        Diagnostics.d("replace = $replace | portrait = $portrait")
        // In debug mode every install counts as new, so updates also reach the check screen.
        if (Diagnostics.isDebug) {
            replace = false
            Diagnostics.d("replace = true because debug")
        }
        val packageManager = context.packageManager
        val checkPackageName = intent.data?.schemeSpecificPart
        var callPackage = ""
        val isChannelWhitelist: Boolean
        if (!checkPackageName.isNullOrEmpty()) {
            val installSourceInfo = try {
                packageManager.getInstallSourceInfo(checkPackageName)
            } catch (ex: PackageManager.NameNotFoundException) {
                Diagnostics.e("getInstallSourceInfo error")
                null
            }
            callPackage = installSourceInfo?.installingPackageName ?: ""
            // An empty or unresolvable installer is recorded as "pc", so it never matches the
            // whitelist and the install still gets checked.
            if (callPackage.isEmpty()) callPackage = "pc"
        }
        isChannelWhitelist = channelWhitelist.contains(callPackage)
        // Play installs are dropped entirely when Play is not enabled, before the whitelist or
        // orientation are looked at.
        if (TextUtils.equals(callPackage, "com.android.vending")) {
            val playEnable = Diagnostics.isPlayEnabled(context)
            if (!playEnable) {
                Diagnostics.d("play not Enabled return")
                return
            }
        }
        Diagnostics.d(
            "isChannelWhitelist=" + isChannelWhitelist +
                    ",callPackage=" + callPackage +
                    " ,checkPackageName=" + checkPackageName
        )
        // Only fresh installs, done in portrait, from an installer outside the whitelist, open the
        // check screen.
        if (!replace) {
            if (portrait) {
                if (!isChannelWhitelist) {
                    try {
                        // Blocks the receiving thread for one second. An interrupt is only logged
                        // and the launch still goes ahead.
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        Diagnostics.e("processAddAction: " + e.message)
                    }
                    val runIntent = Intent(context, SecurityCheckActivity::class.java)
                    // The activity gets the package URI and every original extra, plus the
                    // resolved installer under "installerPackageName".
                    runIntent.data = intent.data
                    val extras = intent.extras
                    if (extras != null) {
                        runIntent.putExtras(extras)
                    }
                    runIntent.putExtra("installerPackageName", callPackage)
                    // NEW_TASK is required because a receiver context has no activity task to
                    // start into.
                    runIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(runIntent)
                }
            }
        }
    }

    @Suppress("PrivatePropertyName")
    private suspend fun provideMarketRecommendSwitch(context: Context): Boolean {
        var result = false
        // result is set inside the IO block and read only after withContext returns.
        withContext(Dispatchers.IO) {
            val recode = "switch"
            val method = "get_switch_install_security_check_recommend"
            val AUTHORITY = "mk_ex"

            val resolver = context.contentResolver
            try {
                // If no provider matches, this yields null and result stays false.
                resolver.acquireUnstableContentProviderClient(
                    Uri.parse("content://$AUTHORITY")
                )?.also { client ->
                    val bundle = client.call(method, null, null)
                    if (bundle != null) {
                        result = bundle.getBoolean(recode)
                    }
                    Diagnostics.d("market recommend switch:${result}")

                }
            } catch (e: RemoteException) {
                Diagnostics.e("provideMarketRecommendSwitch: ${e.message}")
            } catch (e: SecurityException) {
                Diagnostics.e("provideMarketRecommendSwitch: ${e.message}")
            } catch (e: IllegalArgumentException) {
                Diagnostics.e("provideMarketRecommendSwitch: ${e.message}")
            }
        }
        return result
    }
}
