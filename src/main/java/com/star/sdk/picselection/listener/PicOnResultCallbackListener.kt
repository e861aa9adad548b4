package com.star.sdk.picselection.listener

import com.star.sdk.picselection.bean.LocalMediaBean

/**
 * Reports the outcome of a selection. onResult may pass null, and onFailure defaults code to 0 and
 * message to null when they are omitted.
 */
interface PicOnResultCallbackListener {

    /**
     * 成功回调
     *
     * @param result
     */
     fun onResult(result: LocalMediaBean?)

    /**
     * 失败回调
     *
     * @param code
     * @param message
     */
     fun onFailure(code: Int=0, message: String? = null)
}
