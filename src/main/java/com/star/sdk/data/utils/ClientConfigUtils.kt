/*
 * Reads the client config bundled in the app's assets and parses it with Gson into a
 * ClientConfigBean.
 */
package com.star.sdk.data.utils

import android.content.Context
import com.star.sdk.data.bean.ClientConfigBean

object ClientConfigUtils {
    private const val CONFIG_FILE = "starrycloud-client-config.json"

    /** The asset config, or null when it is missing or not a JSON object. */
    fun getClientConfig(context: Context): ClientConfigBean? {
        return try {
            val content = context.assets.open(CONFIG_FILE).bufferedReader().use { it.readText() }
            // Leading whitespace is ignored; content that does not start with a brace, such as an
            // array or an empty file, gives null without a log.
            if (!content.trim().startsWith("{")) null
            else MConstant.gson.fromJson(content, ClientConfigBean::class.java)
        } catch (e: Exception) {
            // A missing asset or malformed JSON ends here: it is logged and gives null.
            WCommonUtil.wLogE("读取客户端配置异常：$e", isShow = true)
            null
        }
    }
}
