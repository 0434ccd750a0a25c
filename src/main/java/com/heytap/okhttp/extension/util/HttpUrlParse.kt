/*
 * Adapts HttpUrl parsing to the UrlParser interface. parse builds an HttpUrl from the string with
 * no base URL and copies its parts into a ParsedUrl. IP checks go to IpAddressUtil.
 */
package com.heytap.okhttp.extension.util

import com.avast.android.sdk.antivirus.partner.obfuscated.HttpUrl
import com.avast.android.sdk.antivirus.partner.obfuscated.IpAddressUtil
import com.avast.android.sdk.antivirus.partner.obfuscated.ParsedUrl
import com.avast.android.sdk.antivirus.partner.obfuscated.UrlParser

class HttpUrlParse : UrlParser {
    override fun parse(url: String): ParsedUrl? {
        try {
            val obj = HttpUrl.Builder().parse(null, url).build()
            return ParsedUrl(obj.scheme, obj.host, obj.port, obj.username, obj.password, obj.encodedPath, obj.query, obj.fragment, obj.toString())
        } catch (e: Exception) {
            return null
        }
    }

    override fun verifyAsIpAddress(host: String): Boolean {
        return IpAddressUtil.isIpAddress(host)
    }
}
