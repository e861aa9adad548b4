/*
 * Handles what the camera picker returns. A returned item is logged as JSON and checked by
 * WCommonUtil.isAllowFormat against its mime type and original image path. Only if that check
 * passes is it handed to MediaUtils, which uploads it into the prepared message and reports
 * through the callback. Failures are logged and turned into toasts.
 */
package com.elvator.chat.sdk.control

import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.MediaUtils

/***
 *   相机--结果回调
 * */
internal class CameraResultListener(
    private val activity: AppCompatActivity,
    private val maxMediaSize: Int,
    private val control: ChatControl,
    private val message: Message,
    private val callback: Callback,
) : PicOnResultCallbackListener {
    override fun onResult(bean: LocalMediaBean?) {
        // A null result is ignored: nothing is uploaded and no toast is shown.
        bean?.let { media ->
            "图片选择结果回调：${control.gson.toJson(media)}".wLog()
            if (WCommonUtil.isAllowFormat(activity, media.mimeType, media.originalImgPath)) {
                MediaUtils.getInstance(control.context).uploadFile(message, media, callback)
            }
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        "相机--图片选择结果回调code：${code}>>>msg:$msg".wLogE(isShowLog = true)
        // Codes -3 and -2 show the same size-limit text. For example, with maxMediaSize 20 it is
        // filled with "20MB". An unlisted code such as 5 shows the failure text filled with "5".
        when (code){
            -3 -> {
                activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB").toast()
            }
            -2 -> {
                activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB").toast()
            }
            // code 为 0 时不提示
            0 -> {}
            else -> {
                activity.getString(R.string.star_fileSelectionFailure, "$code").toast()
            }
        }
    }
}
