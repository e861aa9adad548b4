/*
 * Makes inline images in HTML-rendered text tappable: when an img tag is handled, the source URL
 * of the ImageSpan at the end of the output is recorded in a list, and a ClickableImage carrying
 * that URL's index is laid over the same character, so a tap logs the URL and reports index and
 * URL to the optional listener.
 */
package com.elvator.chat.sdk.common.tools

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import java.util.Locale
import org.xml.sax.XMLReader

class MyTagHandler(private val listener: ImgClickBackListener? = null) : Html.TagHandler {
    private val imgUrls = ArrayList<String>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when {
            "img" == tag.lowercase(Locale.getDefault()) -> {
                val len = output.length
                // The image occupies the last character of the output, so only the range from len
                // - 1 to len is searched.
                val images = output.getSpans(len - 1, len, ImageSpan::class.java)
                val imgURL = images[0].source
                imgUrls.add(imgURL)
                // The index matches the URL's slot in imgUrls, e.g. the third recorded image gets
                // 2.
                val position = imgUrls.size - 1
                output.setSpan(ClickableImage(position), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else -> {
                output.length
            }
        }
    }

    /**
     * Inner, so a click can read the outer imgUrls list.
     */
    private inner class ClickableImage(private val position: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            // 点击事件中处理
            WCommonUtil.wLogE("查看大图：" + imgUrls[position], null, false)
            // With no listener, a click only logs.
            listener?.onImgClickBackListener(position, imgUrls[position])
        }

    }
}
