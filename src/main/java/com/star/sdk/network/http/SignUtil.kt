/*
 * Produces the value of the request Sign header. Selected header values and the request body are
 * joined and hashed with SHA-256, and the 32-byte digest is encrypted with the RSA public key from
 * NConstant and returned as single-line Base64. getSignStr is the entry point and calls hashBytes,
 * encryptByPublicKey and getPublicKey in that order, while bytesToHex only renders the digest for
 * logging. The object also holds a key-sorting JSON normaliser and a SHA256withRSA signer built on
 * getPrivateKey. Failures in the encrypting and signing paths are logged and returned as null
 * rather than thrown.
 */
package com.star.sdk.network.http

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import okhttp3.Headers
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object SignUtil {
    /**
     * One Gson instance, created on first use and used by sort.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 请求加签
     */
    @Synchronized
    fun getSignStr(bodyStrParam: String?, headers: Headers): String? {
        // A null body signs the same as an empty one, so a GET request with no query still gets a
        // signature.
        val bodyStr = bodyStrParam ?: ""
        // The order of these headers is part of the signed text and must match whatever verifies
        // it. A missing header makes its lookup null, and Kotlin string concatenation writes that
        // as the text "null" instead of skipping it.
        val headerSumStr = headers["Xh-Os"] + headers["Xh-Sdk-Version"] + headers["Sign-Version"] + headers["Key"] + headers["Request-Id"]
        "参与签名的 headerSumStr:$headerSumStr".okLogE()
        var originalSting = "$headerSumStr$bodyStr"
        "参与签名的 原数据:$originalSting".okLogE()
        // The digest is always 32 bytes whatever the body length, which keeps the RSA input small
        // and fixed in size.
        val binBytes = hashBytes(originalSting)
        ("哈希结果：" + bytesToHex(binBytes)).okLogE()
        // OAEP padding is randomised, so the same request gives a different Sign string on each
        // call. A null result means the key or the cipher failed, and the interceptor then sends
        // the request without a Sign header.
        val signResult = encryptByPublicKey(binBytes, NConstant.PUBLIC_KEY)
        "签名结果：$signResult".okLogE()
        return signResult
    }

    private fun hashBytes(input: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(input.toByteArray())
    }

    private fun hashString(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(input.toByteArray())
        return bytesToHex(hash)
    }

    // 辅助函数：将字节数组转换为十六进制字符串
    private fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two uppercase hex digits, high nibble first: byte -1 gives "FF" and
        // byte 10 gives "0A".
        val hexArray = "0123456789ABCDEF"
        val hexChars = CharArray(bytes.size * 2)
        var j = 0
        while (j < bytes.size) {
            // Masking with 0xFF removes sign extension, so negative bytes map into 0..255 before
            // the nibbles are taken.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            j++
        }
        return String(hexChars)
    }

    /**
     * json字段序
     */
    private fun sort(bodyString: String): String {
        "排序前--bodyStr:$bodyString".okLogE()
        var jsonString = ""
        try {
            // If the text is not a JSON object, or parsing or sorting throws, the catch returns
            // the input unchanged.
            val jsonObject = gson.fromJson(bodyString, JsonObject::class.java)
            val sortedJsonObject = sortJsonObject(jsonObject)
            jsonString = gson.toJson(sortedJsonObject)
            "排序后json字符串：$jsonString".okLogE()
        } catch (e: Exception) {
            "排序异常：$e".okLogE()
            return bodyString
        }
        return jsonString
    }

    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        val sortedJsonObject = JsonObject()
        // Keys are ordered by String comparison, and nested objects are sorted recursively. Arrays
        // and primitives are copied as they are, so objects inside arrays keep their key order.
        // For example, {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
        jsonObject.entrySet()
            .sortedBy { it.key }
            .forEach { entry ->
                val jsonElement = entry.value
                val sortedElement = if (jsonElement is JsonObject) {
                    sortJsonObject(jsonElement)
                } else {
                    jsonElement
                }
                sortedJsonObject.add(entry.key, sortedElement)
            }
        return sortedJsonObject
    }

    /**
     * 使用私钥加签
     */
    private fun executeSignature(content: String, privateKey: String): String? {
        "参与签名的字符原串：$content".okLogE()
        try {
            // A key that fails to parse comes back null; initSign then throws, and the catch below
            // returns null.
            val privateKey: PrivateKey? = getPrivateKey(privateKey)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateKey)
            signature.update(content.toByteArray())
            val signatureBytes = signature.sign()
            // Base64.DEFAULT inserts line breaks, so they are stripped to give a single-line value
            // that fits in a header.
            signatureBytes.let { it ->
                var result = Base64.encodeToString(signatureBytes, Base64.DEFAULT)
                return result.replace("\n", "")
            }
        } catch (e: Exception) {
            "签名异常：$e".okLogE()
        }
        return null
    }


    // 公钥加密
    private fun encryptByPublicKey(content: ByteArray, publicKey: String): String? {
        try {
            val pubKey: PublicKey = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)
            // Encrypts the bytes exactly as given; the String overload below differs only in
            // encoding its input as UTF-8 first.
            return Base64.encodeToString(cipher.doFinal(content),Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
            ("公钥加密异常：" + e).okLogE()
            return null
        }
    }
    private fun encryptByPublicKey(content: String, publicKey: String): String? {
        try {
            val pubKey: PublicKey = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)
            return Base64.encodeToString(cipher.doFinal(content.toByteArray(charset("UTF-8"))),Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
            ("公钥加密异常：" + e).okLogE()
            return null
        }
    }
    /**
     * 创建RSA公钥
     *
     * @throws InvalidKeySpecException
     */
    private fun getPublicKey(str: String): PublicKey {
        // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding. Malformed input throws here,
        // and the encrypting callers catch it.
        val keyBytes = Base64.decode(str.toByteArray(), Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }

    private fun getPrivateKey(str: String): PrivateKey? {
        var privateKey: PrivateKey? = null
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            // Expects Base64 of a PKCS#8 encoding. Any failure, including bad Base64, yields null
            // instead of an exception.
            val bKey = Base64.decode(str.toByteArray(), Base64.DEFAULT)
            val pkcs8KeySpec = PKCS8EncodedKeySpec(bKey)
            privateKey = keyFactory.generatePrivate(pkcs8KeySpec)
        } catch (e: Throwable) {
            privateKey = null
            e.printStackTrace()
        }
        return privateKey
    }
}
