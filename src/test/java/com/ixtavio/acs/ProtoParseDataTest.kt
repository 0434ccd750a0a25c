/*
 * Feeds encoded AdListResponse bodies to ProtoParseData.parseAdListData as 200 responses, with or
 * without a gzip Content-Encoding header. It checks the request_new_server flag the parser keeps
 * in the acs_brand_sdk preferences. A gzip body is unpacked and its flag is stored. A malformed
 * body, or a plain body labelled gzip, returns null and stores nothing.
 */
package com.ixtavio.acs

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse
import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseHeaders
import com.ixtavio.acs.base.core.entity.NetResponseInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.parsedata.ProtoParseData
import com.ixtavio.acs.proto.AdListResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
class ProtoParseDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("acs_brand_sdk", Context.MODE_PRIVATE)

    private fun parse(body: ByteArray, gzip: Boolean) = ProtoParseData(app).parseAdListData(
        NetResponseInfo(NetResponse(200, ResponseHeaders().apply { if (gzip) put("Content-Encoding", "gzip") }, body.inputStream())),
        RetEntity())

    /**
     * use closes the GZIPOutputStream, which writes the gzip trailer, before toByteArray reads the
     * buffer; reading inside use would give an incomplete stream.
     */
    private fun gzip(data: ByteArray) = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(data) } }.toByteArray()

    @Test
    fun aGzipAnswerIsUnpackedAndKeepsTheServerChoice() {
        val answer = AdListResponse.Builder().code(0).isRequestNewServer(true).build()
        assertNull(parse(gzip(AdListResponse.ADAPTER.encode(answer)), true))
        // The answer holds no ads, hence the null result, but its isRequestNewServer flag is still
        // saved.
        assertTrue(prefs.getBoolean("request_new_server", false))
    }

    @Test
    fun malformedOrFalselyPackedAnswersTakeTheErrorPath() {
        assertNull(parse(byteArrayOf(0x0a, 0x7f, 0x01), false))
        assertNull(parse(AdListResponse.ADAPTER.encode(AdListResponse.Builder().code(0).isRequestNewServer(true).build()), true))
        // Robolectric gives each test a fresh application, so the key could only be present if one
        // of these two calls had written it.
        assertFalse(prefs.contains("request_new_server"))
    }
}
