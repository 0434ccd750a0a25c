/*
 * Holds everything the network layer needs at startup: the app context, a logging switch with its
 * delegates, optional HTTP DNS settings, three timeouts in milliseconds, and optional TLS pieces
 * that default to null.
 */
package com.ixtavio.ad.net.api

import android.content.Context
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

/**
 * Because this is a data class, copy and equals cover every field. sslSocketFactory is the only
 * var, so it alone can be reassigned after construction.
 */
data class NetInitParam (
        val appContext: Context,
        val openLog: Boolean,
        val netParamDelegate: INetParamDelegate,
        val logDelegate: INetLogDelegate,
        val httpDnsConfig: HttpDnsConfig? = null,
        /**
         * 设置连接超时时长，默认30秒
         */
        val connectTimeout: Long = 30000L,
        /**
         * 设置读数据超时时长，默认30秒
         */
        val readTimeout: Long = 30000L,
        /**
         * 设置写数据超时时长，默认30秒
         */
        val writeTimeout: Long = 30000L,

        var sslSocketFactory: SSLSocketFactory? = null,

        val hostnameVerifier: HostnameVerifier? = null,
        /**
         * X509证书，默认为Null
         */
        val x509Certificate: X509Certificate? = null
)
