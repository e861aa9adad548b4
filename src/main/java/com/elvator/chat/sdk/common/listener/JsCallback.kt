/*
 * Lets native code send a status and data to a named JavaScript function in a web view, whose name
 * may be null.
 */
package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.common.view.MyWebView

interface JsCallback {
    fun jsCallback(webView: MyWebView, status: Int, data: Any, jsCallbackFunction: String?)

    companion object {
        /** an uploaded file's JSON for the page (JavaScriptInterface.openPhoto) */
        const val UPLOAD_FILE_RESULT = 1
        const val REQUEST_FETCH_TIMESTAMP = 2
        const val FETCH_H5_DATA = 3
        const val FETCH_USER_ID = 4
    }
}
