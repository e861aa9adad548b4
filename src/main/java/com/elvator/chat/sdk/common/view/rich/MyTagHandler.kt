/*
 * Extends Android's HTML-to-Spanned conversion with handling for image and video tags. For an
 * image tag it finds the image span already placed on the last character, records its source URL
 * and adds a click span that reports the image's index and URL to the optional listener. For an
 * opening video tag it reads the tag's attributes and appends a clickable placeholder text.
 * Attributes are read from the XML reader by reflection, since the callback gets only the tag
 * name, the output and the reader.
 */
package com.elvator.chat.sdk.common.view.rich

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import org.xml.sax.XMLReader
import java.util.Locale

class MyTagHandler(private val listener: ImgClickBackListener? = null) : Html.TagHandler {
    /**
     * URLs are appended in the order image tags are handled, so the list index is the position
     * each ClickableImage reports.
     */
    private val imgUrls = ArrayList<String>()

    // 使用反射从XMLReader中获取属性
    @Suppress("UNCHECKED_CAST")
    private fun getAttributes(reader: XMLReader): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // Follows the reader's private fields theNewElement, then theAtts, then its data array and
        // length. If any field is absent or a cast fails, the exception is caught and whatever has
        // been collected is returned, often an empty map.
        try {
            // 获取 Attributes 对象
            val theNewElementField = reader.javaClass.getDeclaredField("theNewElement")
            theNewElementField.isAccessible = true
            val element = theNewElementField.get(reader)

            val theAttributesField = element.javaClass.getDeclaredField("theAtts")
            theAttributesField.isAccessible = true
            val attributes = theAttributesField.get(element)

            // 获取属性数组
            val dataField = attributes.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField.get(attributes) as Array<String>

            // 获取属性数量
            val lengthField = attributes.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val length = lengthField.getInt(attributes)

            // 属性每5个一组存储，第2个为属性名，第5个为属性值
            for (i in 0 until length) {
                // For example, attribute i = 1 starts at index 5, so its name is read from data[6]
                // and its value from data[9].
                val index = i * 5
                val localName = data[index + 1]
                val value = data[index + 4]
                // If a name repeats, the later value overwrites the earlier one.
                result[localName] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun handleVideoTag(editable: Editable, reader: XMLReader) {
        val attributes = getAttributes(reader)

        // Without a src attribute, including when reflection yielded nothing, the tag adds no
        // text.
        val videoUrl = attributes["src"] ?: return
        val width = attributes["width"]
        val height = attributes["height"]

        WCommonUtil.wLog("视频信息 ：$attributes", "STAR_LOG_RICH")

        // 在编辑框中添加视频链接文本
        val start = editable.length
        // The span set below covers exactly this appended text, from the length before the append
        // to the length after it.
        editable.append("[点击播放视频]")
        val end = editable.length

        // 设置点击事件
        editable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = widget.context
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun handleTag(
        opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader
    ) {
        // The tag name is lowercased with the default locale before the comparison.
        if ("img" == tag.lowercase(Locale.getDefault())) {
            val len: Int = output.length
            // This needs an image span covering the final character, and the first span found
            // supplies the URL.
            val imageSpans = output.getSpans(len - 1, len, ImageSpan::class.java)
            val imgURL = imageSpans[0].source
            imgUrls.add(imgURL)
            // For example, the third image handled gets position 2, and a click passes 2 together
            // with that URL.
            val position = imgUrls.size - 1
            output.setSpan(
                ClickableImage(position), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (tag.equals("video", ignoreCase = true) && opening) {
            // This runs only on the opening call, so each video element adds one placeholder.
            handleVideoTag(output, xmlReader)
        } else {
            val len: Int = output.length
        }
    }

    /**
     * This is an inner class so that onClick can read the handler's imgUrls list.
     */
    private inner class ClickableImage(private val position: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            WCommonUtil.wLog("查看大图：${imgUrls[position]}")
            listener?.onImgClickBackListener(position, imgUrls[position])
        }
    }
}
