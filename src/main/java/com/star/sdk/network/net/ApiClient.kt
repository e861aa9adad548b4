/*
 * Builds the shared HTTP plumbing once and reuses it. The OkHttp client is made on first use, and
 * every Retrofit that retrofit() makes shares it, so all base URLs use the same connection pool,
 * timeouts and interceptors.
 */
package com.star.sdk.network.net

import com.star.sdk.network.interceptor.CommonRequestInterceptor
import com.star.sdk.network.tools.NConstant
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The signed client of the gateways: one OkHttp client with [CommonRequestInterceptor] (headers and
 * Sign), and one Retrofit per base URL. Each request of [fetchRequest] is handed this client.
 */
object ApiClient {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(CommonRequestInterceptor())
            .addInterceptor(HttpLoggingInterceptor { it.okLogE() }.apply {
                // The level is read once, when the client is first built, so turning debug on
                // later does not change it. The logger is added after CommonRequestInterceptor, so
                // it sees the request with that interceptor's headers.
                level = if (NConstant.isDeBug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .build()
    }

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /** The Retrofit for [baseUrl] (which must end with "/"), made once. */
    fun retrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /** The API [service] against [baseUrl]. */
    fun <S> create(service: Class<S>, baseUrl: String): S = retrofit(baseUrl).create(service)

    /**
     * Reified form: create<MyApi>(url) passes MyApi::class.java.
     */
    inline fun <reified S> create(baseUrl: String): S = create(S::class.java, baseUrl)
}
