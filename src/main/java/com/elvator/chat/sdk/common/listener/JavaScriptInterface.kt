package com.elvator.chat.sdk.common.listener

import android.view.View
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WsUploadFile
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.view.MyWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page can also read expandInfo, because its getter carries the bridge annotation; the value
 * may be null.
 */
open class JavaScriptInterface(
    val activity: WBaseActivity<*, *>,
    val webView: MyWebView,
    val jsCallback: JsCallback,
    @get:JavascriptInterface
    val expandInfo: String? = null,
) {
    /**
     * Created once on first use and shared with subclasses for serializing values sent to the
     * page.
     */
    protected val _gson: Gson by lazy { Gson() }

    /**
     * Returns a fixed version string; it is not read from build configuration.
     */
    @JavascriptInterface
    fun getSdkVersion(): String = "4.12.0"

    @JavascriptInterface
    fun getAppKey() = MConstant.APP_KEY

    @JavascriptInterface
    fun getLanguageCode() = MConstant.LANGUAGE_CODE

    @JavascriptInterface
    fun getAccountInfo(): String {
        // This sets session_id on the shared login bean itself, so every other reader of
        // MConstant.rqLoginBean sees the change; when the bean is null the safe call skips it and
        // Gson serializes null as the text null.
        val loginReq= MConstant.rqLoginBean
        loginReq?.session_id = MConstant.cusResultBean?.session_id
        val accountInfo: String = _gson.toJson(loginReq)
        WCommonUtil.wLog("触发getAccountInfo:${accountInfo}")
        return accountInfo
    }

    @JavascriptInterface
    fun getReqUrl() = NConstant.OPEN_GATEWAY_BASE_URL

    @JavascriptInterface
    fun getToken(): String? {
        return NConstant.TOKEN
    }

    /**
     * Logs the request, then leaves all handling of the type and content to JumpUtils.jump.
     */
    @JavascriptInterface
    fun jumpPage(type: Int = 0, content: String? = null) {
        WCommonUtil.wLog("jumpPage  jumpDataType:${type}  jumpDataValue:${content}")
        JumpUtils.jump(type, content)
    }

    @JavascriptInterface
    fun log(msg: String?) {
        WCommonUtil.wLog("网页日志：${msg}", isShowLog = true)
    }

    /**
     * closePage and close behave the same: both finish the hosting activity.
     */
    @JavascriptInterface
    fun closePage() {
        activity.finish()
    }

    @JavascriptInterface
    fun close() {
        activity.finish()
    }

    /**
     * Bridge calls arrive off the main thread, so the view change is posted with runOnUiThread;
     * for any activity other than PublicWebActivity the call does nothing.
     */
    @JavascriptInterface
    fun hideNavigationBar() {
        if (activity is PublicWebActivity) {
            activity.runOnUiThread {
                (activity as PublicWebActivity).topBar.visibility = View.GONE
            }
        }
    }

    @JavascriptInterface
    fun showNavigationBar() {
        if (activity is PublicWebActivity) {
            activity.runOnUiThread {
                (activity as PublicWebActivity).topBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null message from the page is ignored rather than shown.
     */
    @JavascriptInterface
    fun showToast(msg: String?) {
        if (msg != null) {
            toast(msg, activity)
        }
    }

    /**
     * Lets the user pick one media file, uploads it and hands the upload result
     * to the JS function named by [callback].
     */
    @JavascriptInterface
    fun openPhoto(type: Int = 1, callback: String) {
        // The picker is built on the main dispatcher because bridge calls arrive on a background
        // thread.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                // The configured limit is shown to the user in megabytes and defaults to zero when
                // no app config is loaded; for example, 5 becomes 5120 for the picker and appears
                // as 5MB in the size toast.
                val maxMediaSize = MConstant.appConfigBean?.max_media_size ?: 0
                activity.let { it1 ->
                    PictureSelection.pictureBuild(it1)
                        .setMaxVideoFileSize(1024 * maxMediaSize)
                        .setMaxImgFileSize(1024 * maxMediaSize)
                        .isCompression(true)
                        .setMimeType(4)
                        .build()
                        .openPhoto(object : PicOnResultCallbackListener {
                            override fun onResult(result: LocalMediaBean?) {
                                // A null result ends the flow without any message to the page.
                                if (result != null) {
                                    // The format check uses videoPath when it is present,
                                    // otherwise originalImgPath.
                                    val boo = WCommonUtil.isAllowFormat(
                                        activity,
                                        result.mimeType,
                                        result.videoPath ?: result.originalImgPath
                                    )
                                    if (boo) {
                                        // The loading indicator stays up until the upload
                                        // callback, which dismisses it whatever the outcome.
                                        activity.loadingShow()
                                        WsUploadFile(activity).startUpload(
                                            result,
                                            object : PublicCallback {
                                                override fun back(code: Int, data: Any?) {
                                                    activity.loadingDismiss()
                                                    // Only code 0 with data reaches the page, with
                                                    // status 1 (UPLOAD_FILE_RESULT); on failure the page
                                                    // gets no callback.
                                                    if (code == 0 && data != null) {
                                                        jsCallback.jsCallback(
                                                            webView,
                                                            1,
                                                            data,
                                                            callback
                                                        )
                                                    }
                                                }
                                            })
                                    }
                                }
                            }

                            override fun onFailure(code: Int, msg: String?) {
                                // Codes -3 and -2 both show the size-limit message, 0 is ignored
                                // silently, and any other code is shown in the selection-failure
                                // message.
                                when (code) {
                                    -3 -> toast(
                                        activity.getString(
                                            R.string.str_maxFileLimitWasExceeded,
                                            maxMediaSize.toString() + "MB"
                                        )
                                    )

                                    -2 -> toast(
                                        activity.getString(
                                            R.string.str_maxFileLimitWasExceeded,
                                            maxMediaSize.toString() + "MB"
                                        )
                                    )

                                    0 -> {}
                                    else -> {
                                        toast(
                                            activity.getString(
                                                R.string.star_fileSelectionFailure,
                                                code.toString()
                                            )
                                        )
                                    }
                                }
                            }
                        })
                }
            }
        }
    }

    @JavascriptInterface
    fun openCamera(front: Boolean = true, callback: String) {
    }

    /**
     * Takes no callback from the page: it picks media with type 1 and always reports to the fixed
     * JS function mediaUrlResult.
     */
    @JavascriptInterface
    fun getFileUploadUrl() {
        WCommonUtil.wLogE("选择图片")
        openPhoto(1, "mediaUrlResult")
    }
}
