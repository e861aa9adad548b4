/*
 * Encrypts strings with AES-CFB under a fixed key parsed from hex, decrypts them with a
 * caller-supplied Base64 IV, and signs strings with Base64 HMAC-SHA256 keyed by the app secret.
 * Each encryption draws a fresh random 16-byte IV, records a copy in the shared ivParam field, and
 * returns the ciphertext and IV through a callback. Both public cipher entry points are
 * synchronized on the object, and failures are logged and reported as null or empty results
 * instead of being thrown.
 */
package com.star.sdk.data.utils.encry

import android.util.Base64
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesDataEncryptor {
    private const val TRANSFORMATION_CFB: String = "AES/CFB/NoPadding"
    private const val KEY_ALGORITHM: String = "AES"
    private const val HMAC_ALGORITHM = "HmacSHA256"

    // Holds the most recently generated IV; also the default IV for decryption.
    private var ivParam = ByteArray(16)
    private val secureRandom = SecureRandom()
    /**
     * Bytes of the app secret in UTF-8, used as the HMAC key.
     */
    private val HASH_KEY: ByteArray = MConstant.APP_SECRET.toByteArray()
    /**
     * Parsed on first access; an odd-length hex string makes that access throw
     * IllegalArgumentException.
     */
    internal val AES_SECRET: ByteArray by lazy {
        return@lazy hexToBytes(MConstant.AES_SECRET)
    }

    private val secretKeySpec: SecretKeySpec by lazy {
        return@lazy SecretKeySpec(AES_SECRET, KEY_ALGORITHM)
    }

    private fun base64Encode(byteArray: ByteArray): String {
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    private fun base64Decode(encodeBase65String: String): ByteArray {
        return Base64.decode(encodeBase65String, Base64.NO_WRAP)
    }

    /**
     * A copy is stored, so changes to the returned array leave ivParam unchanged.
     */
    private fun generatorIvBytes(length: Int): ByteArray {
        val iv = ByteArray(length)
        secureRandom.nextBytes(iv)
        ivParam = iv.copyOf()
        return iv
    }

    /**
     * 加密
     */
    @Synchronized
    fun cfbEncrypt(data: String, callback: (String?, String?) -> Unit) {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION_CFB)
            val iv = generatorIvBytes(16)
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            // With NoPadding, the ciphertext is as long as the input bytes, e.g. 5 bytes encrypt
            // to 5 bytes, or 8 Base64 characters.
            val byteArr = cipher.doFinal(data.toByteArray())
            val encryptData = base64Encode(byteArr)
            WCommonUtil.wLogD("加密结果：$encryptData")
            // Decryption needs this same IV, so it is returned with the ciphertext; on failure
            // both values are null.
            callback(encryptData, base64Encode(iv))
        } catch (e: Exception) {
            WCommonUtil.wLogE("AES-CFB数据加密异常：$e")
            callback(null, null)
        }
    }

    /**
     * Without an explicit IV, it uses the one from the latest encryption; an IV of the wrong
     * length fails in init and yields null.
     */
    private fun cfbDecrypt(encryptData: String, ivParam: ByteArray = AesDataEncryptor.ivParam): String? {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION_CFB)
            val ivParameterSpec = IvParameterSpec(ivParam)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            val decodeBase64ByteArr = cipher.doFinal(base64Decode(encryptData))
            val raw = String(decodeBase64ByteArr)
            WCommonUtil.wLogD("解密结果长度：${raw.length}")
            return raw
        } catch (e: Exception) {
            WCommonUtil.wLogE("AES-CFB数据解密异常：$e")
        }
        return null
    }

    /**
     * Each hex pair becomes one byte, high digit first, e.g. "a1" gives 0xA1, which is -95 as a
     * signed byte.
     */
    internal fun hexToBytes(hex: String?): ByteArray {
        require(hex != null && hex.length % 2 == 0) { "Invalid hex string" }
        val len = hex.length
        val bytes = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            val high = hex[i].digitToIntOrNull(16) ?: -1
            val low = hex[i + 1].digitToIntOrNull(16) ?: -1
            bytes[i / 2] = ((high shl 4) + low).toByte()
            i += 2
        }
        return bytes
    }

    @Synchronized
    fun cfbDecrypt(encryptData: String, shareKey: String): String? {
        // shareKey is Base64-decoded and used as the IV, matching the second value that cfbEncrypt
        // passes to its callback.
        return cfbDecrypt(encryptData = encryptData, ivParam = base64Decode(shareKey))
    }

     /**
      * Not synchronized; a new Mac is built per call, and an empty string is returned if signing
      * fails.
      */
     fun hashHmac(body: String): String {
        try {
            val secretKey = SecretKeySpec(HASH_KEY, HMAC_ALGORITHM)
            val mac = Mac.getInstance(HMAC_ALGORITHM)
            mac.init(secretKey)
            val bytes = mac.doFinal(body.toByteArray())
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            WCommonUtil.wLogD("HMAC加密异常：$e")
        }
        return ""
    }
}
