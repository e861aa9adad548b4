/*
 * Shows a web page in a WebView and lets the page call into the native side. start packs the URL
 * and options into an intent, and initView turns them into the final URL. initWebView then
 * registers the script bridge and both clients, and loads the page. Bridge calls reach jsCallback,
 * which hands the action code and value to handle; for action 1, handle runs the page function
 * saved in executeJS with that value. File chooser requests keep the WebView's callback and open a
 * photo picker, whose result answers that callback once and clears it; links that are not http go
 * to jumpIntent.
 */
package com.elvator.chat.sdk.common.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.JavaScriptInterface
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.databinding.StarActWebBinding
import com.elvator.chat.sdk.utils.IntentUrlParser
import org.json.JSONObject

/**
 * 通用网页展示页面（支持与 js 交互）
 */
class PublicWebActivity : WBaseActivity<StarActWebBinding, PublicViewModel>(), JsCallback {

    /**
     * Name of the page function that receives the next result. jsCallback sets it and executeJSFun
     * clears it after use, so one name serves one result.
     */
    private var executeJS: String? = null
    /**
     * Callback from the single-Uri openFileChooser forms; the picker listener answers it and sets
     * it back to null.
     */
    private var uploadMessage: ValueCallback<Uri?>? = null
    /**
     * Callback from onShowFileChooser, answered with an array of Uris and cleared in the same way
     * as uploadMessage.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>?>? = null
    private val mWebView by lazy {
        binding.webView
    }
    private var urlPath: String? = null
    /**
     * When the extra is missing this defaults to false, while start passes true unless told
     * otherwise.
     */
    private val isAddArgument by lazy {
        intent.getBooleanExtra("isAddArgument", false)
    }
    private val expandInfo by lazy {
        intent.getStringExtra("expandInfo")
    }

    val topBar: TopBar by lazy { binding.topBar }

