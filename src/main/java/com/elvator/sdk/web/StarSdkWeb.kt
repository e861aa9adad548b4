/*
 * Keeps one shared StarSdkWeb that sets up the web SDK and opens pages or questionnaires through
 * StarWebActivity. Settings come either from ClientConfigUtils, which is loaded on demand from a
 * Context, or from explicit environment, game, language and key arguments. Both paths end in the
 * Int-based init, which copies the values into ApiConstant, MConstant and SignUtil and then sets
 * isInit. jumpWeb opens a JSON jump only after that has happened, but a plain URL at any time.
 */
package com.elvator.sdk.web

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.elvator.sdk.web.activity.StarWebActivity
import com.elvator.sdk.web.listener.DeviceLevelCallbackListener
import com.elvator.sdk.web.network.ApiConstant
import com.elvator.sdk.web.network.NetWorkApi
import com.elvator.sdk.web.network.SignUtil
import com.elvator.sdk.web.utils.ClientConfigUtils
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils
import org.json.JSONException
import org.json.JSONObject

class StarSdkWeb {

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: StarSdkWeb? = null

        /**
         * Creates the instance on the first call and reuses it afterwards, so despite the nullable
         * return type it never returns null.
         */
        @Synchronized
        fun getInstance(): StarSdkWeb? {
            if (instance == null) {
                instance = StarSdkWeb()
            }
            return instance
        }
    }

    /**
     * Only the Int-based init sets this; while it is false, jumpWeb drops JSON jumps with a log
     * message.
     */
    private var isInit = false

    fun initConfig(context: Context){
        if (!ClientConfigUtils.isInitClientSuccess()){
            ClientConfigUtils.initConfig(context)
        }
    }
    /**
     * Loads the client config if needed and delegates to the Int-based init only when the load
     * succeeded, using the config's environment; missing sign keys become empty strings. If the
     * load fails, nothing is set and isInit stays false.
     */
    fun init(context: Context,gameId: Int? = null,deviceLanguage: String? = null){
        SWCommonUtils.wLog("准备读取配置文件>>gameId：$gameId\ndeviceLanguage：$deviceLanguage")
        if (!ClientConfigUtils.isInitClientSuccess()){
            ClientConfigUtils.initConfig(context)
        }
        if (ClientConfigUtils.isInitClientSuccess()){
            val appConfig = ClientConfigUtils.appConfig
            init(appConfig.gerEnvironmentType(), gameId,deviceLanguage,appConfig.sign_key?:"" ,appConfig.sign_pub_key?:"" )
        }
    }

    fun init(environmentType: Int, gameId: Int? = null, deviceLanguage: String? = null,signKey: String,publicKey: String) {
        SWCommonUtils.wLog("StarSdkWeb-init--environment:$environmentType\ngameId:$gameId\ndeviceLanguage:$deviceLanguage\nsignKey:***\npublicKey:$publicKey")
        ApiConstant.environmentType = environmentType
        // Environment codes 0 and 1 switch debug on, while higher codes keep the current flag, so
        // init never turns debug off; only setDeBug can.
        MConstant.isDeBug = MConstant.isDeBug || environmentType < 2
        MConstant.SIGN_KEY = signKey
        MConstant.PUBLIC_KEY = publicKey
        MConstant.GAME_ID = gameId
        MConstant.deviceLanguage = deviceLanguage
        SignUtil.setPublicKey(publicKey)
        isInit = true
    }
    /**
     * "Beta" maps to 0, "Release" to 1 and "advance" to 3; any other string, including a different
     * case such as "beta", maps to 2.
     */
    fun init(environment: String,gameId: Int? = null,deviceLanguage: String? = null,signKey: String,publicKey: String){
        SWCommonUtils.wLog("StarSdkWeb-environment：$environment\ngameId:$gameId\ndeviceLanguage:$deviceLanguage\nsignKey:***\npublicKey:$publicKey")
        this.init(
            when(environment){
                "Beta" -> 0
                "Release" -> 1
                "advance" -> 3
                else -> 2
            }, gameId, deviceLanguage,signKey,publicKey
        )
    }

    fun setDeBug(debug: Boolean){
        MConstant.isDeBug = debug
    }

    @Throws(JSONException::class)
    fun jumpWeb(context: Context, jumpInfo: String?){
        SWCommonUtils.wLog("StarSdkWeb-jumpWeb--jumpInfo:$jumpInfo\n是否完成初始化:$isInit\nOPEN_GATEWAY_BASE_URLS:${Gson().toJson(ApiConstant.OPEN_GATEWAY_BASE_URLS)}")
        // A null jumpInfo does nothing. Text starting with "{" is read as questionnaire JSON, and
        // malformed JSON throws JSONException to the caller; anything else is opened as a URL.
        jumpInfo?.let {
            if (it.startsWith("{")){
                if (isInit){
                    val jumpConfig = JSONObject(it)
                    // The stored sign and public keys travel to the activity inside the JSON under
                    // "key" and "public_key".
                    jumpConfig.put("key", MConstant.SIGN_KEY)
                    jumpConfig.put("public_key", MConstant.PUBLIC_KEY)
                    StarWebActivity.openQuestionnaire(context, jumpConfig.toString())
                }
                else SWCommonUtils.wLog("StarSdkWeb-请先完成init方法调用", isShow = true)
            }else{
                StarWebActivity.start(context, it)
            }
        }
    }

    fun getDeviceLevel(context: Context,callback: DeviceLevelCallbackListener){
        if (!ClientConfigUtils.isInitClientSuccess()){
            ClientConfigUtils.initConfig(context)
        }
        // The listener receives the code, device type and message exactly as NetWorkApi delivers
        // them.
        NetWorkApi.getDeviceLevel(context){code,deviceType,message->
            callback.deviceLevelCallback(code,deviceType,message)
        }
    }

}
