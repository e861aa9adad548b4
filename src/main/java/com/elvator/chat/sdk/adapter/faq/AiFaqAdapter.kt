/*
 * Lists FAQ titles numbered from 1 and opens FaqDetailsActivity when a row is tapped, passing the
 * item id in both id slots together with the title and isShowCustomer.
 */
package com.elvator.chat.sdk.adapter.faq

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.AiFaqListBean
import com.elvator.chat.sdk.databinding.StarItemAiFaqBinding

class AiFaqAdapter : BaseQuickAdapter<AiFaqListBean, BaseDataBindingHolder<StarItemAiFaqBinding>>(R.layout.star_item_ai_faq, null) {
    /**
     * Read inside the click listener, so a change applies to later taps without rebinding the
     * rows.
     */
    var isShowCustomer = false

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemAiFaqBinding>, item: AiFaqListBean) {
        holder.dataBinding?.run {
            tvTitle.text = "${holder.absoluteAdapterPosition + 1}. ${item.title}"
            root.setOnClickListener {
                FaqDetailsActivity.start(context, item.id, item.id, 1, item.title, 0, isShowCustomer)
            }
        }
    }
}
