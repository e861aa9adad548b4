package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.common.view.MyWebView

interface JsCallback {
    fun jsCallback(webView: MyWebView, status: Int, data: Any, jsCallbackFunction: String?)
}
