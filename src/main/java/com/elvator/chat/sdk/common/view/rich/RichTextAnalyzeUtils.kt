/*
 * Turns a rich-text HTML message into an ordered list of text and media items for display, and
 * sizes media boxes to fit on screen. extractContent and extractContentV2 convert the HTML to a
 * character sequence through WCommonUtil. They then pair each U+FFFC object replacement character
 * in that text with the matching "<img" piece of the raw HTML, so text runs and media items come
 * out in reading order. extractContentV1 instead scans the raw HTML with one regex and gathers
 * plain runs into a text buffer that is flushed before every media or link item.
 * getImgWidthAndHeight scales a media size against bounds taken lazily from the screen size.
 */
package com.elvator.chat.sdk.common.view.rich

import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.util.regex.Matcher
import java.util.regex.Pattern

object RichTextAnalyzeUtils {

    const val TAG = "STAR_LOG_RICH"

    /**
     * Lazy, so the screen is measured on first access and ChatApplication.INSTANT must be ready by
     * then; the value is the screen width in pixels less 145dp converted to pixels.
     */
    val contentMaxWidth: Int by lazy {
        var max = ScreenUtils.getScreenWidth(ChatApplication.INSTANT)
        max - ScreenUtils.dp2px(ChatApplication.INSTANT, 145f)
    }

    /**
     * Default max width for getImgWidthAndHeight, equal to contentMaxWidth.
     */
    private val dWidth: Float by lazy {
        contentMaxWidth.toFloat()
    }

    /**
     * Default max height is 30% of the screen height, e.g. a 2000px screen gives 600.
     */
    private val dHeight: Float by lazy {
        (ScreenUtils.getScreenHeight(ChatApplication.INSTANT) * 0.3).toFloat()
    }

