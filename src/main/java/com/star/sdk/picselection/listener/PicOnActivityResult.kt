/*
 * Declares one callback that receives an activity result's request code, result code and optional
 * Intent.
 */
package com.star.sdk.picselection.listener

import android.content.Intent

/**
 * onActivityResult处理
 */
interface PicOnActivityResult {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
