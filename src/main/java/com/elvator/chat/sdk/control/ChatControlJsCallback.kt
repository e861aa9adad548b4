package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.common.view.MyWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the script only for key 1; other keys do nothing.
 */
internal suspend fun ChatControl.runJsCallback(
    key: Int,
    webView: MyWebView,
    value: Any?,
    callback: String
) {
    // the web view has to be driven from the main thread
    withContext(Dispatchers.Main) {
        if (key == 1)
            executeJSFun(webView, value, callback)
    }
}
