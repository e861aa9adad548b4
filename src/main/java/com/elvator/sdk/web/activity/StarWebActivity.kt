/*
 * Shows a full-screen WebView with a header bar, a title and back and close buttons, opened either
 * with a plain URL or with questionnaire JSON. Each companion starter sets one extra. initData
 * tries the URL first and otherwise uses the questionnaire, whose page address is fetched with
 * NetWorkApi.getCommonConfig before the page loads and activitySubmit is sent. initWebView sets up
 * the WebView clients and exposes a JavaScriptInterface under the name "android". The back key
 * walks the page history before closing, and the public header and title setters post their
 * changes to the UI thread.
 */
package com.elvator.sdk.web.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvator.sdk.web.listener.JavaScriptInterface
import com.elvator.sdk.web.network.NetWorkApi
import com.elvator.sdk.web.utils.SWCommonUtils
import com.elvator.sdk.web.view.StarWebView
import com.star.union.starunion.R

class StarWebActivity : Activity() {

    /**
     * All view lookups are lazy, so they must not be read before setContentView has run in
     * onCreate.
     */
    private val layoutHead by lazy{findViewById<RelativeLayout>(R.id.layout_head)}


    private val webView by lazy{ findViewById<StarWebView>(R.id.star_webView) }
    private val webProgressBar by lazy{ findViewById<ProgressBar>(R.id.web_progressBar) }
    private val webUrl by lazy{
        var url = intent.getStringExtra("url")
        // Prepend https when the url has no scheme
        if (!TextUtils.isEmpty(url) && url?.startsWith("http") == false){
            url = "https://$url"
        }
        url
    }
    /**
     * Used by both the header back icon and the hardware back key: it steps back through the page
     * history and closes the activity only when there is no history left.
     */
    private fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }
    private val tvTitle by lazy{findViewById<TextView>(R.id.tv_title)}

    companion object{
        fun start(context: Context, url: String){
            val intent = Intent(context, StarWebActivity::class.java)
            // The flag lets callers pass any Context, because starting an activity from a
            // non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
        fun openQuestionnaire(context: Context, config: String){
            val intent = Intent(context, StarWebActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("questionnaireConfig", config)
            context.startActivity(intent)
        }
    }

    /**
     * Read only when there is no URL extra, and used only if it starts with "{".
     */
    private val questionnaireConfig by lazy{intent.getStringExtra("questionnaireConfig")}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.star_sdk_web_act)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            goBack()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener { finish() }
        initData()
    }

    private fun initData() {
        if (!TextUtils.isEmpty(webUrl)) {
            initWebView(webUrl!!)
        }else if (!TextUtils.isEmpty(questionnaireConfig) && questionnaireConfig!!.startsWith("{")){
            SWCommonUtils.wLog("网页配置信息：$questionnaireConfig")
            // The callback's webUrl parameter shadows the property, so inside the callback the
            // name means the fetched address. The work moves to the UI thread because it touches
            // the WebView and shows a toast. The submission is sent only when an address came
            // back; otherwise the activity stays open and shows an error toast.
            NetWorkApi.getCommonConfig{webUrl,code,message->
                runOnUiThread {
                    if (!TextUtils.isEmpty(webUrl)){
                        webUrl?.let { initWebView(it, questionnaireConfig) }
                        NetWorkApi.activitySubmit(questionnaireConfig!!)
                    }else{
                        SWCommonUtils.wLog("获取活动异常--code:$code\nmsg:$message", isShow = true)
                        SWCommonUtils.toast(getString(R.string.star_sdk_web_error, code?:""),this)
                    }
                }
            }
        } else {
            // If neither extra is usable, the activity logs the problem and closes at once.
            SWCommonUtils.wLog("网页配置异常--$webUrl", isShow = true)
            finish()
        }
    }

    private fun initWebView(webUrl: String,questionnaireConfig: String? = null) {
        SWCommonUtils.wLog("webUrl：${webUrl}")
        webView.apply {
            // Pages see the WebView's default user agent with "/elvator-android" added to the end.
            val ua: String = settings.userAgentString + "/elvator-android"
            settings.userAgentString = ua
            // The bridge receives this activity and the questionnaire JSON, which is null when a
            // plain URL was opened.
            addJavascriptInterface(JavaScriptInterface(this@StarWebActivity,questionnaireConfig), "android")
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    tvTitle.text = view?.title
                }
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    SWCommonUtils.wLog("WEB>onPageFinished>url:$url")
                    webProgressBar.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    SWCommonUtils.wLog("WEB>onPageStarted>url:$url")
                }


                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The base implementation cancels the load, and the progress bar is hidden
                    // here too so that it does not stay on screen.
                    super.onReceivedSslError(view, handler, error)
                    webProgressBar.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    SWCommonUtils.wLog("内部Web 跳转的url:$url")
                    // Returning the base result keeps link navigation inside this WebView.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
            loadUrl(webUrl)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed, so the system's default back action never runs here;
        // all other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called with no argument, it hides the header. Posting the change to the UI thread lets
     * callers on other threads use it.
     */
    fun updateNavigationBarStatus(visibility:Int = View.GONE){
        runOnUiThread{
            layoutHead.visibility = visibility
        }

    }

    /**
     * Also posts to the UI thread. onReceivedTitle may later replace the text when a page reports
     * its title.
     */
    fun setTitle(text: String?){
        runOnUiThread{
            tvTitle.text = text
        }
    }

}
