/*
 * Uploads one picked local image or video in two network steps and reports the result as JSON. It
 * first asks ConnectionUtil for an upload target using the media type, the current session id and
 * a file extension. It then hands the file to OkUploaderFile. On success it fills the UploadBean
 * with the returned resource key and address and serializes it.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import com.google.gson.Gson
import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.UploadBean
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.http.ConnectionUtil

class WsUploadFile(val context: Context) {

    private val gson by lazy {
        Gson()
    }

    fun startUpload(localMedia: LocalMediaBean, callback: PublicCallback?) {
        // Only the MIME prefix decides the branch. "video/mp4" gives type "video" and extension
        // "mp4"; anything else, such as "image/png", gives "image" and "jpg".
        val isVideo = localMedia.mimeType.startsWith("video")
        val uploadBean =
            UploadBean(localMedia.fileName, type = if (isVideo) "video" else "image")
        val post = if (isVideo) ("mp4") else ("jpg")

        //第一步获取上传文件的url
        ConnectionUtil.getInstance().uploadFileUrl(
            uploadBean.type, MConstant.cusResultBean?.session_id, post
        ) { response ->
            if (null == response) {
                // A null response ends the flow with -1, and no upload is attempted.
                callback?.back(-1)
            } else {
                val url = response as DownLoadUrl
                uploadBean.resource_key = url.resource_key
                if (isVideo) {
                    OkUploaderFile.uploadFile(url.url, localMedia.videoPath, isVideo, object :
                        PublicCallback {
                        override fun back(code: Int, meg: Any?) {
                            if (0 == code) {
                                //第三步获取文件地址
                                uploadBean.url = url.load_url
                                callback?.back(0, gson.toJson(uploadBean))
                            } else {
                                callback?.back(-1)
                            }
                        }
                    })
                } else {
                    // Prefers the compressed image and falls back to the original path when it is
                    // null; the returned load address also becomes the thumbnail.
                    OkUploaderFile.uploadFile(url.url, localMedia.compressImgPath ?: localMedia.originalImgPath, isVideo, object : PublicCallback {
                        override fun back(code: Int, data: Any?) {
                            if (0 == code) {
                                uploadBean.url = url.load_url
                                uploadBean.thumb = url.load_url
                                callback?.back(0, Gson().toJson(uploadBean))
                            } else {
                                callback?.back(-1)
                            }
                        }
                    })
                }
            }
        }
    }
}
