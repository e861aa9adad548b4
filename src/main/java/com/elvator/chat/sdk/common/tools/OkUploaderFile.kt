/*
 * Uploads a local image or video file as the raw POST body through one lazily built OkHttp client,
 * retrying only when the server answers 403. Each public uploadFile checks its input, builds the
 * request and hands it to a matching startUpload, which enqueues the call and calls itself with
 * one fewer retry on a 403. The message path marks the Message failed through SocketUtil and calls
 * UploadCallback only on success, while the resend path reports every outcome to PublicCallback as
 * 0 or -1.
 */
package com.elvator.chat.sdk.common.tools

import android.os.Build
import android.text.TextUtils
import com.elvator.sdk.web.network.ElvaTorSSLSocketClient
import com.star.sdk.network.tools.NConstant
import okhttp3.Call
import okhttp3.Callback
import com.elvator.chat.sdk.ChatApplication
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

object OkUploaderFile {
    private val imgMediaTypeDelegate: Lazy<Any?> = lazy { "image/*".toMediaTypeOrNull() }
    /**
     * Built on first use and shared by all uploads, with five-minute connect, read and write
     * timeouts so slow transfers of large files are not cut off; in debug builds the BODY-level
     * logger records full requests and responses.
     */
    private val okHttpClientDelegate: Lazy<Any?> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES).apply {
                if (NConstant.isDeBug) {
                    val logInterceptor = HttpLoggingInterceptor().apply {
                        setLevel(HttpLoggingInterceptor.Level.BODY)
                    }
                    addInterceptor(logInterceptor)
                }

                // From API 24 the client uses the socket factory, trust manager and hostname
                // verifier from ElvaTorSSLSocketClient; on older devices OkHttp's defaults apply.
                if (Build.VERSION.SDK_INT >= 24) {
                    sslSocketFactory(
                        ElvaTorSSLSocketClient.getSSLSocketFactory(),
                        ElvaTorSSLSocketClient.X509
                    )
                    hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
                }
            }
            .build()
    }

    private val videoMediaTypeDelegate: Lazy<Any?> = lazy { "video/*".toMediaTypeOrNull() }

    /**
     * The getters cast the lazily parsed values back to their real types on every read.
     */
    private val imgMediaType
        get() = imgMediaTypeDelegate.value as MediaType

    private val okHttpClient
        get() = okHttpClientDelegate.value as OkHttpClient

    private val videoMediaType
        get() = videoMediaTypeDelegate.value as MediaType

    /**
     * 最大重试次数
     */
    private const val maxRetryNum = 5

    fun uploadFile(url: String?, path: String?, msg: Message, isVideo: Boolean, callback: UploadCallback?) {
        if (TextUtils.isEmpty(path)) {
            "文件路径不能为空".wLogE()
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            return
        }
        val file = File(path)
        if (!file.exists()) {
            "此文件不存在 path:$path".wLogE()
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            return
        }

        val requestBody = file.asRequestBody(if (isVideo) videoMediaType else imgMediaType)
        val request = Request.Builder()
            .url(url!!)
            .post(requestBody)
            .build()


        // Starting from maxRetryNum allows up to six attempts: the first call plus five retries,
        // one per 403 response.
        startUpload(
            request,
            msg,
            maxRetryNum,
            callback
        )
    }

    /**
     * Each 403 re-enqueues the same Request with retryNum lowered by one, so attempts carry 5, 4,
     * 3, 2, 1, 0 and a 403 at 0 marks msg failed. Other error codes and I/O failures mark it
     * failed without a retry; these callbacks run on OkHttp's worker threads.
     */
    private fun startUpload(
        request: Request, msg: Message, retryNum: Int = 0, callback: UploadCallback?
    ) {
        okHttpClient
            .newCall(request)
            .enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        "图片上传结果：$response\nretryNum:$retryNum".wLog("okhttp")
                        // Closing first releases the connection; the status code and isSuccessful
                        // come from the already parsed status line, so they stay readable.
                        response.close()
                        if (response.isSuccessful) {
                            callback?.back("", msg)
                        } else {
                            if (response.code == 403 && retryNum > 0) {
                                startUpload(request, msg, retryNum - 1, callback)
                                // Returning here keeps this attempt from also marking the message
                                // failed while the retry is pending.
                                return
                            }
                            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
                        }
                    }
                }
            )
    }

    /**
     * 重新发送图片消息
     */
    fun uploadFile(
        url: String?, path: String?, isVideo: Boolean, callback: PublicCallback?
    ) {
        // A null or empty url, or a missing file, reports -1 without sending anything.
        url?.takeIf { it.isNotEmpty() } ?: run {
            callback?.back(-1, null)
            return
        }
        val file = File(path)
        if (!file.exists()) {
            callback?.back(-1, null)
            return
        }
        val requestBody = file.asRequestBody(if (isVideo) videoMediaType else imgMediaType)
        val request = Request.Builder()
            .url(url!!)
            .post(requestBody)
            .build()

        startUpload(request, maxRetryNum, callback)
    }

    /**
     * 上传图片/视频
     * @param request Request
     * @param retryNum 重传次数
     * @param callback PublicCallback?
     */
    private fun startUpload(request: Request, retryNum: Int = 0, callback: PublicCallback?): Unit =
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.back(-1, null);
            }

            override fun onResponse(call: Call, response: Response) {
                "图片上传结果-消息重发：${response}\nretryNum:${retryNum}".wLog("okhttp")
                response.close()
                if (response.isSuccessful) {
                    callback?.back(0, "")
                } else {
                    // isStop keeps this attempt silent once a retry is enqueued, so the callback
                    // hears exactly one final result: 0 on success or -1 on failure.
                    var isStop = false
                    if (response.code == 403 && retryNum > 0) {
                        isStop = true
                        startUpload(request, retryNum - 1, callback)
                    }

                    if (!isStop) callback?.back(-1, null)
                }
            }
        })
}
