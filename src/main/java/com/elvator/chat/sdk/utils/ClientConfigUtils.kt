/*
 * Loads a JSON client configuration bundled in the app's assets and applies it to process-wide
 * network settings. initConfig gets the parsed bean through getClientConfig and readAssetFile,
 * sets the logging flag, assigns the gateway and socket URL lists to NConstant and MConstant, and
 * then starts MultiLinkUtils.starTest. appConfig stays uninitialized until initConfig finds
 * gateway routes, so callers should check isInitClientSuccess before reading it.
 */
package com.elvator.chat.sdk.utils

import android.content.Context
import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.ClientConfigBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.MultiLinkUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.toLogString

internal object ClientConfigUtils {

    private val gson: Gson by lazy { Gson() }
    /**
     * lateinit: reading it before initConfig assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfig: ClientConfigBean;

    /**
     * 获取客户端配置文件内容：接口环境信息等
     */
    private fun getClientConfig(context: Context): ClientConfigBean? {
        // A missing or unreadable asset makes readAssetFile return null, so the method returns
        // null.
        val content = readAssetFile(context,"starrycloud-client-config.json")
        "客户端配置内容--content：$content".wLog()
        var bean: ClientConfigBean? = null
        // Only text whose first character is "{" is parsed, so leading whitespace also yields
        // null.
        if (!content.isNullOrEmpty() && content.startsWith("{")) {
            try {
                // Any parse or init failure is caught below and leaves bean null.
                bean = gson.fromJson(content, ClientConfigBean::class.java).init()
            } catch (e: Exception) {
                e.printStackTrace()
                ("getClientConfig--异常：" + e.toLogString()).wLogE(isShowLog = true)
            }
        }
        return bean
    }

    /**
     * 读取assets 目录下的文件-客户端配置文件内容
     */
    private fun readAssetFile(context: Context, fileName: String): String? {
        return try {
            // use closes the reader even when readText throws.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 初始化
     */
    fun initConfig(context: Context) {
        "Star_SDK-开始初始化配置环境".wLog()
        // 1、加载客户端配置
        val info = getClientConfig(context)
        // A null config leaves every setting, including appConfig, untouched.
        if (info != null) {
            // Logging is enabled only when getEnvironmentType() returns less than 2.
            MConstant.isShowLog = info.getEnvironmentType() < 2
            // 2、切换网络请求库-环境地址
            if (!info.im_gateway.isNullOrEmpty()) {
                // Assigned only when im_gateway has at least one entry, which is what makes
                // isInitClientSuccess return true.
                appConfig = info

                NConstant.BASE_URLS = appConfig.im_gateway!!
                // The first entry of each list becomes the current base URL.
                NConstant.BASE_URL = appConfig.im_gateway!!.get(0)
                NConstant.OPEN_GATEWAY_BASE_URLS = appConfig.open_gateway!!
                NConstant.OPEN_GATEWAY_BASE_URL = appConfig.open_gateway!!.get(0)
                MConstant.SOCKET_BASE_URLS = appConfig.socket_urls!!
                // 测速
                MultiLinkUtils.starTest(context)
            } else {
                "配置文件缺失路由数据".wLog(isShowLog = true)
            }
        }
    }


    fun isInitClientSuccess(): Boolean {
        return ::appConfig.isInitialized
    }


}
