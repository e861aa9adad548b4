/*
 * Signs request parameters with SHA256withRSA using the bundled PKCS#8 private key, and also
 * offers RSA encrypt/decrypt, public-key parsing, signature verification and MD5 hex digests. In
 * the main path, buildSign adds ts and seed to the request JSON and copies its fields into a map.
 * sortMap then orders the keys and turns nested JSONObjects into key-sorted JSON strings through
 * sortJson and sort. buildSign joins the pairs as "key$value" in a layout that depends on the
 * seed, and executeSignature signs that string with a key rebuilt by getPrivateKey on every call.
 * The only shared state is a lazily created Gson.
 */
package com.star.sdk.network.http

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.star.sdk.network.net.okLogE
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.interfaces.RSAPrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedHashMap
import java.util.Random
import java.util.TreeMap
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.experimental.and
import org.json.JSONObject

// 提供基于RSA算法的签名服务，包括签名生成、验证，以及基于RSA的加密和解密服务。

object RSAUtil {
    // Throwaway key made for this project's stand-in server (stubs/server holds its public half); not a production key.
    private const val RSA_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCp/IAHjmuMy8BcGDQGrQBql9KWdl8HPllypB7uHPVun/6hkDo46h1o3xagjL6Bd9dWJA8esH5h0XPvZBnYWmCaxPkJGauWjHHyM5W6wd05zzX5H4z9gaok8ZgCgXh9kIX339SHDMPE8cJ6xRc8CH3dclSN4RFpPvVS/OrgTuFp64fl0TGMwP43SYyaTEva4CfaTuPxdc5eJJau/8EHGX9u8PMzZCMNpliSA4v7vEjlz9zUvhAurtd6xoI23vlxWiQpNutKsp9UeCIAHx7zz3j9wnlKJStWcasLOiJxD9VlwLz9d/5GeFWUv8IbMWvPA2rRdBBbjW13c6t7y3+8Fp+3BxXGRQZFdoXGZPIqebqKnJ/yBLxK28GnCtlr9F/xMJR5S4J7P/HPofFVEBZa3/OB7FumNuKKQwcL9V6O9GT2RrN406lcFVrgtrhNf9EvmDLbAPjYLoANzypznaLsSfJRz+9RnvKLlCgzP2xTAwvTEbcNrj/0wdllU3uyG18idThMNSy/EjFxpidaaAYDPKE6B/ERdGxph0VmpHnupv+W+PD3f8QbJqnWkqX5A5REDi1a0a29vELCi6fNuraEUGlxYyU+RFK/qRtpFO8r/fCl7zOBIu3xoJqbVVwmLpvBAuxQv5CImO/HjJnuTT6EJNYolCwyZc9KAdBnFZEPfOzCS3hvB3uH1IvCoVKYkHSfpJuCBCIgSJVGNCAxMZ9OPsJKdU2uGLRUvhvMcd9Tzfp207T5c6oaKFexWrT7YqH9nNG6tFG9t0dyILoZB/AIrdy/5tRBxoFwMQeBlRhdwgIXi9zrNFule5oOBNCTGDuoX4xOuUEYOIeFsC/kEcubEEFOZyZAprHA64KFhYd4WEHNnYL537Kt5ahPQ3dH+F0VfL/16uikHzLantjARQf5FHt/YqNlGcI6KFd0xj5XY/nCpBgnRR4h4bDjNqUBB/rFNGC6NdEwPlfVRuBuiXo1Fl/pGgvDXrdE2fZVs3f2M7AGi0g0QMsBbmInR4l8LnVPfassbEAJwteUilraUEcM/64xubHArQQjErcyg7wyJ/mN3X8mVuRYy4gAhXuYS5afJXZ/CDjvm+TXIiymt0TXTf1xSU3PzQPAv2xMbrgf2oauu1ThGAh0ZnHoRhiIKbLln56NU/6G+GS/NgquBKeI3KCrdJTZDYHD13Csk/SHg+MPiBJDXsXdsV3qoB232UUH9h/zpQaZZsDNOCeeqBHlDZa81YRMDgb0AZswAcrpOxJeBcwoNah7uue4Z7xKBP0IW3+YBlEprw1o3hlIHTjcDJlgX2+qiR0L7kY42G8gOirjGPMWK1EnruuH35RKQlV8+8GvbfrU/dPI0F7WN7hYMRJkvP2oJsTILDSXAuhi7mPmljX6Bh0QXoabCtENANbfnfD2gq4JVUOJTN7Y7mYMj9L9G9KcO/vBnVxWI7kgRja8LTghQr+Eq+reulkQv346QjbFrXUsSz5fvtdb4orQteUo0CfdP2uEtNQfkmNqeMeRTXRCvntgRLh4VRer5ifqmBYoA/hjDVGC8xYV8LqfO4o6uKKukt0MClFdVXyE"
    /**
     * Shared by sortJson to write reordered trees; created only the first time a nested object is
     * sorted.
     */
    private val _gson by lazy { Gson() }

