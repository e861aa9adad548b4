/*
 * Shows a row of radio-button tabs and reports the selected position through callback. Selection
 * is tracked by hand: switchTab unchecks the last remembered RadioButton, checks the new one and
 * remembers it. convert selects the row at checkedTabIndex whenever that row binds, which fires
 * callback again, and a tap on a checked button also goes through switchTab. Padding is mirrored
 * under MConstant.isRTL so that the first tab gets an extra 12 dp on its leading edge.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.databinding.StarItemMsgTabBinding

/**
 * 类描述：消息Tab-模板4-适配器
 */
class MsgTab4Adapter(private val callback: (position: Int) -> Unit) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTabBinding>>(R.layout.star_item_msg_tab) {

    //当前选中的Tab下标
    var checkedTabIndex = 0
    private var lastPosition = 0
    /**
     * The button switchTab last checked; it is unchecked on the next switch.
     */
    private var lastRadioButton: RadioButton? = null

    private val dp12 by lazy {
        ScreenUtils.dp2px(context, 12f)
    }

    /**
     * 切换Tab
     */
    private fun switchTab(radioButton: RadioButton, position: Int, bean: MsgTabItemBean) {
        "切换Tab-position:${position}--checkedTabIndex：${checkedTabIndex}".wLog()
        checkedTabIndex = position
        // The old button is unchecked before the new one is checked, so re-selecting the same
        // button leaves it checked.
        lastRadioButton?.isChecked = false
        radioButton.isChecked = true
        lastRadioButton = radioButton
        // Fires on every switch, including re-binds of the already selected row.
        callback.invoke(position)
        lastPosition = position
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemMsgTabBinding>,
        item: MsgTabItemBean
    ) {
        val binding = holder.dataBinding ?: return
        binding.model = item

        //列表下标
        val adapterPosition = holder.absoluteAdapterPosition
        //设置内边距
        if (MConstant.isRTL) {
            // setPadding takes left and right, so in RTL the first tab's 12 dp goes on the right,
            // its leading side.
            binding.root.setPadding(
                dp12,
                0,
                if (adapterPosition == 0) dp12 else 0,
                0
            )
        } else {
            binding.root.setPadding(
                if (adapterPosition == 0) dp12 else 0,
                0,
                dp12,
                0
            )
        }
        val radioButton = binding.radioButton

        // This re-runs on every bind of the selected row, for example after a data refresh, and
        // updates lastRadioButton to the new view.
        if (adapterPosition == checkedTabIndex) {
            //当前Tab被选中
            switchTab(radioButton, adapterPosition, item)
        }

        radioButton.setOnClickListener {
            // Acts only when the button reports being checked at click time.
            if (radioButton.isChecked) {
                //选中状态
                switchTab(radioButton, adapterPosition, item)
            }
        }

    }
}
