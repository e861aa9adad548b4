/*
 * Shows each suggested item as a numbered row and opens that item through JumpUtils when the row
 * is tapped.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.GuessYouBean
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

class AiGuessAdapter : BaseQuickAdapter<GuessYouBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: GuessYouBean) {
        val binding = holder.dataBinding
        if (null != binding) {
            // Numbering is one-based from the holder's adapter position, so the first row reads
            // "1." followed by the title, and a null title leaves only the number and the dot.
            binding.tvName.text=(holder.absoluteAdapterPosition+1).toString()+"."+ (item.title?:"")
            binding.root.setOnClickListener {
                // Every row jumps with type 2 and its own data_id, whatever the title says.
                JumpUtils.jump(EntryConfigBean(type = 2, data_id =  item.data_id))
            }
        }
    }
}
