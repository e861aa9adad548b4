/*
 * Declares one callback that carries an integer type, which defaults to zero, and an optional
 * media string.
 */
package com.elvator.chat.sdk.common.listener

interface ImgClickBackListener {
    fun onImgClickBackListener(type: Int=0, localMedia: String? = null)
}
