/*
 * Every gateway call runs on a shared cached thread pool: the public methods build a JSON body,
 * post sends it synchronously through one lazily built OkHttp client, and Gson turns the reply
 * into a BaseResponse whose code, message and data reach the caller's lambda. Gateway switching
 * lives in the client's interceptor chain, so post only ever names the first gateway.
 * OPEN_GATEWAY_BASE_URLS must be filled before the first call, because the client hands it to its
 * retry interceptor only once, when it is first built.
 */
package com.elvator.sdk.web.network

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.elvator.sdk.web.bean.ActivitySubmitResponseBean
import com.elvator.sdk.web.bean.BaseResponse
import com.elvator.sdk.web.bean.DeviceLevelReposeBean
import com.elvator.sdk.web.bean.DeviceLevelReqBean
import com.elvator.sdk.web.network.interceptor.CommonRequestInterceptor
import com.elvator.sdk.web.network.interceptor.RetryAndChangeUrlInterceptor
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The web SDK's gateway calls: signed JSON posts to the open gateway, switching to the next
 * gateway on failure. Every callback runs on a worker thread.
 */
object NetWorkApi {
    private val gson by lazy { Gson() }
    private val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * A cached pool adds a thread for each concurrent call and reuses idle ones, since post blocks
     * its thread for up to the 15 s timeouts.
     */
    private val executor = Executors.newCachedThreadPool()

    /**
     * Built on first use, so the gateway list and the debug flag are read at that moment and later
     * changes to either are not seen.
     */
    private val client: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor()
        // Bodies are logged only in debug; otherwise the interceptor keeps its default level,
        // which logs nothing.
        if (MConstant.isDeBug) logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val urls = ApiConstant.OPEN_GATEWAY_BASE_URLS
        // Interceptors run in the order added, so logging sees each request after the retry and
        // common interceptors have acted on it.
        OkHttpClient.Builder()
            .addInterceptor(RetryAndChangeUrlInterceptor(urls.firstOrNull(), urls))
            .addInterceptor(CommonRequestInterceptor())
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .sslSocketFactory(ElvaTorSSLSocketClient.getSSLSocketFactory(), ElvaTorSSLSocketClient.X509)
            .hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
            .build()
    }

    /**
     * Posts body to path on the first gateway; callback gets the reply's code, message and data,
     * or -1 when there is no gateway, no reply or the reply is not JSON.
     */
    private fun <T> post(path: String, body: String, type: Type, callback: (Int, String?, T?) -> Unit) {
        // An empty gateway list ends the call with -1 before any network work.
        val baseUrl = ApiConstant.OPEN_GATEWAY_BASE_URLS.firstOrNull()
        if (baseUrl == null) {
            callback(-1, "no gateway configured", null)
            return
        }
        val request = StarBuildRequest.getRequest(baseUrl + path, body.toRequestBody(mediaType))
        try {
            // execute blocks this worker thread; use closes the response on every path out of the
            // block.
            client.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string()
                // An HTTP error or an empty body passes on the HTTP status and reason instead of a
                // gateway code: a 502 reply gives callback(502, its reason, null).
                if (!response.isSuccessful || TextUtils.isEmpty(bodyStr)) {
                    callback(response.code, response.message, null)
                    return
                }
                // The type token carries the real generic type, which the erased T cannot give
                // Gson; a body that is not JSON throws and ends in the catch below.
                val result: BaseResponse<T> = gson.fromJson(bodyStr, type)
                // A reply without a code maps to -1, and message is used only when msg is absent.
                callback(result.code ?: -1, result.msg ?: result.message, result.data)
            }
        } catch (e: Throwable) {
            // Catching Throwable turns timeouts, I/O and parse errors alike into code -1 with the
            // exception's message.
            SWCommonUtils.okLogE("请求异常($path)：$e", null, true)
            callback(-1, e.message, null)
        }
    }

    /** The H5 address of the activity page (data.url), or null with the code and message. */
    fun getCommonConfig(callback: (url: String?, code: Int?, msg: String?) -> Unit) {
        executor.execute {
            val params = JsonObject()
            params.addProperty("game_id", MConstant.GAME_ID)
            params.addProperty("language", MConstant.deviceLanguage)
            // The anonymous TypeToken subclass keeps the full generic type, so data parses as a
            // JsonObject.
            val type = object : TypeToken<BaseResponse<JsonObject>>() {}.type
            post<JsonObject>(ApiConstant.COMMON_CONFIG, params.toString(), type) { code, msg, data ->
                val url = if (code == ApiConstant.SUCCESS_CODE) data?.get("url")?.takeIf { !it.isJsonNull }?.asString else null
                callback(url, code, msg)
            }
        }
    }

    /** Sends the questionnaire config (QuestionnaireConfigBean JSON) the page was opened with. */
    fun activitySubmit(questionnaireConfig: String) {
        // Nothing reaches the caller: the result is only logged.
        executor.execute {
            val type = object : TypeToken<BaseResponse<ActivitySubmitResponseBean>>() {}.type
            post<ActivitySubmitResponseBean>(ApiConstant.ACTIVITY_SUBMIT, questionnaireConfig, type) { code, msg, data ->
                SWCommonUtils.wLog("活动提交结果--code:$code\nmsg:$msg\ndata:${gson.toJson(data)}")
            }
        }
    }

    /** Sends this device's facts; callback gets the code, the message and the level code. */
    fun getDeviceLevel(context: Context, callback: (code: Int, msg: String?, levelCode: String?) -> Unit) {
        executor.execute {
            // The device facts are gathered on the worker, so DeviceLevelReqBean.init never runs
            // on the caller's thread.
            val body = gson.toJson(DeviceLevelReqBean().init(context))
            val type = object : TypeToken<BaseResponse<DeviceLevelReposeBean>>() {}.type
            post<DeviceLevelReposeBean>(ApiConstant.DEVICE_LEVEL, body, type) { code, msg, data ->
                callback(code, msg, data?.level_code)
            }
        }
    }
}
