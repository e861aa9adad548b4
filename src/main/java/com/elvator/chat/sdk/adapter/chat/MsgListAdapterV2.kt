/*
 * Shows one message's item list as rows and sends each row tap to an action chosen by the item's
 * jump_type. The caller sets maxSize first. setNewInstance then uses it to set the RecyclerView's
 * minimum height. convert binds each row: rows 0–2 get a rank icon and no number, later rows get
 * an "n." prefix, and every row gets a click listener that calls clickJump. clickJump either calls
 * ChatViewModel, shows a CommentDialog, or starts a web or FAQ page, and it reports any unlisted
 * type as a click request.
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
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 类描述：消息列表-模板3-列表适配器
 */
class MsgListAdapterV2(
    private val activity: Activity,
    private val viewModel: ChatViewModel?,
    private val msg: Message,
    private val businessType: String?
) :
    BaseQuickAdapter<ContentListItemBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    /**
     * 列表最大行数，用于计算列表最小高度
     */
    var maxSize = 0

    /**
     * Row height in pixels, which setNewInstance multiplies by maxSize; as a lazy value it reads
     * context only on first use.
     */
    private val dp36 by lazy {
        ScreenUtils.dp2px(context, 36f)
    }

    /**
     * End arrow, shown only for items whose num is non-null and non-zero.
     */
    private val drawableEnd by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right)
    }

    private val drawableStartTop1 by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top1)
    }

    private val drawableStartTop2 by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top2)
    }

    private val drawableStartTop3 by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top3)
    }

    /**
     * Indexed by adapter position 0..2 in convert; a null entry leaves that row without a start
     * icon.
     */
    private val drawableTopArr by lazy {
        arrayListOf(drawableStartTop1, drawableStartTop2, drawableStartTop3)
    }

    /**
     * 点击跳转
     */
    private fun clickJump(bean: ContentListItemBean) {
        // A null or unlisted jump_type falls through to else and is sent as a click request.
        when (bean.jump_type) {
            2 -> {
                // 转人工
                viewModel?.transferHuman(msg.chatId)
            }
            // With a null viewModel, return leaves clickJump without showing the dialog.
            3 -> {
                // 最简评价
                CommentDialog(activity, msg.chatId, viewModel ?: return).show()
            }
            4 -> {
                // 跳转H5 链接
                PublicWebActivity.start(url = bean.link, isShowTitle = false)
            }
            5 -> {
                // 跳转页面
                JumpUtils.jump(-1, bean.link)
            }
            6 -> {
                // 跳转内部常规问题
                FaqDetailsActivity.start(
                    faqId = bean.data_id,
                    from = 1,
                    type = 2
                )
            }
            // A null data_id becomes 0 here, while type 6 passes data_id as is.
            7 -> {
                // 跳转内部自定义问题
                FaqDetailsActivity.start(
                    customerQuestionId = bean.data_id ?: 0,
                    type = 3
                )
            }
            else -> {
                // 事件点按
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        chat_id = msg.chatId,
                        data_id = bean.data_id,
                        ext = bean.ext,
                        msg_id = msg.message_id,
                        seq = msg.seq,
                        type = bean.type,
                        text = bean.text,
                        business_type = businessType,
                    )
                )
            }
        }

    }

    /**
     * Reads maxSize, so it must be set before this call; it also needs the adapter already
     * attached, because recyclerView is written here.
     */
    override fun setNewInstance(list: MutableList<ContentListItemBean>?) {
        super.setNewInstance(list)
        "设置列表高度-$maxSize".wLog()
        if (maxSize > 0) {
            // For example, maxSize 4 at density 3 gives 108 px * 4 = 432 px of minimum height.
            recyclerView.minimumHeight = dp36 * maxSize
        } else {
            // Resetting to 0 stops a reused RecyclerView from keeping a minimum left by an earlier
            // adapter.
            recyclerView.minimumHeight = 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>,
        item: ContentListItemBean
    ) {
        // Rows whose holder has no data binding are left unbound.
        val binding = holder.dataBinding ?: return

        //列表下标
        val adapterPosition = holder.absoluteAdapterPosition
        //设置标题文字
        val num = when {
            // The first three rows use icons instead of numbers, so position 3 shows "4." and
            // position 0 shows no prefix.
            adapterPosition < 3 -> {
                ""
            }
            else -> {
                "${adapterPosition + 1}."
            }
        }
        // Null text leaves only the prefix.
        binding.tvName.text = "${num}${item.text ?: ""}"
        // The color is set on every bind so that recycled rows always get the same color.
        binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.star_303133))
        //设置标题左侧图标
        val drawableStart = when {
            adapterPosition < 3 -> {
                drawableTopArr[adapterPosition]
            }
            else -> {
                null
            }
        }
        // Relative start/end follow layout direction, so in RTL the rank icon sits on the right.
        binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableStart,
            null,
            if (item.num != null && item.num != 0) drawableEnd else null,
            null
        )


        // The listener is replaced on each bind so that it captures the item now shown in the row.
        binding.root.setOnClickListener {
            clickJump(item)
        }
    }
}
