/*
 * Uploads a picked image or video in two stages, then sends it as a chat message. uploadFile
 * builds a fresh Message from the chat fields of the given one. buildMediaMessage marks it as an
 * outgoing message that is still sending and stores it. startUpload then pushes the first file
 * (the video, or the compressed image) to an address fetched through ConnectionUtil. When that
 * upload finishes, sendMedia uploads the second file (the video thumbnail, or the original image),
 * fills the template with the returned URLs, keys and sizes, updates the stored message and sends
 * it over the socket.
 */
package com.elvator.chat.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.OkUploaderFile
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import java.io.File
import java.util.UUID

/**
 * Obtained through getInstance, which also sets the shared mContext that the database and socket
 * calls below use.
 */
class MediaUtils {
    // Message content templates; the placeholders are filled in once the upload returns its URLs and keys
    private val imageStyle = "<img src=\"img_url\" data-src=\"data_2\" width=\"num_1\" height=\"num_2\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"
    private val videoStyle = "<video src=\"url_1\" data-image=\"url_2\" width=\"num_1\" height=\"num_2\" duration=\"num_3\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"

    /**
     * Common last step for images and videos: the message is saved locally here with a loading
     * status, so the later updateMessage call has a row to change.
     */
    private fun buildMediaMessage(message: Message, callback: Callback?, uri: Uri?, isVideo: Boolean) {
        message.item_type = 0
        message.isSelf = true
        message.contentType = 2
        // Timestamps here are in whole seconds, not milliseconds.
        message.createTime = System.currentTimeMillis() / 1000
        message.sender = MConstant.cusResultBean?.session_id
        message.msg_status = Constants.SEND_MESSAGE_LOADING
        // Hashing the session id together with a random UUID gives each outgoing message its own
        // id. A null session id still yields the text "null" as the prefix.
        message.message_id = Util.hashKeyForDisk(MConstant.cusResultBean?.session_id.toString() + UUID.randomUUID())
        IMDataBase.getInstance(mContext).saveMessage(message,false)
        startUpload(message, callback, isVideo)
    }

    /**
     * Second upload stage. For a video it uploads the thumbnail; for an image it uploads the
     * original file. An empty path marks the message as failed and nothing is uploaded.
     */
    internal fun sendMedia(mediaPath: String?, isVideo: Boolean, message: Message) {
        if (TextUtils.isEmpty(mediaPath)) {
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(message)
            return
        }
        val suffix: String? = WCommonUtil.getFileSuffix(mediaPath)
        val fileType: String?
        fileType = if (!TextUtils.isEmpty(suffix))
            suffix
        else {
            val filename = File(mediaPath).name
            filename.substring(filename.indexOf(".") + 1)
        }
        WCommonUtil.wLog("media_path:$mediaPath--suffix:$suffix", null, false)
        // The event name is always "image" here, because both files sent at this stage are
        // pictures.
        ConnectionUtil.getInstance().uploadFileUrl("image", MConstant.cusResultBean?.session_id, fileType, message,
                object : UploadCallback {
                    override fun back(any: Any, msg: Message) {
                        val url = any as DownLoadUrl
                        OkUploaderFile.uploadFile(url.url, mediaPath, msg, isVideo, object : UploadCallback {
                            override fun back(any: Any, msg: Message) {
                                if (!isVideo) {
                                    // A null load URL becomes an empty string so the template
                                    // never holds the word "null".
                                    msg.image_url = if (url.load_url == null) "" else url.load_url
                                    msg.resource_key = url.resource_key
                                    msg.image_path = mediaPath
                                    // "resource_url_2" is filled in before "resource_url", because
                                    // the shorter placeholder is a prefix of the longer one and
                                    // would otherwise break it.
                                    msg.content = imageStyle.replace("img_url", msg.image_url)
                                        .replace("num_1", msg.image_width.toString())
                                        .replace("num_2", msg.image_height.toString())
                                        .replace("data_2", msg.image_thumb_url)
                                        .replace("resource_url_2", msg.thumb_resource_key)
                                        .replace("resource_url", msg.resource_key)
                                } else {
                                    // The duration put in the content is read again from the video
                                    // file, not taken from the duration field set earlier.
                                    val duration = Util.getDuration(msg.video_path)
                                    msg.video_thumb_url = url.load_url
                                    msg.resource_key = url.resource_key
                                    // "resource_url_2" contains "url_2", so the resource keys are filled in first
                                    msg.content = videoStyle.replace("resource_url_2", msg.thumb_resource_key)
                                        .replace("resource_url", msg.resource_key)
                                        .replace("url_1", msg.video_url)
                                        .replace("url_2", msg.video_thumb_url)
                                        .replace("num_1", "" + msg.video_thumb_width)
                                        .replace("num_2", "" + msg.video_thumb_height)
                                        .replace("num_3", "" + duration)
                                }
                                // The stored message is updated with the final content before
                                // sending, so the local copy matches what goes over the socket.
                                msg.owner = MConstant.cusResultBean?.session_id
                                IMDataBase.getInstance(mContext).updateMessage(msg)
                                SocketUtil.getInstance(mContext).sendMsg(msg)
                            }
                        })
                    }
                })
    }