    companion object {
        /**
         * Returns without doing anything if url or context is null. NEW_TASK is needed because the
         * default context is the application rather than an activity. A null webTitle is stored as
         * an empty string.
         */
        fun start(
            context: Context? = ChatApplication.INSTANT,
            url: String?,
            webTitle: String? = null,
            isAddArgument: Boolean = true,
            expandInfo: String? = null,//扩展参数-和js交互过程中使用的参数
            isShowTitle: Boolean = true
        ) {
            url ?: return
            context ?: return
            val intent = Intent(context, PublicWebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", url)
                .putExtra("webTitle", webTitle ?: "")
                .putExtra("isAddArgument", isAddArgument)
                .putExtra("expandInfo", expandInfo)
                .putExtra("isShowTitle", isShowTitle)
            context.startActivity(intent)
        }
    }

    override fun initData() {}

    override fun initView() {
        urlPath = intent.getStringExtra("url")
        WCommonUtil.wLog("url:$urlPath")
        // A missing or empty URL closes the page before any view is set up.
        if (TextUtils.isEmpty(urlPath)) {
            finish()
            return
        }
        urlPath = urlPath?.trim()?.toString()
        if (urlPath?.startsWith("http") == false) {
            urlPath = "https://$urlPath"
        }
        if (isAddArgument) {
            urlPath =
                "$urlPath${if (urlPath?.contains("?") == true) "&" else "?"}app_key=${NConstant.APP_KEY}&lang=${MConstant.LANGUAGE_CODE}"
        }
        urlPath = GlideUtils.dealWithHttps(urlPath)
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(intent.getStringExtra("webTitle"))
        binding.topBar.visibility = if (intent.getBooleanExtra("isShowTitle", true)) View.VISIBLE else View.GONE
        initWebView()
    }

    /**
     * The value is turned into text and quoted as a JS string literal, so quotes or line breaks in
     * it cannot break the call; with js "cb" and value 5 this runs cb("5"). If js is null nothing
     * runs, but executeJS is still cleared.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun executeJSFun(value: Any, js: String? = executeJS) {
        js?.apply {
            mWebView.evaluateJavascript("$js(${JSONObject.quote(value.toString())})", null)
        }
        executeJS = null
    }

    private fun initWebView() {
        // Page script sees this bridge as the object "android". It reports back to this activity
        // through JsCallback and also receives expandInfo.
        mWebView.addJavascriptInterface(
            JavaScriptInterface(this, mWebView, this, expandInfo = expandInfo),
            "android"
        )
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                WCommonUtil.wLog("WEB>onPageFinished>url:${url}")
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                WCommonUtil.wLog("WEB>onPageStarted>url:${url}")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // false  webView内部跳转
                // true  自己处理
                WCommonUtil.wLog("内部Web 跳转的url:${url}")
                // A null URL is left to the default handling.
                url ?: return super.shouldOverrideUrlLoading(view, url as String?)
                // Any scheme other than http or https, such as an intent: link, is not loaded in
                // the WebView and goes to jumpIntent instead.
                if (url.startsWith("http").not()) {
                    jumpIntent(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>?>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true means this activity now owns filePathCallback and must answer it
                // once, which openPhoto's listener does.
                uploadMessageAboveL = filePathCallback
                openPhoto()
                return true
            }

            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                binding.progressBar.progress = newProgress
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun openFileChooser(
                valueCallback: ValueCallback<Uri?>,
                acceptType: String?,
                capture: String?
            ) {
                uploadMessage = valueCallback
                openPhoto()
            }

            // This overload and the one below override nothing and behave the same as the
            // three-argument version.
            fun openFileChooser(
                valueCallback: ValueCallback<Uri?>,
                acceptType: String?
            ) {
                uploadMessage = valueCallback
                openPhoto()
            }

            fun openFileChooser(valueCallback: ValueCallback<Uri?>) {
                uploadMessage = valueCallback
                openPhoto()
            }
        }

        mWebView.loadUrl(urlPath!!)
    }

    override fun jsCallback(
        webView: MyWebView, actionCode: Int, value: Any, backJS: String?
    ) {
        // executeJS is set before the message is sent, so handleMessage can read the callback
        // name. The handler then delivers the value on the looper it was built with.
        Thread {
            val message = Message.obtain()
            message.what = actionCode
            message.obj = value
            executeJS = backJS
            handle.sendMessage(message)
        }.start()
    }

    /**
     * Built when the activity is created, so it uses the looper of the thread that creates the
     * activity.
     */
    private val handle = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Only action 1 is handled: it answers the page and dismisses the loading state.
                // Messages with any other code are ignored.
                1 -> {
                    executeJSFun(msg.obj)
                    loadingDismiss()
                }
            }
        }
    }

    /**
     * 跳转intent
     */
    private fun jumpIntent(url: String) {
        WCommonUtil.wLog("跳转外部地址：$url")
        try {
            // The URL is tried as given first. If no activity can take it, IntentUrlParser splits
            // it, and the deep link is tried next.
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resolveActivity = webIntent.resolveActivity(packageManager)
            resolveActivity ?: kotlin.run {
                val resultBean =
                    IntentUrlParser.parse(url)
                WCommonUtil.wLog(
                    "地址解析结果-deepLink：${resultBean.deepLink}\n" +
                            "extras:${resultBean.extras}\n" +
                            "fallbackUrl:${resultBean.fallbackUrl}\n" +
                            "packageName:${resultBean.packageName}"
                )
                webIntent.data = Uri.parse(resultBean.deepLink)
                val appActivity = webIntent.resolveActivity(packageManager)
                // The fallback URL is set without checking whether anything can open it. If
                // startActivity then throws, the catch logs the error and the page stays open.
                appActivity ?: kotlin.run {
                    webIntent.data = Uri.parse(resultBean.fallbackUrl)
                }
            }
            startActivity(webIntent)
            // After a successful hand-off this page closes.
            finish()
        } catch (e: Exception) {
            WCommonUtil.wLog("内部Web 跳转异常（$url）\ne：${ExceptionUtils.toLogString(e)}")
        }
    }

    fun openPhoto() {
        // Compression is turned on and mime type 4 is passed to the picker as is. The picker
        // returns a single item through onResult.
        PictureSelection.pictureBuild(activity).isCompression(true).setMimeType(4)
            .build().openPhoto(object : PicOnResultCallbackListener {
                override fun onResult(localMediaBean: LocalMediaBean?) {
                    // A null result answers neither callback and leaves both stored.
                    if (null != localMediaBean) {
                        // 单选结果回调
                        uploadMessage?.apply {
                            onReceiveValue(localMediaBean.uri)
                        }
                        uploadMessageAboveL?.apply {
                            // A null uri produces a null array, which the WebView treats as a
                            // cancelled choice.
                            onReceiveValue(localMediaBean.uri?.let { arrayOf(it) })
                        }
                        uploadMessage = null
                        uploadMessageAboveL = null
                    }
                }
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    // Failure answers both callbacks with null, so the WebView is not left waiting
                    // for a file.
                    uploadMessage?.onReceiveValue(null)
                    uploadMessageAboveL?.onReceiveValue(null)
                    uploadMessage = null
                    uploadMessageAboveL = null
                }
            })
    }
}
