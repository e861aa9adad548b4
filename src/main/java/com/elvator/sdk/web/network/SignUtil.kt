/*
 * Builds the value of the "Sign" request header. Selected request headers are joined with the body
 * or URL text and hashed with SHA-256. The 32-byte digest is then encrypted with the RSA public
 * key in PUBLIC_KEY using OAEP and Base64-encoded onto one line. setPublicKey must run before
 * getSignStr, because an empty or undecodable key makes encryption fail and getSignStr return
 * null. Key-parsing and encryption errors are logged and become a null result rather than being
 * thrown.
 */
package com.elvator.sdk.web.network

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.Headers
import com.elvator.sdk.web.utils.SWCommonUtils
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * 请求头中sign签名生成工具
 */
object SignUtil {

    /**
     * Base64 body of the X.509 public key with the PEM marker lines removed; setPublicKey writes
     * it and getSignStr reads it on every call.
     */
    var PUBLIC_KEY = ""

    /**
     * Created on first use and shared by sort for both parsing and re-serialising.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 字节数组转hex字符串
     */
    private fun bytesToHex(hash: ByteArray): String {
        // Two upper-case hex characters per byte; e.g. byte 0xAB is -85 as a signed Byte, masking
        // with 0xFF gives 171, 171 ushr 4 is 10 ('A') and 171 and 0x0F is 11 ('B').
        val hexChars = CharArray(hash.size * 2)
        val HEX_ARRAY = "0123456789ABCDEF".toCharArray()
        for (j in hash.indices) {
            // The mask is needed because Byte is signed; without it negative bytes would index the
            // table with negative values.
            val v: Int = hash[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }

        return String(hexChars)
    }

    /**
     * 公钥加密字节数据
     */
    private fun encryptByPublicKey(data: ByteArray, publicKey: String): String? {
        try {
            val publicK = getPublicKey(publicKey)
            // OAEP padding is randomised, so the same digest encrypts to a different string on
            // each call; the plaintext must fit in the key's modulus minus the padding overhead.
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicK)
            val encryptData = cipher.doFinal(data)
            val str = Base64.encodeToString(encryptData, Base64.DEFAULT)
            // Base64.DEFAULT wraps its output with newline characters, which are removed so the
            // value can be sent as a single header line.
            return str.replace("\n", "")
        } catch (e: Exception) {
            // Any failure, including a malformed key thrown from getPublicKey, ends here and
            // yields null.
            e.printStackTrace()
            SWCommonUtils.okLogE("公钥加密异常：$e")
        }
        return null
    }

