/*
 * Reports an upload result as untyped data, together with the message it belongs to.
 */
package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

interface UploadCallback {
    fun back(data: Any, message: Message)
}
