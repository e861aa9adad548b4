/*
 * Holds two button strings and maps each one to an Android visibility constant for views.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils
import android.view.View

data class CustomerButtonList(
    val transfer_human_btn: String? = null,
    val evaluate_btn: String? = null
){
    /**
     * Null or empty text gives GONE, and any other text gives VISIBLE.
     */
    fun isVisibilityEvaluate():Int{
        return if (TextUtils.isEmpty(evaluate_btn)){
            View.GONE
        }else{
            View.VISIBLE
        }
    }
    /**
     * Same rule, applied to transfer_human_btn.
     */
    fun isVisibilityHuman():Int{
        return if (TextUtils.isEmpty(transfer_human_btn)){
            View.GONE
        }else{
            View.VISIBLE
        }
    }
}