    /**
     * 公钥加密签名
     */
    private fun encryptByPublicKey(data: String, publicKey: String): String? {
        try {
            val publicK = getPublicKey(publicKey)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicK)
            // Same as the byte-array overload, except the text is first encoded as UTF-8.
            val byteArray = data.toByteArray(Charset.forName("UTF-8"))
            val encryptData = cipher.doFinal(byteArray)
            val str = Base64.encodeToString(encryptData, Base64.DEFAULT)
            return str.replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
            SWCommonUtils.okLogE("公钥加密异常：$e")
        }
        return null
    }

    private fun executeSignature(sortData: String, privateKey: String): String? {
        SWCommonUtils.okLogE("参与签名的字符原串：$sortData")
        try {
            val privateK = getPrivateKey(privateKey)
            // If getPrivateKey returned null, initSign throws and the catch below returns null.
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateK)
            signature.update(sortData.toByteArray())
            val signData = signature.sign()
            val str = Base64.encodeToString(signData, Base64.DEFAULT)
            return str.replace("\n", "")
        } catch (e: Exception) {
            SWCommonUtils.okLogE("签名异常：$e")
            return null
        }
    }

    /**
     * 用ASN.1 DER编码的PKCS #8格式保存其关联的字符编码密钥, 将该编码转换为私钥对象
     * @param key
     * 私钥字符串
     */
    private fun getPrivateKey(key: String): PrivateKey? {
        // Stays null when Base64 or PKCS#8 decoding fails, since every Throwable is swallowed
        // here.
        var privateKey: PrivateKey? = null
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val decode = Base64.decode(key.toByteArray(), Base64.DEFAULT)
            val pkcs8EncodedKeySpec = PKCS8EncodedKeySpec(decode)
            privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return privateKey
    }

    /**
     * 用X.509编码的公钥字节编码数据, 将该编码转换为公钥对象
     * @param key
     * 公钥字符串
     */
    private fun getPublicKey(key: String): PublicKey {
        // Unlike getPrivateKey, errors propagate here; the encryption methods catch them.
        val decode = Base64.decode(key.toByteArray(), Base64.DEFAULT)
        val x509EncodedKeySpec = X509EncodedKeySpec(decode)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(x509EncodedKeySpec)
    }

    private fun hashBytes(input: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        // Kotlin's toByteArray() encodes as UTF-8, so the digest is taken over the UTF-8 bytes.
        return digest.digest(input.toByteArray())
    }

    private fun hashString(input: String): String {
        val hashBytes = hashBytes(input)
        return bytesToHex(hashBytes)
    }

    /**
     * 转为json并且进行排序
     */
    private fun sort(bodyStr: String): String {
        SWCommonUtils.okLogE("排序前--bodyStr:$bodyStr")
        return try {
            // Key order and whitespace in the input are discarded; the output is compact JSON
            // rebuilt from the sorted tree.
            val jsonObject = gson.fromJson(bodyStr, JsonObject::class.java)
            val sortedJsonObject = sortJsonObject(jsonObject)
            val sortedJsonString = gson.toJson(sortedJsonObject)
            SWCommonUtils.okLogE("排序后json字符串：$sortedJsonString")
            sortedJsonString
        } catch (e: Exception) {
            SWCommonUtils.okLogE("排序异常：$e")
            // Text that does not parse as a JSON object is returned unchanged.
            bodyStr
        }
    }

    /**
     * 递归对JSON对象按key排序
     */
    private fun sortJsonObject(jsonObject: JsonObject): JsonObject {
        val sortedJsonObject = JsonObject()
        // Ordering uses String.compareTo, i.e. UTF-16 code-unit order, so "B" sorts before "a";
        // keys are unique in a JsonObject, so ties cannot occur.
        val treeMap = jsonObject.entrySet().sortedWith { e1, e2 ->
            e1.key.compareTo(e2.key)
        }
        for (entry in treeMap) {
            // Only nested objects are re-sorted; arrays, and any objects inside them, keep their
            // original key order.
            when (val value = entry.value) {
                is JsonObject -> {
                    sortedJsonObject.add(entry.key, sortJsonObject(value))
                }
                else -> {
                    sortedJsonObject.add(entry.key, value)
                }
            }
        }
        return sortedJsonObject
    }


    /**
     * Serialises calls on the SignUtil object, so concurrent requests hash and encrypt one at a
     * time.
     */
    @Synchronized
    @Throws(NoSuchAlgorithmException::class)
    fun getSignStr(bodyStr: String?, headers: Headers): String? {
        // A null body is signed as empty. The header string below joins values without separators
        // in the fixed order Xh-Os, Xh-Sdk-Version, Sign-Version, Key, Request-Id. A missing
        // header appears as the text "null", because that is how Kotlin string concatenation
        // renders null.
        val bodyStrNew = bodyStr ?: ""
        // 拼接参与签名的请求头
        val headerSumStr = (headers.get("Xh-Os") + headers.get("Xh-Sdk-Version")
                + headers.get("Sign-Version") + headers.get("Key")+ headers.get("Request-Id"))
        SWCommonUtils.okLogE("参与签名的 headerSumStr:$headerSumStr")
        // The header string comes first and the body second; e.g. header values android, 4.5.1,
        // 3.0.1, K, R1 with body {} give "android4.5.13.0.1KR1{}".
        val sortBodyData = headerSumStr + bodyStrNew
        SWCommonUtils.okLogE("参与签名的 原数据:$sortBodyData")
        val hash = hashBytes(sortBodyData)
        SWCommonUtils.okLogE("哈希结果：${bytesToHex(hash)}")
        // The raw 32-byte digest is encrypted, not its hex form; a null result here means the key
        // was missing or invalid.
        val encryptData = encryptByPublicKey(hash, PUBLIC_KEY)
        SWCommonUtils.okLogE("签名结果：$encryptData")
        return encryptData
    }

    fun setPublicKey(publicKey: String?) {
        publicKey?.let {
            // Only the PEM begin and end markers are stripped; getPublicKey decodes the remaining
            // Base64 on each signing call. A null argument leaves the current key unchanged.
            PUBLIC_KEY = it.replace("-----BEGIN PUBLIC KEY-----","")
                .replace("-----END PUBLIC KEY-----","")
        }
    }

}
