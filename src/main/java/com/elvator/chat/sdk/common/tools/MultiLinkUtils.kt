/*
 * Measures the response time of each configured route and rewrites the shared route arrays so that
 * the fastest route comes first. starTest either reuses today's cached ranking from shared
 * preferences or launches one probe per index of NConstant.BASE_URLS. Each probe hands a PongBean
 * to disposeResponse, and once urlSize results have arrived the list is sorted, cached and copied
 * back by sortRouting. The three URL arrays are parallel: index i of each array belongs to the
 * same route, and they are always rewritten together.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.elvator.sdk.web.network.ElvaTorSSLSocketClient
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.ChatApplication
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Request
import com.elvator.chat.sdk.bean.PongBean
import com.elvator.chat.sdk.bean.SpPongBean
import com.elvator.chat.sdk.utils.ClientConfigUtils
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

/**
 * 线路地址比较多时，进行测速，用户用最快的线路
 *
 */
object MultiLinkUtils {

    private const val networkProbe = "v1/network/probe"

    private val gson by lazy { Gson() }
    /**
     * On API 24 and above the socket factory and hostname verifier are replaced. Debug builds also
     * log full request and response bodies.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder().apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sslSocketFactory(
                    ElvaTorSSLSocketClient.getSSLSocketFactory(),
                    ElvaTorSSLSocketClient.X509
                )

                hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
            }

            if (NConstant.isDeBug) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                this.addInterceptor(loggingInterceptor)
            }
        }.build()
    }

    /**
     * This is an eight-digit year-month-day stamp used to mark when the cache was written. Because
     * it is lazy, it is computed once per process, so a process that runs past midnight keeps the
     * earlier day's stamp.
     */
    private val spKey by lazy {
        SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
    }
    /**
     * Collects one result per probe, in arrival order, until the run is complete. On a cache hit
     * it is replaced by the cached list.
     */
    private var listPong = arrayListOf<PongBean>()
    /**
     * Holds the number of results a run must collect before it sorts. It is set just before the
     * probes are launched.
     */
    private var urlSize = 1
    private var spPongBean = SpPongBean()


    /**
     * 从配置里获取测试地址
     *
     * @param context
     */
    fun starTest(context: Context) {
        try {
            val appConfig = ClientConfigUtils.appConfig
            val imGateway = appConfig.im_gateway

            // With fewer than two gateways the method returns before reading the cache or probing,
            // so the route arrays stay as configured.
            if (imGateway.isNullOrEmpty() || imGateway.size < 2) {
                WCommonUtil.wLog("配置的路由地址只有一个，将不执行测速逻辑")
                return
            }
            //清缓存
            listPong.clear()
            //读取本地缓存
            val spValue: String? =
                SharedPreferencesUtil.getSharedPreferences(ChatApplication.INSTANT, "star_SpPongBeanKey_v2")
            WCommonUtil.wLog("$spKey>>spValue:$spValue")
            if (!TextUtils.isEmpty(spValue)) {
                spPongBean = gson.fromJson(spValue, SpPongBean::class.java)
                // A cached ranking is reused only when it was written under the same day stamp.
                // Otherwise the loaded object is kept and re-stamped below.
                if (spPongBean.spKey == spKey) {
                    listPong = spPongBean.data!!
                    sortRouting()
                    return
                }
            }
            spPongBean.spKey = spKey
            // urlSize must be set before any probe starts, because disposeResponse compares it
            // with listPong.size to detect the last result.
            urlSize = NConstant.BASE_URLS.size
            //遍历数组去测试路由情况
            for (i in 0 until urlSize) {
                // Index i must exist in all three arrays, since each probe pairs the entries at
                // the same position.
                startRq(
                    NConstant.BASE_URLS[i],
                    NConstant.OPEN_GATEWAY_BASE_URLS[i],
                    MConstant.SOCKET_BASE_URLS[i]
                )
            }
        } catch (e: Exception) {
            WCommonUtil.wLogE("多线路测试异常：${e.stackTraceToString()}", null, true)
        }
    }