    // 将HTML内容分割为结构化数据
    fun extractContent(content: String?, contentExtMsg: String? = null) : List<ImgListBean>? {
        // Returns null for null or empty input or when the converted text is null; otherwise the
        // list holds text beans (imgType 2), image beans (0) and video beans (1) in reading order.
        WCommonUtil.wLog("富文本原文：$content", TAG)
        if (TextUtils.isEmpty(content)){
            return null
        }
        var newContent = content!!
        // Only HTML that mentions font-weight is passed through HtmlProcessor.handleHtml first.
        if (content.contains("font-weight")){
            newContent = HtmlProcessor.handleHtml(newContent) // 核心处理方法
        }
        WCommonUtil.wLog("富文本原文-processedHtml：$newContent", TAG)
        // 操作修改内容
        newContent = newContent.replace("<video", "<img isVideo ")
        // The opening text tag becomes a p element whose body is whatever followed "text" inside
        // that tag.
        newContent = newContent.replace("<text\\s*(.*?)>".toRegex(), "<p>$1</p>")
        newContent = newContent.replace("</a>", "</a> ")
        newContent = newContent.replace("\n", "\r<br/>")

        val list = arrayListOf<ImgListBean>()
        // If the converted text is empty, the whole processed HTML is returned as one text bean in
        // txtContent rather than txtContentCharSequence.
        val spID = WCommonUtil.htmlToString(newContent)
        if (TextUtils.isEmpty(spID)) {
            list.add(ImgListBean(imgType = 2, txtContent = newContent))
            return list
        }

        val text = WCommonUtil.removeStartEndLineWrap(spID)
        if (spID == null || text == null) return null
        // Each U+FFFC marks where one media tag sat in the converted text; the i-th index is
        // paired with the i-th "<img" piece, so the two counts are expected to line up.
        val textList = WCommonUtil.findAllCharIndices(text, '\uFFFC') //对象替代符&#65532;特性字符
        var pos = if (!textList.isNullOrEmpty()) textList[0] else -1
        val length = text.length
        if (pos != -1) {
            var last: CharSequence = text
            val contentIntent = newContent.split("<img")
            for (i in contentIntent.indices) {
                // last is cut at the next placeholder so a text bean never contains one; when pos
                // is -1 the whole remainder is kept.
                if (pos != -1) last = last.subSequence(0, pos)
                if (!TextUtils.isEmpty(last)) {
                    val itemBean = ImgListBean(imgType = 2, txtContentCharSequence = last)
                    list.add(itemBean)
                }
                // textList is non-empty here because pos was found, so the !! holds. last becomes
                // the text after the i-th placeholder, and pos is its next placeholder relative to
                // that slice. Once placeholders run out, last is emptied so later rounds add no
                // text.
                if (i < textList!!.size) {
                    last = text.subSequence(textList[i] + 1, length)
                    pos = -1
                    for (k in last.indices) {
                        if (last[k] == '\uFFFC') {
                            pos = k
                            break // 找到后提前结束查找
                        }
                    }
                } else {
                    last = ""
                    pos = -1
                }
                if (i + 1 < contentIntent.size) {
                    val element = contentIntent[i + 1]
                    val isVideo = element.contains("isVideo")
                    // The media bean follows the text before it; msgId and contentExtMsg both take
                    // contentExtMsg.
                    val itemBean = ImgListBean(imgType = if (isVideo) 1 else 0, msgId = contentExtMsg, contentExtMsg = contentExtMsg)
                    if (!isVideo) { //图片需要提取下链接以及图片宽高信息
                        //加载原图
                        if (element.contains("src=\"")) {
                            // Each value is the text after the first occurrence of the key in the
                            // piece, up to the next quote.
                            itemBean.imgPath = element.split("src=\"")[1].split("\"")[0]
                        }
                        //加载压缩图
                        if (element.contains("thumbUrl:")) {
                            // thumbUrl is read as a style-like entry ending at the next semicolon,
                            // e.g. "thumbUrl:t.jpg;" gives t.jpg.
                            itemBean.thumbPath = element.split("thumbUrl:")[1].split(";")[0]
                        }
                        // Style sizing is used only when style=" appears inside the tag itself,
                        // before its first '>'; otherwise attributes are read. E.g.
                        // style="imgWidth:300px;imgHeight:200px" gives 300 and 200.
                        if (element.substringBefore(">").contains("style=\"")) { //图片style加载
                            val style = element.split("style=\"")[1]
                            if (style.contains("imgWidth:")) {
                                val width = style.split("imgWidth:")[1].split("px")[0]
                                // A non-numeric value leaves the bean's width at its default.
                                if (WCommonUtil.isNumeric(width)) {
                                    itemBean.width = width.toFloat()
                                }
                            }
                            if (style.contains("imgHeight:")) {
                                val height = style.split("imgHeight:")[1].split("px")[0]
                                if (WCommonUtil.isNumeric(height)) {
                                    itemBean.height = height.toFloat()
                                }
                            }
                        } else {
                            // imgwidth is checked before width because "width=\"" also matches
                            // inside "imgwidth=\"".
                            if (element.contains("imgwidth=\"")) {
                                val width = element.split("imgwidth=\"")[1].split("\"")[0]
                                if (WCommonUtil.isNumeric(width)) {
                                    itemBean.width = width.toFloat()
                                }
                            } else if (element.contains("width=\"")){
                                val width = element.split("width=\"")[1].split("\"")[0]
                                if (WCommonUtil.isNumeric(width)) {
                                    itemBean.width = width.toFloat()
                                }
                            }
                            if (element.contains("height=\"")) {
                                val height = element.split("height=\"")[1].split("\"")[0]
                                if (WCommonUtil.isNumeric(height)) {
                                    itemBean.height = height.toFloat()
                                }
                            }
                        }
                    } else {
                        // For videos, src is the video URL and data-image is the cover stored in
                        // imgPath; sizes come only from attributes, and duration stays a string.
                        if (element.contains("src=\"")) {//加载视频链接
                            itemBean.videoUrl = element.split("src=\"")[1].split("\"")[0]
                        }
                        //加载视频缩略图
                        if (element.contains("data-image=\"")) {
                            itemBean.imgPath = element.split("data-image=\"")[1].split("\"")[0]
                        }
                        //加载视频缩略图的宽高
                        if (element.contains("imgwidth=\"")) {
                            val width = element.split("imgwidth=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(width)) {
                                itemBean.width = width.toFloat()
                            }
                        }else if (element.contains("width=\"")) {
                            val width = element.split("width=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(width)) {
                                itemBean.width = width.toFloat()
                            }
                        }
                        if (element.contains("height=\"")) {
                            val height = element.split("height=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(height)) {
                                itemBean.height = height.toFloat()
                            }
                        }
                        if (element.contains("duration=\"")) {
                            val duration = element.split("duration=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(duration)) {
                                itemBean.duration = duration
                            }
                        }
                    }
                    list.add(itemBean)
                }
            }
        } else {
            // With no placeholder, the converted text becomes one text bean, even when it is
            // empty.
            list.add(ImgListBean(imgType = 2, txtContentCharSequence = text))
        }

        return list
    }

