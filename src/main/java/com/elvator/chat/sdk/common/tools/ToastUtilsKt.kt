/*
 * Kotlin and Java-friendly shortcuts that show short, centered toasts through
 * ToastUtils.showShortToast.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import com.elvator.chat.sdk.ChatApplication

@Synchronized
fun String.toast(context: Context? = ChatApplication.INSTANT) = ToastUtils.showShortToast(this, context)


@Synchronized
fun Int.toast(context: Context? = ChatApplication.INSTANT) {
    // Resolves the string resource first; a null context shows nothing.
    context?.getString(this)?.let { ToastUtils.showShortToast(it, context) }
}

/** Plain form of [String.toast]. */
@JvmName("toastText")
fun toast(msg: String?, context: Context? = ChatApplication.INSTANT) {
    msg?.toast(context)
}

/** Plain form of [Int.toast]. */
@JvmName("toastRes")
fun toast(resId: Int, context: Context? = ChatApplication.INSTANT) = resId.toast(context)
