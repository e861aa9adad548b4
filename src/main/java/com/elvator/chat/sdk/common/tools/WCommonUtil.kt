/*
 * Stateless helpers shared across the UI layer: HTML and plain text turned into styled, clickable
 * spans on a TextView, small string parsing and checks, keyboard and activity transitions, device
 * and network queries, manifest meta-data reads, and gallery saving. HTML first goes through
 * htmlToImgStr or htmlToString(TextView, …). Either one hands its Spanned result to
 * addHyperlinkClick, which asks containsDomainName whether links are worth building and has
 * setLinkClickable turn each URLSpan into a ClickableSpan. Image saving runs from a runtime
 * permission request through Glide into saveBitmapPhoto. The only settings read come from
 * MConstant, and the wLog/wLogE extensions are the logging path for the whole object.
 */
package com.elvator.chat.sdk.common.tools

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.transition.Slide
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.elvator.chat.sdk.ChatApplication
import com.bumptech.glide.request.transition.Transition
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.bean.EditTextBean
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.permission.CheckRequestPermissionsListener
import com.elvator.chat.sdk.common.tools.permission.PermissionFragment
import com.elvator.chat.sdk.common.view.AlertDialog
import com.elvator.chat.sdk.common.view.ClickMovementMethod
import com.elvator.chat.sdk.common.view.rich.MyTagHandler
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Keeps no fields, so every function depends only on its arguments, Android services and the
 * values it reads from MConstant.
 */
object WCommonUtil {

    /**
     * Needs a dot, then a case-insensitive run of dot-separated labels ending in two or more
     * letters. For example, "visit a.com" is true, while "v1.2" is false because the last part has
     * no letters.
     */
    private fun containsDomainName(text: String?): Boolean {
        return if (!TextUtils.isEmpty(text) && text?.contains(".") == true) {
            val regex = Regex("(?i)\\b((?:[a-z0-9][a-z0-9-]*\\.)+[a-z]{2,})\\b")
            regex.containsMatchIn(text)
        } else {
            false
        }
    }

    fun TextView.addHyperlinkClick(text: CharSequence?, html: String? = null) {
        if (TextUtils.isEmpty(text)) return
        // A null html counts as having links, so the link path runs. With non-null html, links are
        // assumed when a domain-like word or a closing anchor tag appears.
        val isHasUrl = containsDomainName(html) || (html?.contains("</a>") ?: true)
        if (!isHasUrl) {
            // Without links the text is only trimmed of one edge newline at each end, and no
            // movement method or touch listener is installed.
            val str = text.removeStartEndLineWrap()
            this.text = str
            return
        }
        // Both a movement method and autoLinkMask are set, so URLs can respond to taps and the
        // view's own linkify also covers web URLs.
        movementMethod = LinkMovementMethod.getInstance()
        autoLinkMask = Linkify.WEB_URLS
        // 3. 设置超链接default颜色
        setLinkTextColor(Color.parseColor("#FF096DD9"))

        val str = text!!.removeStartEndLineWrap()
        val clickableHtmlBuilder = SpannableStringBuilder(str)   // SpannableStringBuilder继承于Editable

        // Spans are added by Linkify only when html exists and has no anchor tag. HTML anchors
        // already come in as URLSpans, and a null html adds nothing here.
        if (!(html?.contains("</a>") ?: true))
            Linkify.addLinks(
                clickableHtmlBuilder,
                Linkify.WEB_URLS
            )  //Linkify提供三种类型的支持：电话、邮件、URL。

        // The span query runs to the length of the incoming text, not the trimmed copy, which can
        // be up to two characters shorter.
        val urls = clickableHtmlBuilder.getSpans(0, text.length, URLSpan::class.java)
        for (span in urls) {//获取到文本里面所有的URLSpan
            setLinkClickable(clickableHtmlBuilder, span)    // URL点击替换
        }
        this.text = clickableHtmlBuilder
        // This touch listener is set after the text so taps reach the new clickable spans. The
        // listener comes from ClickMovementMethod.newInstance().
        setOnTouchListener(ClickMovementMethod.newInstance())
    }

