/*
 * A ContentProvider used only as an early startup hook. onCreate stores the application context in
 * AppContextProvider, then launches a background coroutine. In the dev SDK, that coroutine logs
 * the process name and SDK version, and it registers the ad lifecycle. Failures in either stage
 * are caught and passed to logFromProvider, which prints only when isDevSDK is set. Every data
 * operation is a stub returning null or 0.
 */
package com.ixtavio.overseas.ad.interapi

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.avast.android.sdk.antivirus.partner.obfuscated.AppDispatchers
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.ad.overseas.base.utils.SdkVersionUtils
import com.ixtavio.ad.overseas.base.utils.ThrowableUtils
import com.ixtavio.overseas.ad.api.AdLoaderManager
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessUtils
import com.ixtavio.overseas.ad.entry.api.OverseasAdLifeCycleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OvasInitProvider : ContentProvider() {
    private val tag = "OvasInitContentProvider"

    /**
     * 在Application.onCreate之前进行sdk初始化。
     */
    override fun onCreate(): Boolean {
        try {
            // context may be null here, in which case null is stored in AppContextProvider.
            val ctx = context?.applicationContext
            AppContextProvider.context = ctx
            //在后台协程中注册生命周期
            CoroutineScope(AppDispatchers.background()).launch {
                try {
                    if (AdLoaderManager.getInstance().isDevSDK) {
                        val processName: String? = ProcessUtils.getProcessName(ctx)
                        logFromProvider(this@OvasInitProvider, "onCreate ===> process: $processName, sdk versionName:${SdkVersionUtils.getVersionName()}, sdk versionCode:${SdkVersionUtils.getVersionCode()}", false)
                    }
                    // A null context throws here and is caught by the inner handler below, not by
                    // the outer one.
                    OverseasAdLifeCycleManager.registerLifecycle(context!!)
                } catch (throwable: Throwable) {
                    logFromProvider(this@OvasInitProvider, ThrowableUtils.toLogString(throwable), true)
                }
            }
        } catch (throwable: Throwable) {
            logFromProvider(this@OvasInitProvider, ThrowableUtils.toLogString(throwable), true)
        }
        // true is returned even when setup threw, so the provider still counts as loaded.
        return true
    }

    /**
     * Messages are dropped outside the dev SDK; a null message is logged as an empty string.
     */
    internal fun logMessage(msg : String?, isErr : Boolean){
        if(AdLoaderManager.getInstance().isDevSDK){
            if(isErr){
                Log.e(tag, msg ?: "")
            }else{
                Log.i(tag, msg ?: "")
            }
        }
    }

    companion object{
        @JvmStatic
        fun logFromProvider(provider : OvasInitProvider, msg : String?, isErr : Boolean){
            provider.logMessage(msg, isErr)
        }
    }

    /**
     * The provider exposes no data, so inserts, updates, deletes and queries all report nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }
}
