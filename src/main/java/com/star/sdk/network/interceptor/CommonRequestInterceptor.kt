/*
 * An OkHttp interceptor that adds fixed client headers, a Request-Id, and optional token headers
 * to every outgoing request. It then adds a Sign header that SignUtil computes from those headers
 * plus the body or the query. The signature is taken from a snapshot of the builder after all
 * other headers are in place, so the Sign header never feeds its own input. Any failure reaches
 * OkHttp as an IOException.
 */
package com.star.sdk.network.interceptor

import android.text.TextUtils
import com.star.sdk.network.http.SignUtil
import com.star.sdk.network.http.TraceIDGenerator
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import okio.Buffer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Headers
import java.io.IOException

class CommonRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalRequest = chain.request()
            val tags = originalRequest.tag()
            "请求的tag:$tags".okLogE()
            val rand = TraceIDGenerator.generateTraceID()
            val requestBuilder = originalRequest.newBuilder()
            // header添加签名版本
            requestBuilder.addHeader("Sign-Version", "3.0.1")
            requestBuilder.addHeader("Xh-Source", "customer")
            // header添加机型系列
            requestBuilder.addHeader("Xh-Os", "android")
            // header添加key
            requestBuilder.addHeader("Key", NConstant.SIGN_KEY)
            // header添加随机数
            requestBuilder.addHeader("Request-Id", rand)
            // header添加sdk版本
            NConstant.sdkVersion?.let {
                requestBuilder.addHeader("Xh-Sdk-Version", it)
            }
            // header添加Token
            if (!TextUtils.isEmpty(NConstant.TOKEN) && TextUtils.isEmpty(originalRequest.header("Token"))) {
                requestBuilder.addHeader("Token", NConstant.TOKEN)
            }
            if (!TextUtils.isEmpty(NConstant.AUTH_TOKEN)){
                requestBuilder.addHeader("Xh-Auth-Token", NConstant.AUTH_TOKEN)
            }

            // This snapshot is built after every other header and before Sign, because SignUtil
            // reads Xh-Os, Xh-Sdk-Version, Sign-Version, Key and Request-Id from it. Moving one of
            // those additions below this line would leave it out of the signature.
            val signParams = requestBuilder.build().headers
            // If signing returns null, the request is still sent, just without a Sign header.
            getSignStr(originalRequest, signParams)?.let {
                requestBuilder.addHeader("Sign", it)
            }
            val newRequest = requestBuilder.build()
            return chain.proceed(newRequest)
        } catch (ex: Throwable) {
            "CommonRequestInterceptor>>拦截器异常：$ex".okLogE()
            // OkHttp reports an IOException to the caller as an ordinary call failure, so
            // IOExceptions are rethrown as they are and any other throwable is wrapped in one.
            when (ex) {
                is IOException -> {
                    throw ex
                }
                else -> {
                    throw IOException(ex)
                }
            }
        }
    }

    private fun getSignStr(request: Request, map: Headers): String? {
        val bodyStrOrURL: String?
        bodyStrOrURL = if (request.method != "GET") {
            bodyToString(request)
        } else {
            request.url.query
        }
        return SignUtil.getSignStr(bodyStrOrURL, map)
    }

    private fun bodyToString(request: Request): String? {
        return try {
            // A request with no body leaves the buffer empty and gives an empty string. A read
            // error is logged and gives null, which SignUtil signs as an empty body.
            val buffer = Buffer()
            val requestBody = request.body
            requestBody?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            ("获取body参数异常：" + e.message).okLogE(force = true)
            null
        }
    }
}