    /**
     * Collects name="value" or name='value' pairs; a null input gives an empty map, and a repeated
     * name keeps its last value. A name may have at most one hyphen part, so data-resource-key is
     * matched from resource-key onward. Example: src="a.png" data-src='b' gives {src=a.png,
     * data-src=b}.
     */
    private fun parseAttributes(attrStr: String?) : Map<String, String> {
        val attrMap = mutableMapOf<String, String>()
        val attrRegex = Regex("(\\w+(-\\w+)?)=[\"']([^\"']*)[\"']")
        if (attrStr != null) {
            var matcher: Matcher? = Pattern.compile(attrRegex.pattern).matcher(attrStr)
            while (matcher?.find()!!) {
                val key = matcher.group(1)
                val value = matcher.group(3)
                attrMap[key] = value
            }
        }
        return attrMap
    }

    // 将HTML内容分割为结构化数据
    fun extractContentV1(input: String) : List<RichItemBean> {
        // Regex alternatives are tried in order: a paired img, video or a tag whose body has no
        // '<' (groups 1 to 3), a self-closed one (groups 4 and 5), or any other tag pair,
        // self-closed tag or plain run (group 6 only).
        val list = mutableListOf<RichItemBean>()
        val sbText = StringBuilder()
        val regex = Regex("<(img|video|a)([^>]*)>([^<]*)</\\1>|<(img|video|a)([^>]*)/>|(<[^>]+>[^<]*</[^>]+>|<[^>]+/>|[^<]+)")
        var matcher = regex.toPattern().matcher(input)

        // Local helper sharing list and sbText: adjacent non-media matches merge into one TEXT
        // item. E.g. "hi<b>x</b><img src=\"p\"/>" yields TEXT "hi<b>x</b>" and then IMAGE p.
        fun flushTextBuffer() {
            if (sbText.isNotEmpty()) {
                list.add(
                    RichItemBean(
                        type = RichItemBean.ContentType.TEXT,
                        content = sbText.toString()
                    )
                )
                sbText.clear()
            }
        }

        // find skips any character where no alternative matches, such as the '<' of an unclosed
        // tag, so that character is not copied.
        while (matcher?.find()!!) {
            val fullMatch = matcher.group(0)
            // Only the media alternatives set groups 1 or 4, so tagName is null for plain matches
            // and they fall to the else branch.
            val tagName = matcher.group(1) ?: matcher.group(4)
            val attrBlock = matcher.group(2) ?: matcher.group(5)
            val content = matcher.group(3)

            when (tagName) {
                "img" -> {
                    flushTextBuffer()
                    // Width and height take width and height first, then imgWidth and imgHeight,
                    // and a non-numeric value gives null; images take their thumbnail from
                    // data-src and videos from data-image.
                    val attrs = parseAttributes(attrBlock)
                    list.add(
                        RichItemBean(
                            type = RichItemBean.ContentType.IMAGE,
                            mediaUrl = attrs["src"],
                            thumbnailUrl = attrs["data-src"],
                            resourceId = attrs["resource-key"] ?: attrs["data-resource-key"],
                            width = attrs["width"]?.toFloatOrNull() ?: attrs["imgWidth"]?.toFloatOrNull(),
                            height = attrs["height"]?.toFloatOrNull() ?: attrs["imgHeight"]?.toFloatOrNull()
                        )
                    )
                }

                "video" -> {
                    flushTextBuffer()
                    val attrs = parseAttributes(attrBlock)
                    list.add(
                        RichItemBean(
                            type = RichItemBean.ContentType.VIDEO,
                            mediaUrl = attrs["src"],
                            thumbnailUrl = attrs["data-image"],
                            resourceId = attrs["resource-key"] ?: attrs["data-resource-key"],
                            width = attrs["width"]?.toFloatOrNull() ?: attrs["imgWidth"]?.toFloatOrNull(),
                            height = attrs["height"]?.toFloatOrNull() ?: attrs["imgHeight"]?.toFloatOrNull(),
                            duration = attrs["duration"]
                        )
                    )
                }

                "a" -> {
                    // Only the paired form has a body, so a self-closed a tag gives a LINK with
                    // null content.
                    flushTextBuffer()
                    val attrs = parseAttributes(attrBlock)
                    list.add(
                        RichItemBean(
                            type = RichItemBean.ContentType.LINK,
                            content = content?.trim(),
                            linkUrl = attrs["href"]
                        )
                    )
                }

                else -> {
                    sbText.append(fullMatch)
                }
            }
        }

        flushTextBuffer()
        return list
    }

