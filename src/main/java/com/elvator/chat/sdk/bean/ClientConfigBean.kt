/*
 * Holds the SDK client settings and normalises them in place when init() is called. init() turns
 * the stage string into an environment code and, if any address list is missing, fills in the
 * built-in lists for that environment. It then rewrites each array entry so that gateway addresses
 * end in "/" and socket addresses have no scheme and end in "im". Finally it strips the PEM header
 * and footer from the public key. The arrays are changed in place, so arrays passed to the
 * constructor change as well; read the addresses only after init().
 */
package com.elvator.chat.sdk.bean

//配置信息
data class ClientConfigBean(
    //环境属性
    val stage: String? = null,
    //项目key
    val project_key: String? = null,
    //项目名称
    val project_name: String? = null,
    //项目类型
    val type: String? = null,
    //agent的链接
    val agent_uri: String? = null,
    //数据签名的链接
    val sign_uri: String? = null,
    //数据签名key
    val sign_key: String? = null,
    //数据签名pubkey
    var sign_pub_key: String? = null,
    //aesid
    val aes_id: String? = null,
    //aeskey
    val aes_key: String? = null,
    //aessecret
    val aes_secret: String? = null,
    //开放链接
    var open_gateway: Array<String>? = null,
    //im链接
    var im_gateway: Array<String>? = null,
    //webscoket的链接
    var socket_urls: Array<String>? = null,
) {
    //返回环境类型
    //0=develop 1=release 2=formal 3=preversion
    fun getEnvironmentType(): Int {
        // Matching is case-sensitive, with "release" and "Release" both listed. A null or unknown
        // stage falls to 2, so "dev" gives 0 and "staging" or null gives 2, the multi-host set.
        return when (stage) {
            "develop" -> 0
            "dev" -> 0
            "release" -> 1
            "Release" -> 1
            "production" -> 2
            "formal" -> 2
            "pre_production" -> 3
            else -> 2
        }
    }

    //进行初始化设置
    fun init(): ClientConfigBean {
        // Any exception is printed and swallowed, so the caller still gets this instance, possibly
        // only partly normalised.
        try {
            //设置默认的网址
            setDefaultUrls(getEnvironmentType())
            im_gateway?.let {
                for ((i, v) in it.withIndex()) {
                    if (!v.endsWith("/")) {
                        it[i] = "$v/"
                    }
                }
            }
            // This is the same slash rule as for im_gateway and is applied to the open gateway
            // entries.
            open_gateway?.let {
                for ((i, v) in it.withIndex()) {
                    if (!v.endsWith("/")) {
                        it[i] = "$v/"
                    }
                }
            }
            socket_urls?.let { urls ->
                for ((i, v) in urls.withIndex()) {
                    var url = v.replace("wss://", "").replace("ws://", "")
                    // The check reads the original entry, but only a leading scheme was removed,
                    // so its ending is the same as url's.
                    if (!v.endsWith("/im")) {
                        if (!v.endsWith("/")) {
                            url += "/"
                        }
                        url += "im"
                    }
                    urls[i] = url
                }
            }
            // Only the header and footer markers are removed; any line breaks around the key text
            // stay in place.
            sign_pub_key =
                sign_pub_key?.replace("-----BEGIN PUBLIC KEY-----", "")
                    ?.replace("-----END PUBLIC KEY-----", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning this lets construction and init() be chained in one expression.
        return this
    }

    private fun setDefaultUrls(type: Int) {
        // If even one of the three lists is null, all three are overwritten, so supplied lists are
        // discarded unless all three are given.
        if (im_gateway == null || open_gateway == null || socket_urls == null) {
            // type comes from getEnvironmentType(), which only returns 0 to 3, so every possible
            // value has a branch.
            when (type) {
                0 -> {
                    //线下环境
                    im_gateway = arrayOf(
                        "https://im-gateway." +
                                "dev.chat.example"
                    )
                    open_gateway = arrayOf(
                        "https://open-gateway." +
                                "dev.chat.example"
                    )
                    socket_urls = arrayOf(
                        "im-conn." +
                                "dev.chat.example/"
                    )
                }
                1 -> {
                    //预备环境
                    im_gateway = arrayOf(
                        "https://im-gateway." +
                                "release.chat.example/"
                    )
                    open_gateway = arrayOf(
                        "https://open-gateway." +
                                "release.chat.example/"
                    )
                    socket_urls = arrayOf(
                        "im-conn." +
                                "release.chat.example/"
                    )
                }
                // Each list holds four hosts in the same order across im, open and socket arrays.
                2 -> {
                    //正式环境
                    im_gateway = arrayOf(
                        "https://im-gateway." +
                                "cdn.chat.example/",
                        "https://im-gateway" +
                                ".prod-a.chat.example/",
                        "https://im-gateway" +
                                ".prod-b.chat.example/",
                        "https://im-gateway-" +
                                "prod-c.chat.example/"
                    )
                    open_gateway = arrayOf(
                        "https://open-gateway." +
                                "cdn.chat.example/",
                        "https://open-gateway" +
                                ".prod-a.chat.example/",
                        "https://open-gateway" +
                                ".prod-b.chat.example/",
                        "https://open-gateway-" +
                                "prod-c.chat.example/"
                    )
                    socket_urls = arrayOf(
                        "im-conn." +
                                "cdn.chat.example/",
                        "im-conn" +
                                ".prod-a.chat.example/",
                        "im-conn" +
                                ".prod-b.chat.example/",
                        "im-conn-" +
                                "prod-c.chat.example/"
                    )
                }
                3 -> {
                    //预发布环境
                    im_gateway = arrayOf(
                        "https://im-gateway." +
                                "preview.chat.example/",
                    )
                    open_gateway = arrayOf(
                        "https://open-gateway." +
                                "biz-preview.chat.example/",
                    )
                    socket_urls = arrayOf(
                        "im-conn." +
                                "biz-preview.chat.example/",
                    )
                }
            }
        }
    }
}
