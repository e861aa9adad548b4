/*
 * OkHttp interceptor that stamps each outgoing request with fixed client headers, a fresh
 * Request-Id and the Key constant. It then computes a Sign header through SignUtil over those
 * headers plus the body, or over the full URL for GET. The headers are added before signing so
 * SignUtil can read them from the built request, and Sign is added last. Any failure is rethrown
 * as an IOException.
 */
package com.elvator.sdk.web.network.interceptor

import okio.Buffer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Headers
import com.elvator.sdk.web.network.SignUtil
import com.star.sdk.network.http.TraceIDGenerator
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils
import java.io.IOException

class CommonRequestInterceptor: Interceptor {

    /**
     * A request without a body writes nothing, so the result is an empty string; only a write
     * failure yields null, which SignUtil then signs as empty.
     */
    private fun bodyToString(sd: Request): String? {
        return try {
            val buffer = Buffer()
            sd.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            SWCommonUtils.okLogE("获取body参数异常：${e.message}", null, true)
            null
        }
    }

    private fun getSignStr(sd: Request, fc: Headers): String? {
        // GET请求使用完整url参与签名，其他请求使用body
        val bodyStr = if (sd.method != "GET") {
            bodyToString(sd)
        } else sd.url.toString()
        return SignUtil.getSignStr(bodyStr, fc)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val sd = chain.request()
            SWCommonUtils.okLogE("请求的tag:" + sd.tag())
            // A new trace ID on each pass gives identical requests different signatures.
            val requestId = TraceIDGenerator.generateTraceID()
            val newRequestBuilder = sd.newBuilder()
            // 设置统一请求头
            // 签名字段
            newRequestBuilder.addHeader("Sign-Version", "3.0.1")
            newRequestBuilder.addHeader("Xh-Source", "starWeb")
            newRequestBuilder.addHeader("Xh-Os", "android")
            newRequestBuilder.addHeader("Key", MConstant.SIGN_KEY)
            newRequestBuilder.addHeader("Request-Id", requestId)
            newRequestBuilder.addHeader("Xh-Sdk-Version", "4.5.1")

            // 处理签名
            val signParams: Headers = newRequestBuilder.build().headers
            val signStr = getSignStr(sd, signParams)
            // If signing fails, the request still proceeds, just without a Sign header.
            signStr?.let {
                newRequestBuilder.addHeader("Sign", it)
            }
            // 携带新请求头继续请求
            return chain.proceed(newRequestBuilder.build())
        } catch (e: Throwable) {
            // Wrapping non-IO throwables lets them surface as ordinary call failures through the
            // IOException path that OkHttp callers already handle.
            SWCommonUtils.okLogE("CommonRequestInterceptor>>拦截器异常：$e")
            when (e) {
                is IOException -> throw e
                else -> throw IOException(e)
            }
        }
    }
}
