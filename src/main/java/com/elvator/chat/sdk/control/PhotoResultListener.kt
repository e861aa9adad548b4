/*
 * Handles what the album picker returns, in the same way as the camera listener, with two
 * differences. The format check takes the video path when there is one and otherwise the original
 * image path. Any exception thrown while checking or starting the upload is caught and logged
 * rather than passed back to the picker. Failure codes map to the same toasts: -3 and -2 show the
 * limit from maxMediaSize, 0 shows nothing, and any other code shows the failure text with that
 * code.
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
 *   相册--结果回调
 * */
internal class PhotoResultListener(
    private val activity: AppCompatActivity,
    private val maxMediaSize: Int,
    private val control: ChatControl,
    private val message: Message,
    private val callback: Callback,
) : PicOnResultCallbackListener {
    override fun onResult(bean: LocalMediaBean?) {
        bean?.let { media ->
            "图片选择结果回调：${control.gson.toJson(media)}".wLog()
            try {
                val mimeType = media.mimeType
                val videoPath = media.videoPath
                // 视频优先校验视频路径，否则校验原图路径
                if (WCommonUtil.isAllowFormat(activity, mimeType, videoPath ?: media.originalImgPath)) {
                    MediaUtils.getInstance(control.context).uploadFile(message, media, callback)
                }
            } catch (e: Exception) {
                "图片选择回调异常--相册：$e".wLogE(isShowLog = true)
            }
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        "相册--图片选择结果回调code：${code}>>>msg:$msg".wLogE(isShowLog = true)
        when (code) {
            -3 -> activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB").toast()
            -2 -> activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB").toast()
            // code 为 0 时不提示
            0 -> {}
            else -> activity.getString(R.string.star_fileSelectionFailure, code.toString()).toast()
        }
    }
}
