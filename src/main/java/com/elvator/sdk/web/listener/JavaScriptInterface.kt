/*
 * Bridges page script to the hosting StarWebActivity: each annotated method is callable from the
 * page and either forwards to the activity or writes to the SDK log.
 */
package com.elvator.sdk.web.listener

import android.view.View
import android.webkit.JavascriptInterface
import com.elvator.sdk.web.activity.StarWebActivity
import com.elvator.sdk.web.utils.SWCommonUtils

/**
 * The page's "android" object: the questionnaire config it was opened with, closing the page, the
 * title bar and the title.
 */
class JavaScriptInterface(
    private val activity: StarWebActivity,
    private val questionnaireConfig: String? = null,
) {
    @JavascriptInterface
    fun getConfig(): String? = questionnaireConfig

    @JavascriptInterface
    fun close() {
        // Page calls arrive on a WebView worker thread rather than the main thread; close and
        // closePage are the same action under two names.
        activity.finish()
    }

    @JavascriptInterface
    fun closePage() {
        activity.finish()
    }

    @JavascriptInterface
    fun hideNavigationBar() {
        activity.updateNavigationBarStatus(View.GONE)
    }

    @JavascriptInterface
    fun showNavigationBar() {
        activity.updateNavigationBarStatus(View.VISIBLE)
    }

    @JavascriptInterface
    fun setTitle(title: String?) {
        activity.setTitle(title)
    }

    @JavascriptInterface
    fun log(msg: String?) {
        SWCommonUtils.wLog("网页日志：$msg")
    }
}
