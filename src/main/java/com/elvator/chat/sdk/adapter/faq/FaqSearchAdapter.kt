/*
 * Renders FAQ search results, highlighting searchKey in red in both the question and a plain-text
 * version of the answer HTML. Image URLs found in the answer drive a cover image showing the first
 * URL and a count badge when there is more than one. Tapping a row opens FaqDetailsActivity for
 * that question.
 */
package com.elvator.chat.sdk.adapter.faq

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBinding

class FaqSearchAdapter :
    BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarFaqItemSearchBinding>>(R.layout.star_faq_item_search, null) {

    var faqListBean: List<FaqBean>? = null

    /**
     * Passed to stringToHighLight for both the title and the answer text of every row.
     */
    var searchKey: String? = null
    /**
     * Read at click time, so changes reach later taps without rebinding.
     */
    var isShowCustomer = false
    private fun getChildren(bean: FaqBean): ArrayList<FaqBean>? {
        val faqList = faqListBean ?: return bean.children
        val id = bean.category_id
        faqList.firstOrNull {
            id == it.id
        }?.run {
            return children
        }
        faqList.forEach {
            it.children?.find {
                id == it.id
            }?.run {
                return children
            }
            it.children?.forEach {
                it.children?.find { id == it.id }?.run {
                    return children
                }
                it.children?.forEach {

                    it.children?.find { id == it.id }?.run {
                        return children
                    }

                }

            }

        }
        return null
    }

    override fun convert(holder: BaseDataBindingHolder<StarFaqItemSearchBinding>, item: FaqBean) {
        holder.dataBinding?.run {

            tvTitle.run {
                text = WCommonUtil.stringToHighLight(item.question, searchKey, "#FF4D4F")
            }
            val imgStr = item.answer
            // The result may be null, in which case imgCount is null and both the cover and the
            // badge stay hidden.
            val imgCountList = WCommonUtil.getImageUrlsFromHtml(imgStr)
            val imgCount = imgCountList?.size
            val params = tvContent.layoutParams
            // The height is reset on every bind so that a recycled row that last had a cover, and
            // a height of 0, does not keep it for an item without images.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            imgCover.visibility =
                if (imgCountList.isNullOrEmpty()) View.GONE else {
                    GlideUtils.imgLoad(imgCover, imgCountList.get(0), 0f)
                    params.height = 0
                    View.VISIBLE
                }
            tvImgSize.run {
                // For example, 3 URLs show the first as the cover with a badge reading "3", while
                // a single URL shows the cover without a badge.
                if (imgCount != null && imgCount > 1) {
                    visibility = View.VISIBLE
                    text = imgCount.toString()
                } else {
                    visibility = View.GONE
                }
            }
            tvContent.layoutParams = params
            // The answer HTML is flattened to text with its newlines removed, so it highlights and
            // displays as one continuous run.
            tvContent.text = WCommonUtil.stringToHighLight(
                WCommonUtil.htmlToString(imgStr).toString().replace("\n", ""),
                searchKey, "#FF4D4F"
            )
            root.setOnClickListener {
                // The first argument is category_id, falling back to id, and the second is the
                // question's own id.
                FaqDetailsActivity.start(
                    context, item.category_id ?: item.id, item.id,
                    1, item.name, 0, isShowCustomer
                )
            }
        }
    }

}
