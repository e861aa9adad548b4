/*
 * Holds one picked media item: its Uri, the original, compressed, cropped and video file paths,
 * pixel and crop sizes, duration and mime type. From these it derives one image path for display
 * or upload.
 */
package com.star.sdk.picselection.bean

import android.net.Uri
import android.text.TextUtils

/**
 * 一个媒体
 *
 */
data class LocalMediaBean(
        // Uri
        var uri: Uri? = null,
        // 图片原始路径
        var originalImgPath: String? = null,
        // 是否压缩过
        var isCompress: Boolean = false,
        // 压缩图片路径
        var compressImgPath: String? = null,
        // 是否裁剪过
        var isCrop: Boolean = false,
        // 裁剪图片路径
        var cropPath: String? = null,
        //视频地址
        var videoPath: String? = null,
        // 压缩视频路径地址
        var compressVideoPath : String? = null,
        // 文件mimeType
        var mimeType: String = "",
        // 图片的宽度
        var width: Int = 0,
        // 图片的高度
        var height: Int = 0,
        //裁剪宽度
        var cropWidth: Int = 0,
        //裁剪高度
        var cropHeight: Int = 0,
        // 时长
        var duration: Long = 0,
        //文件名称
        var fileName: String? = null
) {

    // 优先返回压缩图片路径，其次裁剪路径，最后原始路径
    val imgPath get() =
        when {
            // Only the path text is checked, never isCompress or isCrop. TextUtils.isEmpty treats
            // null and "" alike, so compressImgPath "" with cropPath "c.jpg" yields "c.jpg".
            !TextUtils.isEmpty(compressImgPath) -> compressImgPath
            // If both paths are empty, originalImgPath is returned as is, and it may be null.
            !TextUtils.isEmpty(this.cropPath) -> this.cropPath
            else -> originalImgPath
        }
}