    /**
     * Returns the input JSON with ts, seed and signature fields added, or an empty string if
     * params is null or any step throws (the error is logged).
     */
    @JvmStatic
    fun buildSign(params: String?): String {
        var json = ""
        if (params == null) {
            return json
        }
        try {
            val jsonObject = JSONObject(params)
            // ts is in seconds and is added only when missing or JSON null, so a ts supplied by
            // the caller is kept.
            if (jsonObject.isNull("ts")) {
                jsonObject.put("ts", System.currentTimeMillis() / 1000)
            }
            // The seed is drawn before it is put, so its bound is the field count without it: with
            // 3 fields it falls in 0..2, and after adding seed there are 4 sorted keys, so the
            // last key alphabetically is never the seed slot.
            if (jsonObject.isNull("seed")) {
                jsonObject.put("seed", randomSeed(jsonObject))
            }
            // Reads the seed back as an int; a seed supplied by the caller that is not numeric
            // gives 0.
            val seed = jsonObject.optInt("seed", 0)
            val jsonIterator = jsonObject.keys()
            val map = LinkedHashMap<String, Any>()
            while (jsonIterator.hasNext()) {
                val key: String = jsonIterator.next()
                val value = jsonObject[key]
                map[key] = value
            }
            // Keys are ordered by String.compareTo, and nested JSONObjects come back as sorted
            // JSON strings.
            val linkedHashMap = sortMap(map)
            var re = ""
            var paramsStr = ""
            var seedStr = ""
            var position = 0
            val iterator = linkedHashMap.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Example with sorted keys a=1, b=2, seed=1, ts=T: position 0 gives paramsStr
                // "a$1", position 1 makes seedStr "b$2", position 2 appends "seed$1", and ts sets
                // re, so the signed string is "ts$T&a$1&seed$1&b$2". If the seed position falls on
                // ts, the ts pair goes into both re and seedStr.
                if (seed == position) {
                    seedStr = key + "$" + linkedHashMap[key]
                    if (key == "ts") {
                        re = "ts" + "$" + linkedHashMap["ts"]
                    }
                } else if ("ts" != key) {
                    paramsStr = if (TextUtils.isEmpty(paramsStr)) {
                        key + "$" + linkedHashMap[key]
                    } else {
                        "$paramsStr&$key$${linkedHashMap[key]}"
                    }
                } else {
                    re = "ts" + "$" + linkedHashMap[key]
                }
                position++
            }
            // Empty parts still keep their separator, e.g. with only ts and seed the result looks
            // like "ts$T&&seed$0" or "ts$T&seed$1&ts$T" depending on the seed.
            val signStr = "$re&$paramsStr&$seedStr"
            val bytes = executeSignature(signStr)
            // Base64.DEFAULT adds line breaks and a trailing newline, and they stay in the
            // signature value.
            jsonObject.put("signature", String(Base64.encode(bytes, Base64.DEFAULT), Charsets.UTF_8))
            json = jsonObject.toString()
        } catch (t: Throwable) {
            ("参数加密异常：" + t.message).okLogE()
        }
        return json
    }

    /**
     * Signs the UTF-8 bytes of src and returns the raw signature; any failure prints the stack
     * trace and yields null.
     */
    private fun executeSignature(src: String): ByteArray? {
        var res: ByteArray?
        try {
            val privateKey = getPrivateKey(RSA_KEY)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateKey)
            signature.update(src.toByteArray(Charsets.UTF_8))
            res = signature.sign()
        } catch (e: Throwable) {
            e.printStackTrace()
            res = null
        }
        return res
    }

    /**
     * Natural String order, so nested keys sorted in sort follow the same order as keys.sort() in
     * sortMap.
     */
    private fun getComparator(): Comparator<String> {
        return Comparator { o1, o2 -> o1.compareTo(o2) }
    }

    /**
     * Decodes a Base64 PKCS#8 key into a PrivateKey; returns null if decoding or key generation
     * fails.
     */
    private fun getPrivateKey(privateKey: String): PrivateKey? {
        var key: PrivateKey? = null
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val decodedKey = Base64.decode(privateKey.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            key = keyFactory.generatePrivate(PKCS8EncodedKeySpec(decodedKey))
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return key
    }

    private fun randomSeed(jsonObject: JSONObject): Int {
        try {
            // ts is always present by now, so length() is at least 1 and the bound passed to
            // nextInt is positive; the result is in [0, length).
            val randomInt = Random().nextInt(jsonObject.length())
            ("参数的个数为：" + jsonObject.length() + ">>>randomInt:" + randomInt).okLogE()
            return randomInt
        } catch (e: Exception) {
            ("randomSeed  异常e:" + e).okLogE(isError = true)
        }
        return 0
    }

    /**
     * Reorders object fields in place, recursing into values: removing and re-adding each key in
     * TreeMap order makes the insertion-ordered JsonObject follow that order, e.g. {b,a} becomes
     * {a,b}.
     */
    private fun sort(e: JsonElement) {
        if (e.isJsonNull || e.isJsonPrimitive) {
            return
        }
        // 如果是数组，遍历数组，对每一项进行处理。注意：如果数组里是对象，对象里面的字段还是无序的，也需要处理
        if (e.isJsonArray) {
            val it = e.asJsonArray.iterator()
            // Array elements are recursed into only on API 24 and above, where forEachRemaining
            // exists; on older versions objects inside arrays keep their field order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.forEachRemaining { child: JsonElement ->
                    sort(
                        child
                    )
                }
            }
            return
        }

        // 如果是对象，按键名对字段重排序
        if (e.isJsonObject) {
            // Fields are copied into a snapshot first because the loop below removes and adds
            // fields on the same object.
            val map: MutableMap<String, JsonElement> = TreeMap(getComparator())
            for ((key, value) in e.asJsonObject.entrySet()) {
                map[key] = value
            }
            for ((key, value1) in map.entries) {
                e.asJsonObject.remove(key)
                e.asJsonObject.add(key, value1)
                sort(value1)
            }
        }
    }

    private fun sortJson(json: String): String {
        val elem = JsonParser().parse(json)
        sort(elem)
        return _gson.toJson(elem)
    }

    /**
     * Builds a map with keys in ascending order. Only JSONObject values are replaced by canonical
     * JSON strings; other values, including null, are copied unchanged.
     */
    private fun sortMap(oriMap: LinkedHashMap<String, *>): LinkedHashMap<String, Any?> {
        val keys = ArrayList<String>(oriMap.keys)
        keys.sort()
        val sortMap = LinkedHashMap<String, Any?>()
        for (i in keys.indices) {
            val obj = oriMap[keys[i]]
            if (obj != null) {
                if (obj is JSONObject) {
                    val json = sortJson(obj.toString()).replace("\\u003d", "=")
                        .replace("\\u0027", "'")
                    sortMap[keys[i]] = json
                } else {
                    sortMap[keys[i]] = oriMap[keys[i]]
                }
            } else {
                sortMap[keys[i]] = oriMap[keys[i]]
            }
        }
        return sortMap
    }

    /**
     * Signs a fixed layout, e.g. ts=100, seed=2, traceId "x" gives "ts$100&seed$2&trace_id$x"; the
     * Base64.DEFAULT result keeps its newlines.
     */
    fun createSignStr(ts: Long, seed: Int, traceId: String): String {
        val signStr =
            "ts$$ts&seed$$seed&trace_id$$traceId"

        val signatureBytes = executeSignature(signStr)

        val sign = Base64.encode(signatureBytes, Base64.DEFAULT)
        return String(sign, Charsets.UTF_8)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Unlike encrypt, failures are thrown rather than turned into a fallback value. The key is
     * Base64 PKCS#8, and the ciphertext is decrypted as a single RSA block.
     */
    fun decrypt(str: String, key: String?): String {
        // 将Base64编码的密文和密钥解码
        val decodedCiphertext = Base64.decode(str.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val decodedKey = Base64.decode(key, Base64.DEFAULT)

        // 使用PKCS8EncodedKeySpec从解码后的密钥生成私钥
        val keySpec = PKCS8EncodedKeySpec(decodedKey)
        val kf = KeyFactory.getInstance("RSA")
        val privateKey = kf.generatePrivate(keySpec)

        // 初始化Cipher为解密模式，并解密数据
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey as RSAPrivateKey)
        val decryptedBytes = cipher.doFinal(decodedCiphertext)

        // 将解密后的字节转换为字符串并返回
        return String(decryptedBytes, Charsets.UTF_8) // 使用UTF-8编码转换解密后的字节为字符串
    }

    /**
     * Applies PKCS#1 v1.5 with the private key in ENCRYPT_MODE, so the input can be at most the
     * modulus size minus 11 bytes (245 bytes for a 2048-bit key). Returns Base64.DEFAULT text, or
     * an empty string on any failure.
     */
    fun encrypt(str: String, privateKey: String?): String {
        var result: String
        try {
            //Base64解码 私钥串
            val bytes = Base64.decode(privateKey, Base64.DEFAULT)
            //产生KeyFactory对象
            val key = KeyFactory.getInstance("RSA")
            //RSA加密
            val priKey = key.generatePrivate(PKCS8EncodedKeySpec(bytes)) as RSAPrivateKey
            //RSA/ECB/PKCS1Padding:算法/加密模式/填充方式
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            //cipher.doFinal()进行加密操作
            cipher.init(Cipher.ENCRYPT_MODE, priKey)
            val encrypter = cipher.doFinal(str.toByteArray(Charsets.UTF_8))
            //产生加密后的字符串
            result = Base64.encodeToString(encrypter, Base64.DEFAULT)
        } catch (t: Throwable) {
            t.printStackTrace()
            result = ""
        }

        return result
    }

    /**
     * Parses a Base64 X.509 SubjectPublicKeyInfo key; returns null if parsing fails.
     */
    fun getPublicKey(publicKey: String): PublicKey? {
        var pubKey: PublicKey? = null
        try {
            //RSA 算法
            val keyFactory = KeyFactory.getInstance("RSA")
            val bytes = Base64.decode(publicKey.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            //x509EncodedKeySpec 是 以ASN.1 SubjectPublicKeyInfo格式进行X.509编码的公钥
            val x509EncodedKeySpec = X509EncodedKeySpec(bytes)
            pubKey = keyFactory.generatePublic(x509EncodedKeySpec)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return pubKey
    }

    /**
     * 字符串转为32位小写MD5加密字符串
     * @param plainText 待转换字符串
     */
    fun stringToMD5(plainText: String): String {
        var digest = ByteArray(0)
        try {
            //拿到一个MD5转换器
            val messageDigest = MessageDigest.getInstance("md5")
            digest = messageDigest.digest(plainText.toByteArray(Charsets.UTF_8))//转换为MD5码
        } catch (e: NoSuchAlgorithmException) {
            // Turns the checked exception into an unchecked one, so callers see a String result or
            // a throw.
            throw RuntimeException("没有这个md5算法！")
        }

        //转换为16进制
        var result = BigInteger(1, digest).toString(16)
        // BigInteger drops leading zero digits, e.g. a digest starting 0x0a gives 31 hex
        // characters, so zeros are prepended until there are 32.
        val sz = 32 - result.length
        for (i in 0 until sz) {
            result = "0$result"
        }
        return result
    }

    /**
     * Gives the same 32-character lowercase hex as stringToMD5 for non-empty input, but returns an
     * empty string for empty input instead of hashing it.
     */
    fun md5(pwd: String): String {
        if (TextUtils.isEmpty(pwd)) {
            return ""
        }
        try {
            val instance = MessageDigest.getInstance("MD5")//获取md5加密对象
            val digest = instance.digest(pwd.toByteArray(Charsets.UTF_8))//对字符串加密，返回字节数组
            var sb = ""
            for (b in digest) {
                // Masking turns signed bytes into 0..255, e.g. byte -1 becomes 255, which is "ff";
                // 0x05 becomes "5" and is padded to "05" below.
                val i = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)//将整数转化为16进制
                if (hexString.length == 1) {
                    hexString = "0$hexString"//如果是一位的话，补0
                }
                sb += hexString
            }
            return sb
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class
    )
    /**
     * The given key is re-encoded and parsed again through an X.509 spec, and the local publicKey
     * shadows the parameter. sign is Base64 text, and any exception reaches the caller.
     */
    fun verify(srcData: String, publicKey: PublicKey, sign: String): Boolean {
        //创建key工厂
        val keyFactory = KeyFactory.getInstance("RSA")
        val x509EncodedKeySpec = X509EncodedKeySpec(publicKey.encoded)
        val publicKey = keyFactory.generatePublic(x509EncodedKeySpec)

        //Signature 是用于提供对数字签名的应用程序功能
        val signature = Signature.getInstance("SHA256WithRSA")
        //初始化用于验证签名的公钥
        signature.initVerify(publicKey)
        signature.update(srcData.toByteArray(Charsets.UTF_8))
        //验证
        return signature.verify(Base64.decode(sign.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
    }

    /**
     * Public byte overload: unlike the private String version, it returns Base64 with all newlines
     * removed, so the signature is one line, or null on failure.
     */
    fun executeSignature(src: ByteArray): String? {
        var res: String?
        try {
            val privateKey = getPrivateKey(RSA_KEY)
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(privateKey)
            signature.update(src)
            val sign = signature.sign()
            res = Base64.encodeToString(sign, Base64.DEFAULT)
            res = res.replace("\n", "")
        } catch (e: Throwable) {
            e.printStackTrace()
            res = null
        }
        return res
    }
}
