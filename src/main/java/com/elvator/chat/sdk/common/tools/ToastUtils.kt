/*
 * Shows messages through one cached Toast whose view is a custom ToastView, reusing it on later
 * calls by swapping text, duration and gravity. showToast posts its work to the main looper, so it
 * can be called from any thread, and the String, Int and long variants all lead into it.
 * resetToast drops the cache so the next call builds a fresh Toast with the current context, while
 * reToast bypasses the cache entirely.
 */
package com.elvator.chat.sdk.common.tools

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.view.ToastView

object ToastUtils {
    private var mToast: Toast? = null

    /**
     * -1 means no gravity is applied; any other value is passed to setGravity on every show until
     * it is reset.
     */
    private var mToastGravity = -1

    @SuppressLint("StaticFieldLeak")
    private var mToastView: ToastView? = null

    private val mHandler = Handler(Looper.getMainLooper())

    private val isMainThread: Boolean
        get() = Looper.getMainLooper().thread === Thread.currentThread()

    private fun runOnUIThread(todo: Runnable) {
        mHandler.post(todo)
    }

    fun showLongToast(msg: String?, context: Context? = ChatApplication.INSTANT) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, Toast.LENGTH_LONG, context)
        }
    }

    /**
     * Sets center gravity as shared state, so later showToast calls stay centered until
     * setToastGravity or resetToast changes it.
     */
    fun showShortToast(msg: String, context: Context? = ChatApplication.INSTANT) {
        setToastGravity(Gravity.CENTER)
        showToast(msg, Toast.LENGTH_SHORT, context)
    }

    @SuppressLint("ShowToast")
    @Synchronized
    fun showToast(msg: String?, duration: Int, context: Context? = ChatApplication.INSTANT) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return
        }
        try {
            runOnUIThread {
                if (mToast == null) {
                    mToastView = ToastView(context)
                    mToast = Toast.makeText(context, msg, duration)
                    mToast?.view = mToastView
                    mToastView?.setText(msg!!)
                } else {
                    mToastView?.setText(msg!!)
                    mToast?.duration = duration
                }
                if (mToastGravity != -1) {
                    mToast?.setGravity(mToastGravity, 0, 0)
                }
                mToast?.view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                mToast?.show()
            }
        } catch (ignored: Exception) {
            "异常：：：：$ignored".wLogE()
        }
    }

    fun showShortToast(msg: Int, context: Context? = ChatApplication.INSTANT) {
        showToast(msg, Toast.LENGTH_SHORT, context)
    }

    fun cancelCurrentToast() {
        mToast?.cancel()
    }

    /**
     * A null context yields null text, which showToast then drops.
     */
    private fun showToast(msg: Int, duration: Int, context: Context? = ChatApplication.INSTANT) {
        showToast(context?.getString(msg), duration, context)
    }

    fun reToast(msg: String) {
        Toast.makeText(ChatApplication.INSTANT, msg, Toast.LENGTH_SHORT).show()
    }

    fun reToast(msg: Int) {
        Toast.makeText(ChatApplication.INSTANT, msg, Toast.LENGTH_SHORT).show()
    }

    fun resetToast() {
        mToastView = null
        mToastGravity = -1
        mToast = null
    }

    fun setToastGravity(gravity: Int) {
        mToastGravity = gravity
    }

    fun setToastView(context: Context?) {
        mToastView = ToastView(context!!)
    }

    /**
     * Unlike showToast, this runs on the caller's thread and always centers the toast.
     */
    fun showToastCenter(context: Context, msg: String) {
        if (mToast == null) {
            mToastView = ToastView(context)
            mToast =
                Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            mToast?.view = mToastView
            mToastView?.setText(msg)
        } else {
            mToast?.duration = Toast.LENGTH_SHORT
            mToastView?.setText(msg)
        }
        mToast?.setGravity(Gravity.CENTER, 0, 0)
        mToast?.show()
    }
}
