/*
 * Encrypts request bytes with AES in GCM mode, using a new cipher on each call, and puts the IV in
 * front so the receiver can split it off.
 */
package com.ixtavio.cmn.nt.crypt

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The ad requests' encryption (v2): AES-GCM under the key the SDK shares with its ad server; the
 * result is the 12-byte IV followed by the sealed data.
 */
object EncryptUtils {
    private val KEY = "acs-brand-req-v2".toByteArray(Charsets.US_ASCII)
    private val random = SecureRandom()

    @JvmStatic
    fun executeEncryptBytesV2(data: ByteArray): ByteArray {
        // Drawing a new random IV on every call makes the same input encrypt to different output
        // each time.
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY, "AES"), GCMParameterSpec(128, iv))
        // GCM appends its 128-bit tag, so 100 input bytes give 12 + 100 + 16 = 128 output bytes.
        return iv + cipher.doFinal(data)
    }
}
