/*
 * Shows FAQ category names and lets only categories with is_have equal to 1 open their details.
 * Those rows show a next arrow and, on tap, pass category_id (or id when it is null), is_faq, the
 * name, isShowCustomer and the children list to FaqDetailsActivity.
 */
package com.elvator.chat.sdk.adapter.faq

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.databinding.StarItemFaqBinding

class FaqAdapter : BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarItemFaqBinding>>(R.layout.star_item_faq, null) {
    var isShowCustomer = false

    override fun convert(holder: BaseDataBindingHolder<StarItemFaqBinding>, item: FaqBean) {
        holder.dataBinding?.run {
            // toFormat runs on every bind, before name is read, so it runs again each time a row
            // is rebound.
            item.toFormat()
            tvTitle.text = item.name
            val have = item.is_have == 1
            imgNext.visibility = if (have) View.VISIBLE else View.GONE
            root.setOnClickListener {
                // The listener is attached to every row, but it does nothing unless is_have is 1.
                if (have) {
                    FaqDetailsActivity.start(context, item.category_id ?: item.id, null, item.is_faq, item.name, 0, isShowCustomer, item.children)
                }
            }
        }
    }
}
