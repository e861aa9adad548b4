/*
 * Lists robot speech options, numbering each row from 1 and labelling it with name, then text,
 * then an empty string. A trailing arrow icon is shown on every row except those whose node_num is
 * exactly 0.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

class RobotSpeechAdapter :
    BaseQuickAdapter<SpeechItem, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech, null) {

    /**
     * Loaded lazily on first bind and reused for every row.
     */
    private val drawableEnd: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right) }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: SpeechItem) {
        holder.dataBinding?.run {
            tvName?.run {
                // For example, the row at position 0 with name null and text "Hi" reads "1.Hi".
                text = "${(holder.absoluteAdapterPosition + 1)}." + (item.name ?: item.text ?: "")
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    if (item.node_num == null || item.node_num != 0) drawableEnd else null,
                    null
                )
            }
        }
    }
}
