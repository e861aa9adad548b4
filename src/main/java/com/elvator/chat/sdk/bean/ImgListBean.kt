/*
 * Describes one image or video entry of a media list; derived getters map imgType 1 to a visible
 * play icon, treat null sizes as 0 and fall back to imgPath when thumbPath is null.
 */
package com.elvator.chat.sdk.bean

import android.view.View
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.utils.Util

data class ImgListBean(

    var imgPath: String? = null,
    var thumbPath: String? = null,
    var videoUrl: String? = null,
    var imgType: Int = 0,
    var msgId: String? = null,
    var nickName: String? = null,
    var sendTime: Long? = null,
    var headPath: String? = null,
    var txtContent: String? = null,
    var txtContentCharSequence: CharSequence? = null,
    var width: Float? = null,
    var height: Float? = null,
    var duration: String? = "0",
    var contentExtMsg: String? = null
) {


    /**
     * 是否显示播放图标
     */
    val isShowVideoIcon: Int
        get() = if (imgType == 1) View.VISIBLE else View.GONE

    /**
     * 视频显示的时长
     *
     * @return 转换后的时间
     */
    fun showDuration(): String {
        if (duration != null) {
            // A numeric duration such as "90" goes through Util.second2Time as a Double.
            if (WCommonUtil.isNumeric(duration!!)) {
                return Util.second2Time((duration ?: "0").toDouble())
            }
        }
        // Non-numeric text is returned unchanged, and a null duration yields an empty string.
        return duration ?: ""
    }

    /**
     * 图片高度
     */
    val imgHeight: Float
        get() = height ?: 0f

    /**
     * 图片宽度
     */
    val imgWidth: Float
        get() = width ?: 0f

    /**
     * 缩略图地址 为空时全部使用原图 而不是空白图
     */
    fun getThumbUrl() = thumbPath ?: imgPath

}