    /**
     * Adds a ClickableSpan over the same range as the given URLSpan, possibly widened to the
     * right, and leaves the URLSpan itself in place. A failure while setting the span is logged
     * and the text stays unchanged.
     */
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, span: URLSpan) {
        var start = clickableHtmlBuilder.getSpanStart(span)               // url超链接的开始位
        var end = clickableHtmlBuilder.getSpanEnd(span)                // url超链接的结束位
        try {
            // Widening is only tried when the span ends at least two characters before the end of
            // the text. For example, a span of 4..9 in a 20-character text with the next space at
            // 12 becomes 4..12. With no space, the next newline is used instead. If neither
            // exists, or a space sits right at 9, the end stays 9.
            if (end < clickableHtmlBuilder.length - 1) {
                var endTamp =
                    clickableHtmlBuilder.indexOf(" ", end)              //寻找url后面的第一个空格位置
                if (endTamp == -1)
                    endTamp = clickableHtmlBuilder.indexOf("\n", end)//如果找不到, 则寻找换行符("\n")位置
                if (endTamp > end)
                    end = endTamp
            }
            // A tap sends the URLSpan's url to JumpUtils.jumpHyperlink. The text under the wider
            // range is only painted by updateDrawState and never becomes part of the url.
            clickableHtmlBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    JumpUtils.jumpHyperlink(span.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#FF096DD9") // 设置颜色
                    ds.isUnderlineText = true // 设置超链接下划线
                }

                //获取字体大小
                private fun parseFontSizeFromHtml(html: String): Float {
                    val regex = Regex("font-size:\\s*(\\d+)px")

                    val matchResult = regex.find(html)
                    return matchResult?.groupValues?.get(1)?.toFloatOrNull() ?: 0.0f
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            ("超链接 clickableHtmlBuilder.setSpan异常e：" + e).wLogE()
        }
    }

    /**
     * Removes every img tag that has a src attribute from a copy of the input, logging each match.
     * Empty input, or input with no "<img", comes back unchanged.
     */
    fun clearHtmlImg(str: String): String {
        var myStr = str
        if (!TextUtils.isEmpty(str)) {
            if (-1 != str.indexOf("<img")) {
                // The lazy groups stop each match at the first ">", so text after the tag
                // survives. Each matched tag string is removed wherever it occurs, so repeated
                // identical tags all disappear.
                val pattern = Pattern.compile("<img[^>]*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(str)
                while (matcher.find()) {
                    val html = matcher.group()//提取html标签
                    ("html--->"+html).wLogE()
                    myStr = myStr.replace(html, "")
                    ("截取--->"+myStr).wLogE()
                }
                ("最终结果："+myStr).wLogE()
            }
        }
        return myStr
    }

    /**
     * 把utc时间转成本地时区时间
     */
    fun convertUtcToLocal(utcTimeMillis: Long, pattern: String?): String? {
        // Epoch millis carry no zone, so formatting them with the default zone gives local
        // wall-clock time. A null or invalid pattern throws here, and the function then prints the
        // stack trace and returns null.
        try {
            val utcTimeFormat = SimpleDateFormat(pattern)
            utcTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
            val utcDate = Date(utcTimeMillis)
            val localTimeFormat = SimpleDateFormat(pattern)
            localTimeFormat.timeZone = TimeZone.getDefault()
            return localTimeFormat.format(utcDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Empty or null text returns early, so nothing is copied and no tip is shown. The clip label
     * is null, and the tip appears even if the clipboard service is absent.
     */
    fun copyToClipboard(context: Context, text:String?,showTips:Boolean=true) {
        if (TextUtils.isEmpty(text)) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText(null, text)
        clipboard?.let {
            it.setPrimaryClip(clipData)
        }
        if (showTips) context.getString(R.string.star_copyTips).toast()
    }

    fun createAlertDialog(activity: Activity, title:String?=null, content:String?=null,
                               negative:String?=null,positive:String?=null,isCancel:Boolean=true,
                                negativeClick: View.OnClickListener?=null,
                                positiveClick: View.OnClickListener?=null){
        // Null title, content and positive text fall back to string resources, while a null
        // negative text goes to setNegativeButton as it is. show() runs only when the dialog isn't
        // already showing.
        AlertDialog(activity).builder().setCancelable(isCancel)
            .setTitle(title ?: activity.getString(R.string.star_prompt))
            .setMsg(content ?: activity.getString(R.string.star_youHaveDisabledPermissionPleaseGoToSettingsCenterToEnable))
            .setNegativeButton(negative, negativeClick)
            .setPositiveButton(positive ?: activity.getString(R.string.star_determine), positiveClick)
            .apply { if (!this.isShowing) this.show() }
    }

    /**
     * 显示输入法
     */
    fun showKeyboard(v: View) {
        // A view that can't take focus ignores requestFocus, so focusability is forced first. The
        // soft input then opens with SHOW_FORCED.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 关闭输入法
     */
    fun hideKeyboard(view: View) {
        // Works with any view still attached to the window, because only its window token is used.
        // Flag 0 means no special hide conditions.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 跳转
     */
    fun startActivityAnimation(activity: Activity?, intent:Intent){
        // A null activity makes this a no-op. The intent starts as given, with no extra animation
        // options.
        activity?.run {
            val starter =intent
            startActivity(starter)
        }?:return
    }

    /**
     * 返回
     */
    fun finishTransition(activity: Activity?) {
        activity?.let {
            it.finish()
        }
    }

    /**
     * 设置界面进出的滑动转场动画
     */
    fun setEnterTransition(activity: Activity?) {
        // requestFeature must run before the content view is set, so call this early in onCreate.
        // One 200 ms Slide from the start edge serves as exit, enter and re-enter transition. The
        // status and navigation bar backgrounds are excluded so they don't slide.
        activity?.let {
            it.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            it.window.allowEnterTransitionOverlap = false
            val slide = Slide()
            slide.duration = 200L
            slide.slideEdge = Gravity.START
            slide.excludeTarget(android.R.id.statusBarBackground, true)
            slide.excludeTarget(android.R.id.navigationBarBackground, true)
            it.window.exitTransition = slide
            it.window.enterTransition = slide
            it.window.reenterTransition = slide
        }
    }

    //删除富文本中字符串首尾换行符
    fun CharSequence?.removeStartEndLineWrap(): CharSequence? {
        // Removes at most one newline at each end. For example, "\n\nab\n" becomes "\nab", and a
        // lone "\n" becomes an empty sequence.
        if(this == null) return this
        var str = this
        if(str.isNotEmpty() && str[0] == '\n'){
            str = str.subSequence(1,str.length)
        }
        val length = str.length
        if(length > 0 && str[length - 1] == '\n'){
            str =str.subSequence(0,length -1)
        }
        return str
    }

    /**
     * 判断字符串是否为整型
     */
    fun String.isInt():Boolean{
        // Because the pattern uses "*", an empty string counts as an integer. A sign or a dot
        // makes the check false, and there is no length limit.
        val pattern = Pattern.compile("[0-9]*") //检测是否只含有数字
        return pattern.matcher(this).matches()
    }

    /**
     * 判断数字是否含有小数点
     */
    fun isDouble(value:String):Boolean{
        // True only when the text parses as a Double and contains a dot. For example, "3.14" is
        // true, "3" is false, and "1e5" parses but is still false.
        var result = false
        try {
            value.toDouble()
            result = value.contains(".")
        }catch (e:NumberFormatException){}
        return result
    }

    fun isInteger(value:String):Boolean{
        var result = false
        try {
            // Uses Int range, so "2147483648" is false, and unlike isInt an empty string is false
            // too.
            value.toInt()
            result = true
        }catch (e:NumberFormatException){}
        return result
    }

    /**
     * 判断是否为数字+小数点
     */
    fun String.isNumeric():Boolean{
        // Checks only the characters. "1.2.3" and the empty string both pass even though neither
        // is a valid number.
        val pattern = Pattern.compile("[0-9.]*") //检测是否只含有数字+小数点
        return pattern.matcher(this).matches()
    }

    /**
     * base64解码
     */
    fun String.fromBase64String():String{
        // Malformed Base64 throws IllegalArgumentException. The decoded bytes become a String in
        // the platform default charset.
        val decodeText = Base64.decode(this,Base64.DEFAULT)
        return String(decodeText)
    }

    /**
     * 截取文件名后缀
     */
    fun getFileSuffix(text:String?):String?{
        if(TextUtils.isEmpty(text)) return null
        var result:String? =null
        // The suffix is whatever follows the last dot, even across slashes. For example,
        // "a.tar.gz" gives "gz", "name." gives "", and text without a dot gives null.
        val index = text!!.lastIndexOf(".")
        if(index != -1){
            result = text.substring(index+1)
        }
        return result
    }

    /**
     * 从路径获取文件名
     */
    fun getFileNameWithSuffix(path:String):String?{
        // Never returns null. Text with no slash gives "" rather than the whole path, and
        // "dir/pic.png" gives "pic.png".
        if(TextUtils.isEmpty(path)) return ""
        var result = ""
        val index = path.lastIndexOf("/")
        if(index != -1){
            result = path.substring(index+1)
        }
        return result
    }

    /**
     * 给定的字符串，将关键字用有色标签串起来~
     */
    /**
     * @param text 原字符串
     * @param keyword 关键字
     * @param color 颜色 如："#ff0000"
     * @param splitKeyword 是否多个字分开寻找字符串（test-->t e s t）
     */
    fun stringToHighLight(text:String?, keyword:String?, color:String?="#aa2116", splitKeyword:Boolean=false):SpannableStringBuilder{
        // Every case-insensitive occurrence of each keyword gets a ForegroundColorSpan. With
        // splitKeyword, each character is searched separately: text "Test" with keyword "te"
        // colours 0..2, or with splitting 0..1, 1..2 and 3..4. An unparseable color is caught and
        // logged, and the spans added so far are returned.
        val builder = SpannableStringBuilder(text)
        if(TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return builder
        try {
            val keywordList = if(splitKeyword) keyword!!.map { it.toString() }.toMutableList() else mutableListOf(keyword!!)
            val regexChars = "\\^$.|?*+()[]{}"
            for(i in keywordList.indices){
                var str = ""
                // Every regex character is escaped before compiling, so the keyword is matched as
                // plain text.
                if(keywordList[i].any { it in regexChars }){
                    for(index in keywordList[i].toCharArray().indices){
                        str += if (keywordList[i].toCharArray()[index] in regexChars) "\\"+keywordList[i].toCharArray()[index] else keywordList[i].toCharArray()[index]
                    }
                    keywordList[i] = str
                }
                // 通过正则表达式创建模式
                val pattern = Pattern.compile("(?i)${keywordList[i]}")
                // 接下来，准备对text文本进行匹配搜索
                val matcher = pattern.matcher(text)
                // INCLUSIVE_EXCLUSIVE means text inserted at a match's start inherits the colour
                // but text inserted at its end does not. Matches from different keywords can
                // overlap and stack.
                while(matcher.find()){
                    // 搜索text文本，如果发现满足pattern的字符序列就返回true
                    builder.setSpan(ForegroundColorSpan(Color.parseColor(color ?: "#aa2116")),matcher.start(),matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }catch (e:Exception){
            ("stringToHighLight-Error-------->"+e).wLogE()
        }
        return builder
    }

    /**
     * 循环获取需要截取文本的及逆行账角标
     */
    fun findAllCharIndices(source: CharSequence?, target: Char): List<Int>? {
        // Empty or null input gives null, while a missing target gives an empty list. For example,
        // "a,b,c" with ',' gives [1, 3], since each search restarts one past the last hit.
        if(TextUtils.isEmpty(source)) return null
        val indices = mutableListOf<Int>()
        var startIndex = 0
        // 遍历该角标查找所有的目标字符的下标
        while (true) {
            val index = source?.indexOf(target, startIndex)
            if (index == -1) {
                break
            }
            indices.add(index!!)
            startIndex = index+1
        }
        return indices
    }

    //转json字符串→json对象
    fun String.toJSONObject():JSONObject?{
        // Any text that isn't a JSON object, including the empty string, is logged together with
        // the text and returns null.
        return try {
            JSONObject(this)
        }catch (e:JSONException){
            ("将字符串转为JSONObject失败："+e+"\n被转的字符串为："+this).wLogE()
            null
        }
    }

    /**
     * MD5哈希加密
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun String.md5Encrypt(): String {
        // Hashes the UTF-8 bytes. Each byte, negative ones included, becomes two lowercase hex
        // digits, so the result is always 32 characters.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * 输入框文字变化监听
     */
    fun EditText.onTextChanged(onTextChanged: (EditTextBean) -> Unit) {
        // Each call registers another watcher. Calling it twice on one field fires both callbacks
        // on every edit. Only onTextChanged is forwarded, with s already holding the new text.
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onTextChanged.invoke(EditTextBean(s, start, before, count))
            }
        })
    }

    /**
     * 判断触摸点是否在输入框上方
     */
    fun isShouldHideInput(view: View?, event: MotionEvent): Boolean {
        // Only an EditText can return true. It does so when the event's y is at or above the
        // field's top edge as given by getLocationInWindow.
        return if (view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop)
            val top = leftTop[1]
            event.y <= top
        } else false
    }

    /**
     * 从html（String）提取图片路径集合
     */
    fun getImageUrlsFromHtml(contentHtml: String?):Array<String>?{
        if(TextUtils.isEmpty(contentHtml)) return null
        val imageUrlLis = ArrayList<String>()
        // Group 1 captures an optional quote and group 2 captures the src value, which stops at a
        // quote, line break, form feed or ">". The listed extensions, or a plain word boundary,
        // end the captured URL.
        val pattern = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(contentHtml)
        var str: String
        while (matcher.find()) {
            // A quoted src keeps group 2 whole. An unquoted one is split on the pattern "//s+" and
            // only the first piece is kept.
            str = if (matcher.group(1).isNullOrEmpty().not())
                if (matcher.group(1).trim { it <= ' ' }.isEmpty()) matcher.group(2).split("//s+").toTypedArray()[0] else matcher.group(2)
            else
                matcher.group(2).split("//s+").toTypedArray()[0]
            imageUrlLis.add(str)//加入List
        }
        // Never returns an empty array, because no match yields null.
        if (imageUrlLis.size == 0) {
            "详情中未匹配到图片链接！！！".wLog()
            return null
        }
        return imageUrlLis.toTypedArray()
    }

    /**
     * Every branch that applies gives screen width divided by bitmap width, so the image fills the
     * screen width. For example, a 540x960 bitmap on a 1080x1920 screen gives 2.0. A bitmap
     * exactly the screen width and no taller than the screen keeps 1.0.
     */
    fun getInitImageScale(activity: Activity, mbitmap: Bitmap): Float {
        val windowManager = activity.windowManager
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val bitmapWidth = mbitmap.width
        val bitmapHeight = mbitmap.height
        var scale = 1.0f

        if (bitmapWidth > width && bitmapHeight > height) {
            val scaleX = width * 1.0f / bitmapWidth
            scale = scaleX
        } else if (bitmapWidth < width && bitmapHeight < height) {
            val scaleX = width * 1.0f / bitmapWidth
            scale = scaleX
        } else if (bitmapWidth <= width && bitmapHeight > height) {
            val scaleX = width * 1.0f / bitmapWidth
            scale = scaleX
        } else if (bitmapWidth > width && bitmapHeight <= height) {
            val scaleX = width * 1.0f / bitmapWidth
            scale = scaleX
        }
        return scale
    }

    /**
     * 使用正则表达式检查是否是合法的Web URL
     */
    fun getLegalWebUrl(text:String?):String?{
        // Text without a dot is rejected before any regex runs.
        if(TextUtils.isEmpty(text)) return null
        if(!text!!.contains(".")) return null
        return try {
            val newUrl = if(text.startsWith("http")) text else "https://$text"
            val matcher= Patterns.WEB_URL.matcher(newUrl)
            val matches = matcher.matches()
            ("$text 是否是合法的WebUrl："+matches).wLog()
            if(matches) newUrl else null
        }catch (e:Exception){
            ("$text 不是合法的web地址e："+e).wLog()
            null
        }
    }

    /**
     * 获取当前网络连接类型
     */
    fun getNetWorkConnectionType(context: Context): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var type: String? = null
        // Below API 23 there is no activeNetwork call, so the result is null. With no active
        // network, the capabilities are also null.
        val networkCapabilities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        } else {
            null
        }
        if (networkCapabilities != null) {
            // Wi-Fi wins when both transports are present, and other transports such as Ethernet
            // give null.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                type = "WIFI"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                type = "CELLULAR"
            }
        }
        return type
    }

    /**
     * 获取SIM卡运营商编码
     */
    fun getSimOperator(context: Context?): String? {
        if (context == null) return null
        // TelephonyManager.simOperator is the MCC+MNC code, and simOperatorName below is the SIM
        // provider's name.
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
    }

    /**
     * 获取SIM卡运营商名称
     */
    fun getSimOperatorName(context: Context?): String? {
        if (context == null) return null
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName
    }

    /**
     * 解析富文本（图片、视频）并显示
     */
    fun htmlToImgStr(context: Context, textView: TextView, html: String?, imgWidth: Int = -1, listener: ImgClickBackListener? = null) {
        try {
            // Raw newlines are whitespace to Html.fromHtml, so they are turned into <br/> to keep
            // line breaks.
            val newStr = html?.replace("\n", "\r<br/>")
            val result: CharSequence = if (TextUtils.isEmpty(newStr)) {
                ""
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Image tags go to MImageGetter and custom tags go to MyTagHandler with the click
                // listener. COMPACT mode is only used from API 24.
                Html.fromHtml(newStr, Html.FROM_HTML_MODE_COMPACT, MImageGetter(context, textView, imgWidth), MyTagHandler(listener))
            } else {
                Html.fromHtml(newStr, MImageGetter(context, textView, imgWidth), MyTagHandler(listener))
            }
            ("富文本解析结果（图片、视频）：" + result + "\nnewStr:" + newStr).wLog("STAR_LOG_RICH")
            // The converted html is passed as the link hint. An empty html gives an empty result,
            // which addHyperlinkClick ignores, so the TextView keeps its old text.
            textView.addHyperlinkClick(result, newStr)
        } catch (e: RuntimeException) {
            ("富文本渲染异常：" + e.stackTraceToString()).wLogE()
        }
    }

    /**
     * html字符串转Spanned
     */
    fun htmlToString(html: String?): Spanned? {
        // Empty or null input gives null, and no image getter or tag handler is used.
        if (TextUtils.isEmpty(html)) return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
    }

    /**
     * The context argument isn't read. Tags go to MyTagHandler with no listener, and any
     * RuntimeException during parsing is logged and turns into null.
     */
    fun htmlToString(context: Context, html: String?): Spanned? {
        if (TextUtils.isEmpty(html)) return null
        return try {
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, MyTagHandler(null))
            } else {
                Html.fromHtml(html, null, MyTagHandler(null))
            }
            ("富文本解析结果（图片、视频）：" + spanned).wLog()
            spanned
        } catch (e: RuntimeException) {
            ("富文本渲染异常：" + e.message).wLogE()
            null
        }
    }

    /**
     * Empty html returns before anything is set, leaving the TextView as it was. With isLinkClick,
     * the original html without the <br/> conversion is the link hint.
     */
    fun htmlToString(textView: TextView, html: String?, isLinkClick: Boolean = false) {
        if (TextUtils.isEmpty(html)) return
        val newStr = html?.replace("\n", "\r<br/>")
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(newStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(newStr)
        }
        if (isLinkClick) {
            textView.addHyperlinkClick(spanned, html)
        } else {
            textView.text = spanned
        }
    }

    /**
     * 判断文件格式是否允许上传
     */
    fun isAllowFormat(context: Context?, mimeType: String, path: String?): Boolean {
        // A missing path skips every check and allows the file.
        if (TextUtils.isEmpty(path)) return true
        var isAllow = true
        if (mimeType.startsWith("video") && MConstant.appConfigBean?.allow_video_types != null) {
            val allowVideoTypes = MConstant.appConfigBean?.allow_video_types
            isAllow = allowVideoTypes?.firstOrNull { mimeType.endsWith(it) } != null
            if (!isAllow && context != null) {
                context.getString(R.string.star_sendOnly_XX_formatFile, allowVideoTypes)?.toast()
            }
        } else if (mimeType.startsWith("image") && MConstant.appConfigBean?.allow_image_types != null) {
            val allowImageTypes = MConstant.appConfigBean?.allow_image_types
            isAllow = allowImageTypes?.firstOrNull { mimeType.endsWith(it) } != null
            if (!isAllow && context != null) {
                context.getString(R.string.star_sendOnly_XX_formatFile, allowImageTypes)?.toast()
            }
        }
        ("mimeType:" + mimeType + " path:" + path + " 是否允许上传isAllow：" + isAllow).wLog()
        return isAllow
    }

    /**
     * 将json字符串转为get请求参数格式
     */
    fun jsonToGet(text:String?):String?{
        // A flat string-to-string mapping. For example, {"a":1,"b":"x"} becomes a=1&b=x.
        return text?.replace("{","")
            ?.replace("}","")
            ?.replace("\"","")
            ?.replace("'","")
            ?.replace(":","=")
            ?.replace(",","&")
    }

    /**
     * 将ByteBuffer转string
     */
    fun ByteBuffer.toStringWithString(): String {
        // Consumes the remaining bytes, moving position to limit, so a second call on the same
        // buffer gives "". The bytes are decoded with the platform default charset.
        val bytes = ByteArray(remaining()) //创建与剩余数据等长的byte数组
        get(bytes) // 将ByteBuffer的数据读取到byte数组中
        return String(bytes) // 将byte数组转换为字符串
    }

    fun getAppName(context: Context?): String? {
        if (context == null) return null
        var name: String? = null
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // An app label set as a literal string rather than a resource has labelRes 0.
            // getString then throws, and the catch returns null.
            val labelRes = packageInfo.applicationInfo.labelRes
            name = context.resources.getString(labelRes)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return name
    }

    //过滤某些html转义符
    //&lt; →<   &gt; →>   &amp; →&   &quot; →"   &copy; →©
    fun translation(text:String?):String?{
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" turns into "&lt;", not "<".
        if(TextUtils.isEmpty(text)) return text
        // Only these five entities are replaced. For example, "&lt;b&gt;" becomes "<b>", and any
        // other entity stays as written.
        return text!!.replace("&lt;","<")
            .replace("&gt;",">")
            .replace("&amp;","&")
            .replace("&quot;","\"")
            .replace("&copy;","©")
    }

    /**
     * Reads the whole file into memory in one read call and returns null for empty paths, missing
     * files or any exception. Base64.DEFAULT wraps its output with line breaks.
     */
    fun imgTopBase64Str(path:String?):String?{
        if(TextUtils.isEmpty(path)) return null
        try{
            val file = File(path)
            if(file.exists()){
                val fis = FileInputStream(file)
                val length = file.length().toInt()
                val data = ByteArray(length)
                fis.read(data)
                fis.close()
                return Base64.encodeToString(data,Base64.DEFAULT)
            }
        }catch (e:Exception){
            ("本地图片转为Base64字节码失败："+e.stackTraceToString()).wLogE(isShowLog = true)
        }
        return null
    }

    /**
     * 日志显示
     */
    @Synchronized
    fun String.wLog(tag:String?="STAR_LOG_D",isShowLog:Boolean=MConstant.isShowLog){
        // @Synchronized on an object method locks WCommonUtil itself, so log calls from different
        // threads run one at a time. The default for isShowLog is read from MConstant.isShowLog at
        // each call.
        if(isShowLog) Log.d(tag,this)
    }

    /**
     * Passing isShowLog = true forces output even when MConstant.isShowLog is off, as the error
     * paths above do.
     */
    @Synchronized
    fun String.wLogE(tag:String?="STAR_LOG_E",isShowLog:Boolean=MConstant.isShowLog){
        if(isShowLog) Log.e(tag,this)
    }

    /** Plain forms of the String extensions, for callers that pass the text as an argument. */
    @JvmName("wLogText")
    fun wLog(msg: String?, tag: String? = "STAR_LOG_D", isShowLog: Boolean = MConstant.isShowLog) = (msg ?: "null").wLog(tag, isShowLog)

    /**
     * The JvmName values are needed because an extension's receiver compiles to the first
     * parameter. Without them, these plain forms would clash with the String extensions on the
     * JVM. A null message logs as "null".
     */
    @JvmName("wLogEText")
    fun wLogE(msg: String?, tag: String? = "STAR_LOG_E", isShowLog: Boolean = MConstant.isShowLog) = (msg ?: "null").wLogE(tag, isShowLog)

    @JvmName("isNumericText")
    fun isNumeric(text: String): Boolean = text.isNumeric()

    @JvmName("fromBase64Text")
    fun fromBase64String(text: String): String = text.fromBase64String()

    @JvmName("toJSONObjectText")
    fun toJSONObject(text: String): JSONObject? = text.toJSONObject()

    @JvmName("md5EncryptText")
    fun md5Encrypt(text: String): String = text.md5Encrypt()

    @JvmName("toStringWithBuffer")
    fun toStringWithString(buffer: ByteBuffer): String = buffer.toStringWithString()

    /** Plain form of [CharSequence.removeStartEndLineWrap]. */
    @JvmName("removeStartEndLineWrapText")
    fun removeStartEndLineWrap(text: CharSequence?): CharSequence? = text.removeStartEndLineWrap()

    /** Plain form of [TextView.addHyperlinkClick]. */
    @JvmName("addHyperlinkClickTo")
    fun addHyperlinkClick(textView: TextView, text: CharSequence?, html: String? = null) = textView.addHyperlinkClick(text, html)

    /**
     * Returns null both when the key is missing and when its manifest value is stored as a number
     * or boolean, because Bundle.getString only returns String values. An empty or null result
     * only logs a hint.
     */
    fun readMetaDataFromApplication(context: Context, metaKey:String):String?{
        var metaDataValue:String? =null
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            metaDataValue = metaData?.getString(metaKey)
            if(TextUtils.isEmpty(metaDataValue)){
                "请在AndroidManifest.xml配置$metaKey，详情请参考接入文档".wLog()
            }
        }catch (e:PackageManager.NameNotFoundException){
            ("读取application节点meta-data（$metaKey） 信息异常:"+e.stackTraceToString()).wLogE(isShowLog = true)
        }
        return metaDataValue
    }

    /**
     * 获取application中meta-data信息
     */
    fun readMetaData(context: Context, metaKey:String):Boolean?{
        // Null means the key is absent or the package lookup failed. getBoolean gives false when
        // the key holds a non-boolean value.
        var metaDataValue:Boolean? =null
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            if(metaData?.containsKey(metaKey) == true){
                metaDataValue = metaData.getBoolean(metaKey)
            }
        }catch (e:PackageManager.NameNotFoundException){
            ("读取application节点meta-data（$metaKey） 信息异常:"+e.stackTraceToString()).wLogE(isShowLog = true)
        }
        return metaDataValue
    }

    /**
     * 保存base64、url图片类型并响应通知相册
     */
    fun saveImgPathPhoto(activity: FragmentActivity, path: String?) {
        // The listener is built first, and the request is posted 500 ms later on the calling
        // thread's looper. A thread with no looper never requests anything.
        if (TextUtils.isEmpty(path)) return
        val permission = PermissionFragment.init(activity, object :
            CheckRequestPermissionsListener {
            override fun onAllPermissionOk(allPermissions: Array<out String>?) {
                "成功获取到相关权限".wLogE()
                // The ".gif" check is case-sensitive. GIFs go to GifUtils under
                // MConstant.ftFilesDir with a millisecond timestamp name, and everything else is
                // decoded by Glide into a Bitmap.
                if(path!!.endsWith(".gif")){
                    GifUtils.saveGif(path,activity,MConstant.ftFilesDir+"/${System.currentTimeMillis()}.gif")
                }else{
                    Glide.with(activity).asBitmap().load(path).into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            saveBitmapPhoto(resource)
                        }
                    })
                }
            }

            override fun onPermissionDenied(deniedPermissions: Array<out String>) {
                "权限被拒绝$deniedPermissions".wLogE()
            }
        })
        // API 33 and up uses READ_MEDIA_IMAGES in place of the storage permissions. CAMERA is
        // requested in both cases.
        val permissions = if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU){
            arrayOf(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }else{
            arrayOf(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)
        }
        // 延迟500ms后请求权限
        Looper.myLooper()?.let{
            Handler(it).postDelayed({ permission.requestPermission(permissions) }, 500)
        }
    }

    /**
     * Adds a gallery entry named "ft" plus the current millis with MIME type image/jpeg, then
     * writes the bitmap at JPEG quality 100. A null insert URI or output stream writes nothing,
     * and use closes the stream.
     */
    fun saveBitmapPhoto(bm: Bitmap){
        //参数处理
        val fileName:String = "ft" + System.currentTimeMillis()
        val values = ContentValues()
        //文件名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        //文件类型
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        ChatApplication.INSTANT.contentResolver.run {
            val insertUri = this.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            insertUri?.let {
                this.openOutputStream(it).use { output ->
                    if (output != null) bm.compress(Bitmap.CompressFormat.JPEG, 100, output)
                }
            }
        }
    }

}
