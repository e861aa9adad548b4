/*
 * Shows a message's content items as numbered blue rows and routes each tap by the item's
 * jump_type. Types 2 and 3 act on the chat through the view model, and types 4 to 7 open pages.
 * Any other value sends a MsgClickRequest through customerClickMsg. The msg supplies the chat id,
 * message id and seq those calls need.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 消息列表点击
 */
class MsgListAdapter(
    private val activity: Activity,
    private val viewModel: ChatViewModel?, private val msg: Message, private val businessType: String?
) :
    BaseQuickAdapter<ContentListItemBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {


    /**
     * When viewModel is null, types 2 and 3 and the default case do nothing, while types 4 to 7
     * still open their pages.
     */
    private fun clickJump(bean: ContentListItemBean) {
        when (bean.jump_type) {
            2 -> {
                viewModel?.transferHuman(msg.chatId)
            }
            3 -> {
                viewModel?.let {
                    CommentDialog(activity,msg.chatId, it).show()
                }
            }
            4 -> {
                PublicWebActivity.start(url = bean.link, isShowTitle = false)
            }
            5 -> {
                JumpUtils.jump(-1, bean.link)
            }
            6 -> {
                FaqDetailsActivity.start(dataId = bean.data_id, fromType = 1, type = 2)
            }
            7 -> {
                // A null data_id becomes 0 here, whereas type 6 passes data_id on unchanged.
                FaqDetailsActivity.start(faqId = bean.data_id ?: 0, type = 3)
            }
            else -> {
                // Any jump_type outside 2 to 7, including null, lands here and sends the item's
                // fields together with the message's ids, seq and businessType.
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        chat_id = msg.chatId,
                        ext = bean.ext,
                        msg_id = msg.message_id,
                        seq = msg.seq,
                        type = bean.type,
                        text = bean.text,
                        data_id = bean.data_id, business_type = businessType
                    )
                )
            }
        }
    }

    /**
     * Loaded once, on first bind, and the same drawable is reused for every row that shows it.
     */
    private val drawableEnd by lazy {
        return@lazy ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>,
        item: ContentListItemBean
    ) {
        val binding = holder.dataBinding
        if (null != binding) {
            binding.tvName.text = (holder.absoluteAdapterPosition + 1).toString() + "." + (item.text
                ?: "")
            binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.star_217DFF))
            binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                if (item.num == null || item.num == 0) null
                else drawableEnd, null
            )

            binding.root.setOnClickListener {
                clickJump(item)
            }
        }
    }
}