    /**
     * Fills in the video fields before the common build. If no thumbnail can be made, the
     * thumbnail path and size stay unset, and sendMedia later fails the message because the path
     * is empty.
     */
    private fun uploadFileVideo(message: Message, bean: LocalMediaBean, callback: Callback?) {
        message.sendTime = System.currentTimeMillis() / 1000
        message.content = videoStyle
        val videoThumbnail = Util.getVideoThumbnail(bean.videoPath, 1, mContext)
        if (videoThumbnail != null) {
            // Using the current time in milliseconds as the file name keeps each saved thumbnail
            // separate.
            val file = Util.saveBitmap(System.currentTimeMillis().toString() + ".jpg", videoThumbnail, mContext)
            if (file != null) {
                message.video_thumb_path = file.path
            }
            message.video_thumb_width = videoThumbnail.width
            message.video_thumb_height = videoThumbnail.height
        }
        message.video_path = bean.videoPath
        // Converts milliseconds to whole seconds with integer division, so 12500 becomes 12.
        message.duration = bean.duration.toInt() / 1000
        buildMediaMessage(message, callback, Uri.parse(bean.videoPath), true)
    }

    /**
     * First upload stage. The callback gets the message at once, while it is still loading, so the
     * caller can show it before any network work.
     */
    fun startUpload(msgBean: Message, callback: Callback?, isVideo: Boolean) {
        if (callback != null) {
            callback.back(msgBean)
        }
        // For an image, the compressed file goes first and its URL becomes the thumbnail URL. The
        // original follows in sendMedia.
        val filePath = if (isVideo) msgBean.video_path else msgBean.image_thumb_path
        var fileType = WCommonUtil.getFileSuffix(filePath)
        if (TextUtils.isEmpty(fileType))
            // Falls back to a fixed type when the path has no suffix.
            fileType = if (isVideo) "mp4" else "jpg"
        val eventName = if (isVideo) "video" else "image"
        ConnectionUtil.getInstance().uploadFileUrl(eventName, MConstant.cusResultBean?.session_id, fileType, msgBean,
                object : UploadCallback {
                    override fun back(any: Any, msg: Message) {
                        val url = any as DownLoadUrl
                        if (isVideo) {
                            OkUploaderFile.uploadFile(url.url, msg.video_path, msg, isVideo,
                                    object : UploadCallback {
                                        override fun back(any: Any, msg: Message) {
                                            msg.video_url = url.load_url
                                            // For a video, thumb_resource_key holds the key of the
                                            // video file itself. resource_key is then set from the
                                            // thumbnail upload in sendMedia.
                                            msg.thumb_resource_key = url.resource_key
                                            sendMedia(msg.video_thumb_path, true, msg)
                                        }
                                    })
                        } else {
                            OkUploaderFile.uploadFile(url.url, filePath, msg, isVideo,
                                    object : UploadCallback {
                                        override fun back(any: Any, msg: Message) {
                                            msg.image_thumb_url = url.load_url
                                            msg.thumb_resource_key = url.resource_key
                                            sendMedia(msg.image_path, false, msg)
                                        }
                                    })
                        }
                    }
                })
    }

    /**
     * Only the chat routing fields are copied into a new Message. A video needs a video mime type
     * and a path. Otherwise an original image path is required. If neither holds, nothing happens
     * and the callback is never called.
     */
    fun uploadFile(m: Message, localMedia: LocalMediaBean, callback: Callback?) {
        val message = Message()
        message.chatId = m.chatId
        message.chat_type = m.chat_type
        message.receive = m.receive
        message.msg_type = m.msg_type
        message.presetSeq = m.presetSeq
        if (localMedia.mimeType.contains("video") && !TextUtils.isEmpty(localMedia.videoPath)) {
            uploadFileVideo(message, localMedia, callback)
        } else if (!TextUtils.isEmpty(localMedia.originalImgPath)) {
            message.sendTime = System.currentTimeMillis() / 1000
            message.content = imageStyle
            message.image_path = localMedia.originalImgPath
            message.image_thumb_path = localMedia.compressImgPath
            message.image_height = localMedia.height
            message.image_width = localMedia.width
            buildMediaMessage(message, callback, null, false)
        }
    }

    /**
     * A lazily created singleton. The context is stored only on the first call, and later calls
     * ignore their argument.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MediaUtils? = null

        @SuppressLint("StaticFieldLeak")
        internal var mContext: Context? = null
        /**
         * Synchronized so that calls on several threads at once still create a single instance.
         */
        @Synchronized
        fun getInstance(context: Context?): MediaUtils {
            if (instance == null) {
                mContext = context
                instance = MediaUtils()
            }
            return instance!!
        }
    }

}
