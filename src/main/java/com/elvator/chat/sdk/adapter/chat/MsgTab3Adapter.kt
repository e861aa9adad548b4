/*
 * Shows each tab as a fixed-width card that holds its own nested item list. setNewInstance first
 * records the largest items count across all tabs. Every nested MsgListAdapterV2 gets that value,
 * so the lists reserve the same minimum height. convert builds a new nested adapter on each bind
 * and sets maxSize before passing it data.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarItemMsgTab3Binding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 类描述：消息列表-模板3-列表适配器
 */
class MsgTab3Adapter(
    private val activity: Activity,
    private val viewModel: ChatViewModel?,
    private val msg: Message,
    private val businessType: String?
) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTab3Binding>>(R.layout.star_item_msg_tab3) {

    //当前选中的Tab下标
    var checkedTabIndex = 0
    private var maxItemSize = 0

    /**
     * Screen width minus 185 dp; for example, 1080 px at density 3 gives 1080 - 555 = 525 px.
     */
    private val contentMaxWidth by lazy {
        ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 185f)
    }

    private val dp8 by lazy {
        ScreenUtils.dp2px(context, 8f)
    }

    override fun setNewInstance(list: MutableList<MsgTabItemBean>?) {
        // A null list, or a tab with null items, counts as 0.
        var maxSize = list?.maxOfOrNull { bean ->
            bean.items?.size ?: 0
        } ?: 0
        maxItemSize = maxSize
        // maxItemSize is assigned before super, so rows bound after the data change read the new
        // maximum.
        super.setNewInstance(list)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemMsgTab3Binding>,
        item: MsgTabItemBean
    ) {
        val binding = holder.dataBinding ?: return
        //列表下标
        val adapterPosition = holder.absoluteAdapterPosition
        // Copies the existing params; every card gets an 8 dp end margin, and only the first also
        // gets an 8 dp start margin.
        binding.root.layoutParams = ViewGroup.MarginLayoutParams(binding.root.layoutParams).apply {
            width = contentMaxWidth
            marginStart = if (adapterPosition == 0) dp8 else 0
            marginEnd = dp8
        }
        binding.model = item
        //更新列表数据
        val listAdapter = MsgListAdapterV2(activity, viewModel,msg,businessType).apply {
            // Must be set before setNewInstance on the nested adapter, which computes the minimum
            // height from it.
            maxSize = maxItemSize
        }
        // The adapter is attached before its data is set, because its setNewInstance writes
        // recyclerView.minimumHeight.
        binding.rv.adapter = listAdapter
        listAdapter.setNewInstance(item.items)
    }
}
