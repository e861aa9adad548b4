/*
 * Loads a JSON client configuration from the app's assets and publishes its signing keys and
 * gateway URLs to MConstant, SignUtil and ApiConstant. initConfig reads the asset through
 * readAssetFile and parses it in getClientConfig. Only when the gateway list is non-empty does it
 * store the bean in appConfig. isInitClientSuccess reports whether that assignment happened.
 */
package com.elvator.sdk.web.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.sdk.web.bean.ClientConfigBean
import com.elvator.sdk.web.network.ApiConstant
import com.elvator.sdk.web.network.SignUtil
import com.elvator.sdk.web.utils.SWCommonUtils.wLog

object ClientConfigUtils {

    private val _gson: Gson by lazy { Gson() }

    //初始化配置文件内容
    fun initConfig(context: Context) {
        "Star_SDK—问卷-开始初始化配置环境".wLog()
        // A missing, unreadable or unparsable file ends initialization here and leaves appConfig
        // unset.
        val appConfig = getClientConfig(context) ?: return
        if (appConfig.open_gateway.isNullOrEmpty()) {
            "配置文件缺失路由数据".wLog(enabled = true)
        } else {
            ClientConfigUtils.appConfig = appConfig
            MConstant.SIGN_KEY = appConfig.sign_key!!
            MConstant.PUBLIC_KEY = appConfig.sign_pub_key!!
            SignUtil.setPublicKey(appConfig.sign_pub_key)
            ApiConstant.OPEN_GATEWAY_BASE_URLS = appConfig.open_gateway!!
        }
    }

    private fun getClientConfig(context: Context): ClientConfigBean? {
        val content = readAssetFile(context, "starrycloud-client-config.json")
        // 配置中含签名密钥，只记录长度
        "客户端配置内容--length：${content?.length}".wLog()
        // Content that is null, empty or does not begin with '{' (for example, content with
        // leading whitespace) is rejected before Gson sees it.
        if (TextUtils.isEmpty(content) || !content!!.startsWith("{")) {
            return null
        }
        var ret: ClientConfigBean? = null
        try {
            // init() runs on the parsed bean. Any exception from parsing or init is logged and
            // yields null.
            ret = _gson.fromJson(content, ClientConfigBean::class.java).init()
        } catch (e: Exception) {
            "getClientConfig--异常：${ExceptionUtils.getStackTraceString(e)}".wLog(enabled = true)
        }
        return ret
    }

    private fun readAssetFile(context: Context, path: String): String? {
        return try {
            // use closes the reader after the whole file has been read as text.
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            "getClientConfig-readAssetFile--异常：${ExceptionUtils.getStackTraceString(e)}".wLog(enabled = true)
            null
        }
    }

    /**
     * Check isInitClientSuccess before reading this. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfig: ClientConfigBean

    fun isInitClientSuccess(): Boolean {
        return this::appConfig.isInitialized
    }
}
