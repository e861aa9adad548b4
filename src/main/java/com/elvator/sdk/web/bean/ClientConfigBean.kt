/*
 * Holds client configuration and maps the stage text to a numeric environment type. init
 * normalizes the gateway paths and strips the PEM markers from the public key in place, then
 * returns the same instance so it can be chained after construction.
 */
package com.elvator.sdk.web.bean

data class ClientConfigBean(
    val stage: String? = null,
    val project_key: String? = null,
    val project_name: String? = null,
    val type: String? = null,
    val agent_uri: String? = null,
    val sign_uri: String? = null,
    val sign_key: String? = null,
    var sign_pub_key: String? = null,
    val aes_id: String? = null,
    val aes_key: String? = null,
    val aes_secret: String? = null,
    var open_gateway: Array<String>? = null,
    var im_gateway: Array<String>? = null,
    var socket_urls: Array<String>? = null
) {

    // 0: 开发, 1: release, 2: 正式, 3: 预发布
    fun gerEnvironmentType() : Int {
        // A null stage counts as 2, the same as an unrecognised one.
        stage ?: return 2
        // Matching is case-sensitive apart from the listed spellings, so "RELEASE" yields 2.
        return when(stage) {
            "Release", "release" -> 1
            "dev", "develop" -> 0
            "formal", "production" -> 2
            "pre_production" -> 3
            else -> 2
        }
    }

    /**
     * Repeat calls change nothing further, because slashes are added only once and the markers are
     * already gone.
     */
    fun init(): ClientConfigBean {
        // Any exception is printed and swallowed, so init still returns this with whatever changes
        // were made before the failure.
        try {
            val gateway = this.open_gateway
            if (gateway != null) {
                for (i in gateway.indices) {
                    // 检查是否以斜杠/结尾，如果不是，则添加斜杠
                    if (!gateway[i].endsWith("/")) {
                        // The element is rewritten inside the existing array, so "api/v1" becomes
                        // "api/v1/". im_gateway and socket_urls are not touched.
                        gateway[i] = "${gateway[i]}/"
                    }
                }
            }

            // 移除公钥中的头尾
            sign_pub_key = this.sign_pub_key
                ?.replace("-----BEGIN PUBLIC KEY-----", "")
                ?.replace("-----END PUBLIC KEY-----", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }
}
