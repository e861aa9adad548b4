/*
 * Hands a received DownLoadUrl, together with the message it was requested for, to an optional
 * UploadCallback.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.entity.Message

internal class UpLoadAwsUrlCallback(
    private val callback: UploadCallback?,
    private val msg: Message
) :
    (DownLoadUrl?) -> Unit {
    override fun invoke(data: DownLoadUrl?) {
        // If the data or the callback is null, nothing happens.
        data?.let { callback?.back(it, msg) }
    }
}
