/*
 * Stamps fixed platform, SDK-version and secret-id headers on each outgoing OkHttp request and
 * logs any failure in the call.
 */
package com.star.sdk.data.network.interceptor

import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 统一请求头拦截器
 */
internal class CommonRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val builder = request.newBuilder()
            //赋值通用header参数
            builder.apply {
                header("XH-OS", "android")
                header("XH-P-ID", "10")
                header("XH-SECRET-ID", MConstant.SECRET_ID)
                header("XH-SDK-VERSION", "4.5.1")
            }
            return chain.proceed(builder.build())
        } catch (e: Throwable) {
            WCommonUtil.wLogE("CommonRequestInterceptor>>拦截器异常：$e", null, true)
            // Every failure leaves as an IOException: other throwables are wrapped with the
            // original kept as the cause, and IOExceptions are rethrown unchanged.
            if (e !is IOException) {
                throw IOException(e)
            } else {
                throw e
            }
        }
    }
}
