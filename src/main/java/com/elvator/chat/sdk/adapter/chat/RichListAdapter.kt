/*
 * Binds each ImgListBean of a rich-content list into a row that shows either an image or a block
 * of text. convert hides both views, then reveals one based on imgType: 0 and 1 load a sized
 * thumbnail, and 2 and 3 fill a styled text view. The color, typeface style and text size are
 * adapter-wide fields read at bind time, so changing them affects only rows bound afterwards.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.databinding.StarItemRichBinding

class RichListAdapter : BaseQuickAdapter<ImgListBean, BaseDataBindingHolder<StarItemRichBinding>>(R.layout.star_item_rich, null) {
    /**
     * Stays null until setTxtDefaultColor is called, and text rows then fall back to
     * R.color.black.
     */
    private var txtColor: Int? = null
    /**
     * Passed to Typeface.defaultFromStyle, so it takes Typeface style constants such as NORMAL or
     * BOLD.
     */
    var txtStyle: Int = Typeface.NORMAL
    /**
     * Applied through TextView's textSize property, which treats the value as sp.
     */
    var textSize: Float = 15f


    fun setTxtDefaultColor(@ColorInt txtColor: Int) {
        this.txtColor = txtColor
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRichBinding>,
        item: ImgListBean
    ) {
        holder.dataBinding?.run {
            // Both views are hidden first because a recycled holder keeps the visibility of its
            // previous item, and an imgType outside 0 to 3 leaves the row with both hidden.
            tvContent.visibility = View.GONE
            imgLoadView.visibility = View.GONE
            model = item
            when (item.imgType) {
                /*图片*/
                0,
                1 -> {
                    imgLoadView.visibility = View.VISIBLE
                    val pair = RichTextAnalyzeUtils.getImgWidthAndHeight(
                        item.imgWidth,
                        item.imgHeight,
                    )
                    // Index 0 of the computed pair is the width and index 1 is the height,
                    // truncated to whole pixels before the load starts.
                    imgLoadView.layoutParams.width = pair[0].toInt()
                    imgLoadView.layoutParams.height = pair[1].toInt()
                    GlideUtils.imgLoad(imgLoadView, item.getThumbUrl(), 0f, R.mipmap.star_ic_img_placeholder)
                }
                /*文字*/
                2,
                3,
                -> {
                    tvContent.visibility = View.VISIBLE
                    tvContent.setTextColor(
                        txtColor ?: ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                    tvContent.typeface = Typeface.defaultFromStyle(txtStyle)
                    tvContent.maxWidth = RichTextAnalyzeUtils.contentMaxWidth
                    tvContent.textSize = textSize
                    // TextUtils.isEmpty is true for both null and zero length, so the HTML in
                    // txtContent is used whenever no prepared char sequence exists.
                    if (!TextUtils.isEmpty(item.txtContentCharSequence)) {
                        WCommonUtil.addHyperlinkClick(tvContent, item.txtContentCharSequence)
                    } else {
                        WCommonUtil.htmlToImgStr(context, tvContent, item.txtContent)
                    }
                }
            }
        }
    }
}