    private fun startRq(
        imUrl: String,
        openUrl: String,
        socketUrl: String
    ) {
        val reqUrl = "$imUrl$networkProbe"
        val request = Request.Builder().url(reqUrl).get().build()
        // Each probe runs in its own coroutine and makes a blocking call there. Results therefore
        // reach disposeResponse in whatever order the probes finish.
        GlobalScope.launch {
            //开始请求时候的毫秒
            val startTime = System.currentTimeMillis()
            //接口请求结束时间
            var endTime = System.currentTimeMillis() * 10

            // The three URLs are stored with the result so that sortRouting can move them as one
            // route.
            val pingBean = PongBean(imUrl, openUrl, socketUrl) //存储url的末尾延迟毫秒
            try {
                WCommonUtil.wLog("请求开始($imUrl)")
                //进行阻塞调用
                //新建一个Call对象
                okHttpClient.newCall(request).execute().use { response ->
                    //返回200，请求成功
                    //读取请求结束的时间
                    if (response.isSuccessful) endTime = System.currentTimeMillis()
                    WCommonUtil.wLog("请求结束并响应($imUrl)")
                }
            } catch (e: Exception) {
                WCommonUtil.wLog("线路测试异常($imUrl)：$e", null, true)
            }
            //请求响应的时间
            val rtt: Long = endTime - startTime
            WCommonUtil.wLogE("请求响应时间($imUrl) ：$rtt>>>$endTime")
            // If the request throws or is not successful, endTime stays at ten times the start-era
            // clock, so rtt is roughly nine times the current epoch milliseconds. That places a
            // failed route after every route that answered.
            pingBean.pong = rtt
            disposeResponse(pingBean)
        }
    }

    /**
     * 对延迟数据进行排序，并重新排序
     */
    private fun disposeResponse(pingBean: PongBean) {
        // Sorting and caching errors are only logged, so a failure here leaves the route arrays in
        // their previous order.
        try {
            //保存本次执行失败或成功的数据
            listPong.add(pingBean)
            //全部的链接都测试过之后
            if (urlSize == listPong.size) {
                //根据毫秒升序排
                val listPongSize = listPong.size
                if (listPongSize > 1) listPong.sortWith { o1, o2 -> compareValues(o1.pong, o2.pong) } // 重新排序,从线路时间短到长排序
                val firstPingBean: PongBean = listPong[0]
                // After sorting, a first route whose imUrl contains this substring gives way to
                // the runner-up when the runner-up is less than twice as slow. For example, with
                // times of 100 and 180 they swap; with 100 and 250 they stay.
                if (firstPingBean.imUrl.contains("akamaized")) {
                    // 排列后需要判断新第一条线路是不是akamaized的，如果是需要与第二条对比一下
                    val ontPingBean: PongBean = listPong[1]
                    // 如果第二条线路的时间小于第1条线的两倍，两条交换
                    if (ontPingBean.pong < (firstPingBean.pong * 2)) {
                        listPong[0] = ontPingBean
                        listPong[1] = firstPingBean
                    }
                }
                // The cache stores the final order together with the day stamp, so later runs on
                // the same day skip probing.
                spPongBean.data = listPong
                SharedPreferencesUtil.saveDataToSharedPreferences(
                    ChatApplication.INSTANT,
                    "star_SpPongBeanKey_v2",
                    gson.toJson(spPongBean)
                )
                //排序后立即对自定义链接进行重新排序
                sortRouting()
            }
        } catch (e: java.lang.Exception) {
            WCommonUtil.wLogE("网络链路选优排序异常disposeResponse：$e")
        }
    }

    /**
     * 是否关闭国内链接
     * true:表示不使用
     * false:表示使用国内链接
     *
     */
    private fun isCloseCn(context: Context): Boolean? {
        //        true不可用，false可用
        val isCloseCn =
            WCommonUtil.readMetaData(context, "STAR_SDK_IS_CLOSE_CN")
        WCommonUtil.wLog("是否关闭国内域名：$isCloseCn")
        return isCloseCn
    }


    /**
     * 对路由进行重新排序
     */
    private fun sortRouting() {
        //根据listPong赋值给  NConstant.BASE_URLS
        for (i in listPong.indices) {
            // The arrays are overwritten in place from index 0. Positions beyond listPong's size
            // are left unchanged.
            NConstant.BASE_URLS[i] = listPong[i].imUrl
            NConstant.OPEN_GATEWAY_BASE_URLS[i] = listPong[i].openUrl
            MConstant.SOCKET_BASE_URLS[i] = listPong[i].socketUrl
        }
        WCommonUtil.wLog(
            "重新排序后：HttUrls:" + gson.toJson(NConstant.BASE_URLS) + "\n listPingRtt:" + gson.toJson(
                listPong
            )
        )
    }

}
