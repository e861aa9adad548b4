/*
 * Wraps the framework AlertDialog in a chained builder. builder() must be called before any
 * setter, since they all write to the lateinit builder. show() creates the dialog once and reuses
 * it, so setters called after the first show() no longer change that dialog.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.view.View
import android.app.AlertDialog as FrameworkAlertDialog

/**
 * A prompt with a title, a message and up to two buttons. Each button runs its listener (given
 * the dialog's window view) and closes the dialog.
 */
class AlertDialog(private val context: Context) {

    private lateinit var builder: FrameworkAlertDialog.Builder
    private var dialog: FrameworkAlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun builder(): AlertDialog {
        // Each call starts a fresh framework builder, dropping earlier settings.
        builder = FrameworkAlertDialog.Builder(context)
        return this
    }

    fun setCancelable(cancel: Boolean): AlertDialog {
        builder.setCancelable(cancel)
        return this
    }

    fun setTitle(title: String?): AlertDialog {
        builder.setTitle(title)
        return this
    }

    fun setMsg(msg: String?): AlertDialog {
        builder.setMessage(msg)
        return this
    }

    /** No button is shown when [text] is null. */
    fun setNegativeButton(text: String?, listener: View.OnClickListener?): AlertDialog {
        if (text != null) builder.setNegativeButton(text) { d, _ ->
            listener?.onClick(dialog?.window?.decorView)
            d.dismiss()
        }
        return this
    }

    fun setPositiveButton(text: String?, listener: View.OnClickListener?): AlertDialog {
        if (text != null) builder.setPositiveButton(text) { d, _ ->
            listener?.onClick(dialog?.window?.decorView)
            d.dismiss()
        }
        return this
    }

    fun show() {
        // Created on the first show only, so later show() calls bring back the same dialog.
        if (dialog == null) dialog = builder.create()
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
