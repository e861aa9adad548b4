/*
 * A WebView subclass whose every instance, including those inflated from layouts, starts with
 * JavaScript and DOM storage enabled; it is open so screens can extend it.
 */
package com.elvator.chat.sdk.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The chat's web view: JavaScript and DOM storage on, for the pages and messages it shows. */
@SuppressLint("SetJavaScriptEnabled")
open class MyWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
