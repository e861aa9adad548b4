/*
 * Sends the SDK's three kinds of server request through one lazily built OkHttp client: event
 * reports, event-rule configuration and server time sync. An event report passes through the
 * eventReport overloads. A single bean becomes a list, the list becomes JSON, and the JSON is
 * AES-encrypted. starEventReport then signs the ciphertext and posts it. Each request runs inside
 * the block handed to ThreadPoolManager.executeNetwork, and results come back only through
 * callbacks. syncTime writes MConstant.timeDifference and MConstant.ipInfoBean, which are state
 * shared with other code.
 */
package com.star.sdk.data.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.star.sdk.data.bean.BaseResponseBean
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventConfigResponseBean
import com.star.sdk.data.bean.SyncTimeResponseBean
import com.star.sdk.data.network.interceptor.CommonRequestInterceptor
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.sdk.data.utils.encry.AesDataEncryptor
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object NetWorkApi {

    /**
     * The MIME string is well formed, so toMediaTypeOrNull returns a real media type rather than
     * null.
     */
    private val mediaType by lazy {
        "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    /**
     * gson对象
     */
    private val _gson: Gson by lazy { Gson() }

    /**
     * 请求客户端
     */
    private val okHttpClient: OkHttpClient by lazy {
        /**
         * 日志拦截器
         */
        val mLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()

        // Without this branch the interceptor keeps OkHttp's default level NONE, so request and
        // response bodies are logged only in debug builds.
        if (MConstant.isDeBug) {
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        }

        // Application interceptors run in the order they are added, so the logger sees each
        // request after CommonRequestInterceptor has changed it.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(CommonRequestInterceptor())
            .addInterceptor(mLoggingInterceptor)

        builder
            .build()
    }


    /**
     * 发起事件上报请求
     *
     * @param isUserEvent 是否是用户事件 默认false
     * @param callback 请求结果回调
     */
    private fun starEventReport(
        encryptResult: String,
        iv: String,
        isUserEvent: Boolean = false,
        callback: (errorCode: Int?, result: String?) -> Unit
    ) {
        // The HMAC is taken over the ciphertext, not the plain JSON, so the sign header matches
        // the exact bytes sent in the body.
        val sign = AesDataEncryptor.hashHmac(encryptResult)
        val requestBody = RequestBody.create(mediaType, encryptResult)
        // User events go to the user collector path and all other events go to the batch path;
        // both are appended to BASE_URL.
        val url = if (!isUserEvent) ApiConstant.EVENT_BATCH else ApiConstant.COLLECTOR_USER

        ("准备上报事件 encryptResult：" + encryptResult + "\n" +
                "sign：" + sign + "\nurl:" + url).wLogD()

        // The server receives the IV with every request because cfbEncrypt supplies a new IV per
        // call alongside the ciphertext.
        val okRequest: Request = Request.Builder()
            .header("XH-SIGN", sign)
            .header("XH-AES-IV", iv)
            .url("${ApiConstant.BASE_URL}$url")
            .post(requestBody)
            .build()

        ThreadPoolManager.executeNetwork {
            try {
                val syncRequest: Call = okHttpClient.newCall(okRequest)
                // The use block closes the response, and with it the body stream, even when
                // parsing throws.
                syncRequest.execute().use { response ->
                    ("日志上传 响应结果：" + response).wLogD()
                    // The code starts as the HTTP status and is replaced by the business code only
                    // on a 2xx reply with a body. For example, HTTP 200 with body {"code":20000}
                    // gives 20000, while HTTP 500 gives 500 together with the raw body.
                    var errorCode: Int? = response.code
                    // The body can be read only once, so the string is kept and used both for
                    // logging and for the callback.
                    val bodyStr: String? = response.body?.string()
                    ("响应的bodyStr：" + bodyStr).wLogD()
                    if (response.isSuccessful) {
                        if (!TextUtils.isEmpty(bodyStr)) {
                            // Malformed JSON throws here, and the outer catch then reports -1 with
                            // the exception message.
                            val responseBean = _gson.fromJson(bodyStr, BaseResponseBean::class.java)
                            errorCode = responseBean.code
                        }
                    }
                    callback(errorCode, bodyStr)
                }
            } catch (e: Throwable) {
                ("接口响应异常：" + e).wLogE(printStack = true)
                // -1 marks a transport or parse failure, as distinct from -2, which eventReport
                // uses for an encryption failure.
                callback(-1, e.message)
            }
        }
    }

    /**
     * 获取事件配置
     */
    fun getEventConfig(callback: (eventConfigs: List<EventConfigBean>?) -> Unit) {
        // sdk_type 2 is sent together with the configured secret id, as plain JSON with no
        // encryption or signing.
        val parms = HashMap<String, Any>()
        parms["secret_id"] = MConstant.SECRET_ID
        parms["sdk_type"] = 2

        val requestBody = RequestBody.create(mediaType, _gson.toJson(parms))

        val okRequest: Request = Request.Builder()
            .url("${ApiConstant.BASE_URL}${ApiConstant.EVENT_CONFIG}")
            .post(requestBody)
            .build()

        ThreadPoolManager.executeNetwork {
            try {
                val syncRequest: Call = okHttpClient.newCall(okRequest)
                syncRequest.execute().use { response ->
                    ("事件配置结果返回：" + response).wLogD()
                    if (response.isSuccessful) {
                        val bodyStr = response.body?.string()
                        var eventConfig: EventConfigResponseBean? = null
                        // Parse errors are swallowed, so a malformed body ends the same way as a
                        // missing one: eventConfig stays null.
                        bodyStr?.apply {
                            try {
                                val type =
                                    object : TypeToken<BaseResponseBean<EventConfigResponseBean>>() {}.type
                                val bean: BaseResponseBean<EventConfigResponseBean> =
                                    Gson().fromJson(bodyStr, type)
                                eventConfig = bean.data
                            } catch (ex: Exception) {
                            }
                        }
                        // The callback receives null when the request failed, the body could not
                        // be parsed or the data held no rules.
                        callback(eventConfig?.rules)
                    } else {
                        callback(null)
                    }
                }
            } catch (e: Throwable) {
                ("事件配置-接口响应异常：" + e).wLogE(printStack = true)
                callback(null)
            }
        }
    }


    /**
     * 同步服务器时间
     */
    fun syncTime(callback: () -> Unit) {
        // A plain GET with no body; only the shared interceptors add anything to it.
        val occipit: Request = Request.Builder()
            .url(ApiConstant.BASE_URL + ApiConstant.SYNC_TIME)
            .get()
            .build()

        ThreadPoolManager.executeNetwork {
            try {
                val syncRequest: Call = okHttpClient.newCall(occipit)
                syncRequest.execute().use { it ->
                    ("同步服务器时间 响应结果：" + it).wLogD()
                    val bodyStr: String? = it.body?.string()
                    if (it.isSuccessful) {
                        if (!TextUtils.isEmpty(bodyStr)) {
                            val responseBean: SyncTimeResponseBean? = _gson.fromJson(
                                bodyStr,
                                SyncTimeResponseBean::class.java
                            )
                            responseBean?.apply {
                                // The offset is local time minus server time. For example, a local
                                // clock of 1000500 and a server time of 1000000 give 500, meaning
                                // the device runs 500 ms ahead.
                                MConstant.timeDifference =
                                    System.currentTimeMillis() - (responseBean.milli ?: 0L)
                                MConstant.ipInfoBean = responseBean.ip_info
                            }
                        }
                    }
                    // The callback runs whether the sync succeeded or not, so callers waiting on
                    // it always continue; the catch below does the same.
                    callback()
                }
            } catch (e: Throwable) {
                ("同步服务器时间 响应异常：" + e).wLogE(printStack = true)
                callback()
            }
        }
    }


    /**
     * 请求事件
     *
     * @param data [DataReportBean]
     * @param isUserEvent 是否是用户事件 默认false
     * @param callback 请求结果回调
     */
    fun eventReport(
        data: DataReportBean,
        isUserEvent: Boolean = false,
        callback: (errorCode: Int?, result: String?) -> Unit
    ) {
        // Wrapping the bean in a list means the server always receives a JSON array, even for a
        // single event.
        eventReport(arrayListOf(data), isUserEvent, callback)
    }

    /**
     * 批量请求事件
     *
     * @param dataList [DataReportBean]
     * @param callback 请求结果回调
     */
    private fun eventReport(
        dataList: List<DataReportBean>,
        isUserEvent: Boolean = false,
        callback: (errorCode: Int?, result: String?) -> Unit
    ) {
        val rqString: String = _gson.toJson(dataList)
        // Passes the serialized array to the string overload, which encrypts it and sends it.
        eventReport(rqString, isUserEvent, callback)
    }


    /**
     * rqString 请求事件 - 字符串类型
     *
     * @param isUserEvent 是否是用户事件 默认false
     * @param callback 请求结果回调
     */
    fun eventReport(
        rqString: String,
        isUserEvent: Boolean = false,
        callback: (errorCode: Int?, result: String?) -> Unit
    ) {
        AesDataEncryptor.cfbEncrypt(rqString) { encryptResult: String?, iv: String? ->
            if (encryptResult == null || iv == null) {
                // When either the ciphertext or the IV is missing, no request is sent, and the
                // caller gets -2 instead.
                callback(-2, "数据加密异常")
                return@cfbEncrypt
            }
            //发起请求
            starEventReport(encryptResult, iv, isUserEvent, callback)
        }
    }

}
