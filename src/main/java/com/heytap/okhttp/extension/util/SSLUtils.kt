/*
 * Configures the client TLS session cache on either a plain SSLContext or a Conscrypt
 * OpenSSLContextImpl. Every variant allows 800 cached sessions and a timeout of 7 * 24 * 60 * 60 =
 * 604800 seconds, one week. The Conscrypt variants can also attach a FileClientSessionCache
 * directory so sessions are kept on disk. installSSLSessionCache2 also picks a Conscrypt Strategy
 * from HeyConfig.sslStrategy.
 */
package com.heytap.okhttp.extension.util

import android.net.SSLSessionCache

import com.heytap.conscrypt.Strategy
import com.heytap.okhttp.extension.HeyConfig

import java.io.File
import java.io.IOException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSessionContext

import org.conscrypt.ClientSessionContext
import org.conscrypt.FileClientSessionCache
import org.conscrypt.OpenSSLContextImpl
import org.conscrypt.SSLClientSessionCache

object SSLUtils {
    fun installSSLSessionCache(
        sessionCache: SSLSessionCache?,
        context: SSLContext
    ) {
        // Only a non-null sessionCache lets size and timeout be applied.
        if (sessionCache == null) return
        val clientSessionContext: SSLSessionContext = context.getClientSessionContext()
        clientSessionContext.setSessionCacheSize(800)
        //set SessionTimeout
        val clientSessionContext1: SSLSessionContext = context.getClientSessionContext()
        clientSessionContext1.setSessionTimeout(7 * 24 * 60 * 60)
    }

    fun installSSLSessionCache2(config: HeyConfig?, sslContext: OpenSSLContextImpl) {
        // Nothing happens with a null config; sslStrategy and sslSessionCachePath are read from
        // HeyConfig inside run.
        config?.run {
            val sslStrategy = sslStrategy
            val sslCachePath = sslSessionCachePath
            var file: SSLClientSessionCache? = null
            if (sslCachePath != null) {
                try {
                    // A directory that cannot be used leaves file null, so the persistent cache is
                    // skipped while size and timeout still apply.
                    file = FileClientSessionCache.usingDirectory(sslCachePath)
                } catch (e: IOException) {
                    // cache stays unset
                }
            }
            // With no client session context the method returns before anything is set.
            val context = sslContext.engineGetClientSessionContext() ?: return
            context.setSessionCacheSize(800)
            context.setSessionTimeout(7 * 24 * 60 * 60)
            // Size and timeout apply to any SSLSessionContext, but strategy and persistent cache
            // need Conscrypt's ClientSessionContext.
            if (context !is ClientSessionContext) {
                return
            }
            try {
                // sslStrategy 1 selects Strategy.OPEN; any other value, including 0, selects
                // GOOGLE_RECOMMEND. Any Throwable is swallowed so the persistent cache below is
                // still installed.
                if (sslStrategy == 1) {
                    context.setStrategy(Strategy.OPEN)
                } else {
                    context.setStrategy(Strategy.GOOGLE_RECOMMEND)
                }
            } catch (ignore: Throwable) {
                // strategy is optional
            }
            if (file != null) {
                context.setPersistentCache(file)
            }
        }
    }

    /**
     * As in the SSLSessionCache overload, the file only decides whether size and timeout are set.
     */
    fun installSSLSessionCache(file: File?, context: SSLContext) {
        if (file == null) return
        val clientSessionContext: SSLSessionContext = context.getClientSessionContext()
        clientSessionContext.setSessionCacheSize(800)
        //set SessionTimeout
        val clientSessionContext1: SSLSessionContext = context.getClientSessionContext()
        clientSessionContext1.setSessionTimeout(7 * 24 * 60 * 60)
    }

    fun installSSLSessionCache(file: File?, sslContext: OpenSSLContextImpl) {
        if (file == null) return
        var file1: SSLClientSessionCache? = null
        try {
            // An IOException is printed and leaves file1 null; size and timeout are still applied
            // below.
            file1 = FileClientSessionCache.usingDirectory(file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val context = sslContext.engineGetClientSessionContext()
        // The persistent cache is set only on a ClientSessionContext with a usable directory, and
        // before size and timeout are applied.
        if (context is ClientSessionContext && file1 != null) {
            context.setPersistentCache(file1)
        }
        val clientSessionContext: SSLSessionContext = sslContext.engineGetClientSessionContext()
        clientSessionContext.setSessionCacheSize(800)
        //set SessionTimeout
        val clientSessionContext1: SSLSessionContext = sslContext.engineGetClientSessionContext()
        clientSessionContext1.setSessionTimeout(7 * 24 * 60 * 60)
    }

}