    // 将HTML内容分割为结构化数据
    fun extractContentV2(input: String) : List<RichItemBean>? {
        // Uses the same placeholder pairing as extractContent but on the raw input with no tag
        // rewriting, so video tags are not split points, and every piece after "<img" becomes an
        // IMAGE item. Returns null when either converted text is null.
        val spID = WCommonUtil.htmlToString(input)
        val text = WCommonUtil.removeStartEndLineWrap(spID)
        if (spID == null || text == null) return null

        val list = ArrayList<RichItemBean>()

        val textList = WCommonUtil.findAllCharIndices(text, '\uFFFC') //对象替代符&#65532;特性字符
        var pos = if (!textList.isNullOrEmpty()) textList[0] else -1
        val length = text.length
        if (pos != -1) {
            var last: CharSequence = text
            val contentIntent = input.split("<img").toTypedArray()
            for (i in contentIntent.indices) {
                if (pos != -1) last = last.subSequence(0, pos)
                if (!TextUtils.isEmpty(last)) {
                    val itemBean: RichItemBean = RichItemBean(
                        type = RichItemBean.ContentType.TEXT,
                        content = last
                    )
                    list.add(itemBean)
                }
                if (i < textList!!.size) {
                    last = text.subSequence(textList[i] + 1, length)
                    pos = -1
                    for (k in 0 until last.length) {
                        if (last[k] == '\uFFFC') {
                            pos = k
                            break // 找到后提前结束查找
                        }
                    }
                } else {
                    last = ""
                    pos = -1
                }
                if (i + 1 < contentIntent.size) {
                    val element = contentIntent[i + 1]
                    val itemBean: RichItemBean = RichItemBean(
                        type = RichItemBean.ContentType.IMAGE,
                    )
                    if (element.contains("src=\"")) {//加载原图
                        itemBean.mediaUrl = element.split("src=\"")[1].split("\"")[0]
                    }
                    if (element.contains("thumbUrl:")) {//加载压缩图
                        itemBean.thumbnailUrl = element.split("thumbUrl:")[1].split(";")[0]
                    }
                    if (element.substringBefore(">").contains("style=\"")) { //图片style加载
                        val style = element.split("style=\"")[1]
                        if (style.contains("imgWidth:")) {
                            val width = style.split("imgWidth:")[1].split("px")[0]
                            if (WCommonUtil.isNumeric(width)) {
                                itemBean.width = width.toFloat()
                            }
                        }
                        if (style.contains("imgHeight:")) {
                            val height = style.split("imgHeight:")[1].split("px")[0]
                            if (WCommonUtil.isNumeric(height)) {
                                itemBean.height = height.toFloat()
                            }
                        }
                    } else {
                        if (element.contains("imgwidth=\"")) {
                            val width = element.split("imgwidth=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(width)) {
                                itemBean.width = width.toFloat()
                            }
                        } else if (element.contains("width=\"")){
                            val width = element.split("width=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(width)) {
                                itemBean.width = width.toFloat()
                            }
                        }
                        if (element.contains("height=\"")) {
                            val height = element.split("height=\"")[1].split("\"")[0]
                            if (WCommonUtil.isNumeric(height)) {
                                itemBean.height = height.toFloat()
                            }
                        }
                    }
                    list.add(itemBean)
                }
            }
        } else if (!TextUtils.isEmpty(text)) {
            list.add(RichItemBean(type = RichItemBean.ContentType.TEXT, content = text))
        }
        return list
    }

    /**
     * 使用默认最大宽、高
     */
    fun getImgWidthAndHeight(width: Float, height: Float,
                             maxWidth: Float = dWidth, maxHeight: Float = dHeight, mode: Int = 0): Array<Float> {
        // A zero width or height returns the max box itself.
        if (width == 0f || height == 0f) return arrayOf(maxWidth, maxHeight)
        val result = Pair(width, height)
        // Mode 1 scales to exactly maxWidth, e.g. 400x300 with maxWidth 800 gives 800x600; mode 2
        // scales to maxHeight in the same way.
        return when (mode){
            1 -> { //允许最大宽度
                val newHeight = result.second * maxWidth / result.first
                arrayOf(maxWidth, newHeight)
            }
            2 -> {//允许最大高度
                val newWidth = result.first * maxHeight / result.second
                arrayOf(newWidth, maxHeight)
            }
            else -> {//其他情况压缩、缩放
                // In mode 0, a size wider than maxWidth scales down keeping its ratio, e.g.
                // 1000x500 with 800 gives 800x400. A narrower size that is taller than maxHeight
                // has only its height clamped. Every other case, including a width equal to
                // maxWidth, returns the size unchanged.
                if (result.first > maxWidth) {
                    val newHeight = result.second * maxWidth / result.first
                    arrayOf(maxWidth, newHeight)
                } else if (result.first < maxWidth && result.second > maxHeight) {
                    arrayOf(result.first, maxHeight)
                } else if (result.first < maxWidth && result.second < maxHeight) {
                    arrayOf(result.first, result.second)
                } else arrayOf(result.first, result.second)
            }
        }
    }
}
