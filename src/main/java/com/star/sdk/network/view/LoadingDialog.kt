/*
 * Shows a full-screen, cancelable progress dialog over an activity and closes it on request or
 * after a timeout. loadingShow clears any pending timer, shows the dialog and schedules
 * loadingDismiss. loadingDismiss clears the timer and dismisses the dialog on the main thread.
 */
package com.star.sdk.network.view

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.star.sdk.network.net.okLogE
import com.elvator.chat.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingDialog(val mActivity: Activity) :
    ProgressDialog(mActivity, R.style.starMyDialog) {

    /**
     * Bound to the looper of whichever thread first reads it; if that thread has no looper it is
     * null, and no auto-dismiss timer is scheduled.
     */
    private val mHandler: Handler? by lazy { Looper.myLooper()?.let { Handler(it) } }


    /**
     * 初始化布局
     */
    private fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.star_loading_layout)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.init()
    }

    /**
     * 关闭弹窗
     */
    fun loadingDismiss() {
        try {
            mHandler?.removeCallbacksAndMessages(null)
            // Dismissal hops to the main dispatcher so it can be called from any thread, and the
            // destroyed and showing check runs there, at the moment of dismissal.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    if (!mActivity.isDestroyed && isShowing) {
                        this@LoadingDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            okLogE(
                "关闭loading弹窗异常：$e",
                "STAR_LOG_", true
            )
        }
    }

    /**
     * 开启弹窗
     */
    fun loadingShow(l: Long = 30 * 1000L) {
        try {
            // Clearing earlier callbacks first makes a repeated call restart the timeout rather
            // than add a second one; with the default, it closes 30 000 ms after the latest call.
            mHandler?.removeCallbacksAndMessages(null)
            if (!mActivity.isFinishing) {
                show()
                //延迟时间，auto关闭
                mHandler?.postDelayed({ loadingDismiss() }, l)
            }
        } catch (e: Exception) {
            okLogE(
                "开启loading弹窗异常：$e",
                "STAR_LOG_", true
            )
        }
    }


    override fun show() {
        super.show()
    }


    override fun dismiss() {
        super.dismiss()
    }
}
