/*
 * Shows a rating-and-comment dialog pinned to the bottom of the screen and sends what the user
 * enters through the view model. The constructor builds the whole dialog: it inflates the binding,
 * wires close, submit and dismiss handlers, and resets the rating bar, so callers only call
 * show(). The submit button stays disabled until the rating reaches 1. isSubmit blocks repeat
 * submissions while a request is pending. It is cleared on any reply code other than 20000 and on
 * every show().
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.databinding.StarPopCommentBinding
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 评价对话框
 */
class CommentDialog(
    private val activity: Activity,
    private val chatId: String?,
    private val viewModel: ChatViewModel
) {

    /**
     * Inflated with a null parent on first access, which is inside builder(); the root gets
     * explicit layout params only after it is attached as dialog content.
     */
    private val bing: StarPopCommentBinding by lazy {
        DataBindingUtil.inflate<StarPopCommentBinding>(
            LayoutInflater.from(activity),
            R.layout.star_pop_comment,
            null,
            false
        )
    }
    private val dWidth: Int by lazy { ScreenUtils.getScreenWidth(activity) }
    private val display: Display
    private var dialog: Dialog? = null
    private var isSubmit = false

    private fun builder(): CommentDialog {
        dialog =
            Dialog(activity, R.style.AlertDialogStyle).apply {
                window?.apply {
                    // Replaces the window's attributes with fresh LayoutParams so that only bottom
                    // gravity is set, which anchors the dialog to the bottom edge.
                    attributes = WindowManager.LayoutParams().also {
                        it.gravity = Gravity.BOTTOM
                    }
                }
            }
        val view = bing.root
        dialog?.setContentView(view)
        // Sets the width to the full screen width in pixels with wrap-content height, so the
        // bottom sheet spans the screen however wide the dialog theme would make it.
        view.layoutParams = FrameLayout.LayoutParams(
            dWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        bing.imgClose.setOnClickListener {
            dismiss()
        }

        bing.btnSubmitComment.setOnClickListener {
            submit()
        }

        // Any dismissal, whether from the close icon, from code 20000 or from the system, hides
        // the keyboard that the comment field may have opened.
        dialog?.setOnDismissListener {
            Util.hideKeyboard(bing.editComment)
        }

        initView()
        return this
    }

    private fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * This block must stay below the dialog and isSubmit declarations. Kotlin runs initializers in
     * textual order, so a later `dialog = null` would discard the dialog that builder() creates
     * here.
     */
    init {
        //获取窗口管理服务
        val mWindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = mWindowManager.defaultDisplay
        builder()
    }

    private fun initView() {
        val ratingBar = bing.ratingBar
        ratingBar.rating = 0f
        ratingBar.setIsIndicator(false)
        updateBtnSubmitStatus(false)
        // Any score of at least 1 enables submitting. For example, 0.5 keeps the button disabled
        // and 1.0 enables it.
        ratingBar.setOnRatingChangeListener { ratingCount, score, fromUser ->
            updateBtnSubmitStatus(score >= 1)
        }
    }

    private fun submit() {
        // Ignores taps while a previous submission is still waiting for its callback.
        if (isSubmit) {
            return
        }
        isSubmit = true
        val content = bing.editComment.text.toString()
        // Converting the float rating truncates toward zero, so 3.5 stars is sent as 3.
        val score = bing.ratingBar.rating.toInt()
        val body = CommentRequestBean(
            content = content,
            chat_id = chatId,
            star = score
        )
        viewModel.submitCommentRobot(body) { code, message ->
            when (code) {
                // Only for code 20000 does the view model get customerBottomBtn for this chat
                // before the dialog closes. The dialog stays open for every other code so the user
                // can retry.
                20000 -> {
                    viewModel.customerBottomBtn(chatId)
                    dismiss()
                }
                // Code 180418 shows the str_unsupportedEvaluation text instead of the server
                // message; every other code toasts the returned message if it is non-null.
                180418 -> {
                    activity.getString(R.string.str_unsupportedEvaluation).toast()
                }
                else -> message?.toast()
            }
            // Re-enables submitting after any code except 20000, so a failed attempt can be sent
            // again.
            if (20000 != code) {
                isSubmit = false
            }
        }
    }

    private fun updateBtnSubmitStatus(enable: Boolean) {
        bing.btnSubmitComment.apply {
            isEnabled = enable
            if (enable) {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.star_shape_096dd9_18dp)
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.star_97))
                setBackgroundResource(R.drawable.star_shape_d9_18dp)
            }
        }
    }

    fun show() {
        // Clears the guard so a dialog that is reused after code 20000 accepts a new submission.
        isSubmit = false
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

}
