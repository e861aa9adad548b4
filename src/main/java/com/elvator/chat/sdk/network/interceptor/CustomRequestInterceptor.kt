/*
 * An OkHttp interceptor that logs entry, forwards a rebuilt copy of the request down the chain,
 * logs the response body object and returns the response unchanged. Any failure is logged and
 * rethrown as an IOException. Private helpers build input for SignUtil.getSignStr from the request
 * payload (the body text for non-GET, the URL query for GET) together with the given header
 * values.
 */
package com.elvator.chat.sdk.network.interceptor

import com.star.sdk.network.http.SignUtil
import com.star.sdk.network.net.okLogE
import okio.Buffer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Headers
import com.elvator.chat.sdk.vm.ChatViewModel

import java.io.IOException

class CustomRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            "进入CustomRequestInterceptor拦截器".okLogE()
            // newBuilder().build() with no changes produces a request with the same URL, method,
            // headers and body.
            val builder = request.newBuilder()
            val requestBuild = builder.build()
            val response = chain.proceed(requestBuild)
            ("CustomRequestInterceptor拦截器---响应结果" + response.body).okLogE()
            return response
        } catch (e: Throwable) {
            "CustomRequestInterceptor>>拦截器异常：${e}".okLogE()
            // Callers of the chain only see IOException. Other throwables are wrapped, with the
            // original kept as the cause.
            if (e is IOException) {
                throw e
            }
            throw IOException(e)
        }
    }

    private fun getSignStr(request: Request, signParams: Headers): String? {
        return SignUtil.getSignStr(
            if (request.method != "GET") this.bodyToString(request) else request.url.query,
            signParams
        )
    }

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8. A failed write is
     * logged and yields null.
     */
    private fun bodyToString(request: Request): String? {
        return try {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "获取body参数异常：${e.message}".okLogE(force = true)
            null
        }
    }
    private val viewModel: ChatViewModel by lazy { ChatViewModel() }

}
