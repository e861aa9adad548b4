/*
 * Gives a web page that shows one chat message a set of JavaScript-callable methods. The page
 * pulls the message as JSON through getMessageInfo, shows or hides the optional progress bar
 * through showLoading and closeLoading, and opens the image preview for a tapped picture. Every
 * method works with the msg passed in at construction.
 */
package com.elvator.chat.sdk.common.listener

import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar

import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.WebMsgBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.entity.Message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * js与app交互校验
 */

class MsgJavaScriptInterface(
    activity: WBaseActivity<*, *>,
    webView: MyWebView,
    progressBar: ProgressBar?,
    jsCallback: JsCallback,
    val msg: Message
) : JavaScriptInterface(
    activity,
    webView,
    jsCallback
) {
    val progressBar = progressBar

    /**
     * 获取消息内容
     */
    @JavascriptInterface
    fun getMessageInfo(): String {
        val msgContent = WebMsgBean().toWebMsg(msg)
        return _gson.toJson(msgContent)
    }

    @JavascriptInterface
    fun showLoading() {
        WCommonUtil.wLog("showLoading")
        // Bridge calls arrive off the main thread, so the view change is posted to
        // Dispatchers.Main. A null progressBar makes this a no-op.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    @JavascriptInterface
    fun closeLoading() {
        WCommonUtil.wLog("closeLoading-$progressBar")
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * A picture tapped in the page (ChatControl.webClickImg hooks each img to this): the preview opens on it.
     */
    @JavascriptInterface
    fun viewLargerPicture(src: String?, messageId: String?) {
        // A null messageId falls back to the bound message's id. The other fields always come from
        // msg.
        val picture = ImgListBean(
            imgPath = src, imgType = 0, msgId = messageId ?: msg.message_id,
            nickName = msg.name, sendTime = msg.sendTime, headPath = msg.headUrl
        )
        // The list holds only this picture, so index 0 selects it.
        NPreViewActivity.start(activity, 0, _gson.toJson(listOf(picture)))
    }

}
