/*
 * Binds comment tags to checkboxes and reports each toggle, with its position, through
 * CommentGlossaryBackListener. When type is 1, the boxes are shown read-only instead.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.common.listener.CommentGlossaryBackListener
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBinding

/**
 * 评论标签
 */
class CommentGlossaryAdapter(private val type: Int? = null, private val callback: CommentGlossaryBackListener? = null) :
    BaseQuickAdapter<CommentGlossaryBean, BaseDataBindingHolder<StarItemCommentGlossaryBinding>>(R.layout.star_item_comment_glossary) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemCommentGlossaryBinding>, item: CommentGlossaryBean) {
        val binding = holder.dataBinding
        if (null != binding) {
            binding.model = item
            val checkBox = binding.checkbox
            if (type != 1) {
                // The listener first writes the new state into item.isCheck so a rebound row shows
                // it. It then passes the holder's adapter position at the moment of the toggle,
                // not at bind time.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    item.isCheck = isChecked
                    callback?.onBackListener(holder.absoluteAdapterPosition, isChecked)
                }
                checkBox.isEnabled = true
                checkBox.setBackgroundResource(R.drawable.star_cb_selector)
            } else {
                // With type 1 no listener is set, and the box is disabled and drawn with a plain
                // grey background and grey text.
                checkBox.isEnabled = false
                checkBox.setBackgroundResource(R.drawable.star_shape_f8f9fb_3dp)
                checkBox.setTextColor(ContextCompat.getColor(checkBox.context, R.color.star_606266))
            }
        }
    }
}
