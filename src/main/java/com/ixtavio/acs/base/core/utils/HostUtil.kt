/*
 * Keeps host fragments as byte arrays scrambled with a single-byte XOR and turns them back into
 * text on demand. string2Bytes and bytes2String apply the same XOR to every byte, so each undoes
 * the other. connectBytes decodes several fragments and joins them in argument order. getHostParam
 * returns a region's host label in encoded form.
 */
package com.ixtavio.acs.base.core.utils

object HostUtil {

    // Host parts are stored XOR-encoded with xorKey
    val hs = byteArrayOf(103, 123, 123, 127, 124, 53, 32, 32)
    val h = byteArrayOf(103, 123, 123, 127, 53, 32, 32)
    val c = byteArrayOf(33, 103, 106, 118, 123, 110, 127, 98, 96, 109, 102, 99, 106, 33, 108, 96, 98)
    val o = byteArrayOf(32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 108, 96, 97, 123, 125, 110, 108, 123)
    val m = byteArrayOf(34, 99, 102, 124, 123, 48, 98, 97, 50, 99, 102, 124, 123, 76, 96, 97, 123, 125, 110, 108, 123)
    val rt = byteArrayOf(34, 125, 123)
    val b = byteArrayOf(32, 108, 96, 97, 123, 125, 110, 108, 123, 32, 104, 106, 123, 77, 118, 127, 110, 124, 124)

    /**
     * XOR with 0xF flips the low four bits of each byte: 0x30 becomes 0x3F, and a second pass
     * gives 0x30 back.
     */
    private const val xorKey = 0xF
    private val EU_COUNTRY = arrayOf("AT", "BE", "CH", "CZ", "DE", "DK", "EE", "ES", "FL", "FR", "GB", "GR",
        "HR", "HU", "IE", "LT", "LU", "LV", "MD", "ME", "MK", "NL", "NO", "PL", "PT", "RO", "RS", "SE", "SL",
        "SK", "TR", "IT", "BG")

    /**
     * Exact, case-sensitive membership test against EU_COUNTRY.
     */
    private fun isGDPR(regionCode: String): Boolean {
        return EU_COUNTRY.contains(regionCode)
    }

    private fun string2Bytes(str: String): ByteArray {
        val charArr = str.toByteArray(Charsets.UTF_8)
        val len = charArr.size
        for (i in 0 until len) {
            charArr[i] = (charArr[i].toInt().xor(xorKey)).toByte()
        }
        return charArr
    }

    private fun bytes2String(b: ByteArray): String {
        // Works on a copy, so the public arrays passed in stay encoded.
        val d = b.copyOf()
        val len = d.size
        for (i in 0 until len) {
            d[i] = (d[i].toInt().xor(xorKey)).toByte()
        }
        return String(d)
    }

    fun connectBytes(vararg byteArr: ByteArray): String {
        val sb = StringBuffer()
        for (i in byteArr.indices) {
            sb.append(bytes2String(byteArr[i]))
        }
        return sb.toString()
    }

    /**
     * Region matching is exact and case-sensitive; null or any unlisted code yields an empty
     * array.
     */
    fun getHostParam(region: String?): ByteArray {
        val host = when (region) {
            "VN" -> "ads-bdapi-vn"
            "TH" -> "ads-bdapi-th"
            "IN" -> "bdapi-in.ads"
            "ID" -> "bdapi-id.ads"
            "MY" -> "ads-bdapi-my"
            "PH" -> "ads-bdapi-ph"
            else -> ""
        }
        return string2Bytes(host)
    }
}
