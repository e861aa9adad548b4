/*
 * Binds chat message rows for a RecyclerView chat screen and carries out the chat actions those
 * rows trigger. Adapters call the bind methods with a BaseViewHolder, the full message list and
 * the item. The methods parse the message's content beans and fill child adapters, rich-text views
 * and WebViews. They cache parsed results (imgListBean, tipsTimeToFormat, replyFormatContent, web
 * status) back on the Message, so later rebinds skip the work. Layout widths come from
 * contentMaxWidth, dWidth and dHeight, which are computed at construction and again in
 * onConfigurationChanged. Unsubmitted rating drafts live in commentMap across view recycling,
 * while withdrawals and read receipts are sent as Message objects through SocketUtil, with their
 * pending state kept in its maps.
 */
package com.elvator.chat.sdk.control

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.adapter.chat.AiGuessAdapter
import com.elvator.chat.sdk.adapter.chat.AutoFlowAdapter
import com.elvator.chat.sdk.adapter.chat.CommentGlossaryAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapterV2
import com.elvator.chat.sdk.adapter.chat.MsgTab3Adapter
import com.elvator.chat.sdk.adapter.chat.MsgTab4Adapter
import com.elvator.chat.sdk.adapter.chat.RobotSpeechAdapter
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentGlossaryConfigBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ContentListBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.listener.MsgJavaScriptInterface
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.listener.CommentGlossaryBackListener
import com.elvator.chat.sdk.common.view.MyLayoutManager
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBinding
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBinding
import com.elvator.chat.sdk.databinding.StarLayoutFormBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.UUID
import kotlin.math.min

/**
 * @Description : 自定义控制器---聊天界面页面
 */
class ChatControl constructor(val context: Context = ChatApplication.INSTANT, val viewModel: ChatViewModel? = null) {

    /**
     * Widest a message bubble may be, in pixels: the screen width minus 145dp. For example, a
     * 1080px screen at density 3 gives 1080 - 435 = 645. It also sets the CSS width of every image
     * in web messages and the width of web and form views.
     */
    var contentMaxWidth = 0
    /**
     * Default width bound for getImgWidthAndHeight; it always mirrors contentMaxWidth and is
     * updated together with it.
     */
    private var dWidth: Float = 0F
    /**
     * Default height bound for images: 30% of the screen height, so a 2400px-tall screen gives
     * 720px.
     */
    private var dHeight: Float = 0F
    private val dp7 by lazy { ScreenUtils.dp2px(context, 7F) }
    private val dp20 by lazy { ScreenUtils.dp2px(context, 20F) }
    private val dp32 by lazy { ScreenUtils.dp2px(context, 32F) }
    /**
     * Shared lazily created Gson, used to serialise speech items, drafts for logging and the
     * preview list handed to NPreViewActivity.
     */
    internal val gson: Gson by lazy { Gson() }
    /**
     * Evaluated once on first use and then fixed for this instance; setMessageStatus uses it to
     * show or hide the read-state icon.
     */
    private val isShowReadStatus: Boolean by lazy { ShowReadStatusProvider() }
    /**
     * Bridge handler passed into every MsgJavaScriptInterface by bindWebViewData. It relaunches on
     * the main dispatcher because JavaScript-interface calls arrive off the UI thread, and
     * evaluateJavascript must run on the UI thread.
     */
    private val jsCallback = object : JsCallback {
        override fun jsCallback(
            webView: MyWebView,
            type: Int,
            value: Any,
            jsFun: String?
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                when (type) {
                    // Replies with the current epoch time in milliseconds.
                    JsCallback.REQUEST_FETCH_TIMESTAMP -> { //请求时间戳
                        executeJSFun(webView, System.currentTimeMillis(), jsFun)
                    }
                    JsCallback.FETCH_H5_DATA -> { // 发送数据给H5
                        // 等待用户交互 调用js方法返回H5
                    }
                    JsCallback.FETCH_USER_ID -> { // 使用uid获取用户信息
                        // When the session id is null or empty, no reply is sent, so the page's
                        // callback is never invoked.
                        val sessionId = MConstant.cusResultBean?.session_id
                        if (!TextUtils.isEmpty(sessionId)) {
                            executeJSFun(webView, sessionId, jsFun)
                        }
                    }
                }
            }
        }
    }
    /**
     * One client shared by all message WebViews. It holds no per-row state, so reusing it across
     * recycled rows is fine.
     */
    private val msgWebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            WCommonUtil.wLog("网页类型消息加载-onPageFinished-url:$url")
            // Both scripts act on img elements in the loaded document, so they run only after the
            // page finishes. Images added later get neither the width rule nor the click handler.
            webImgReset(view)
            webClickImg(view)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Any URL starting with "http" (covering https) goes to JumpUtils.jump with a first
            // argument of 0. Returning true stops the WebView from loading it itself; other
            // schemes are loaded inside the WebView.
            return if (request != null) {
                val url = request.url.toString()
                if (url.startsWith("http")) {
                    //走跳转
                    JumpUtils.jump(0, url)
                    true
                } else {//内部加载
                    view?.loadUrl(url)
                    super.shouldOverrideUrlLoading(view, request)
                }

            } else {
                super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
            }
        }

    }
    /**
     * Robot avatar and nickname, stored by setRobotAvatarAndNickName.
     */
    private var robotAvatar: String? = null
    private var robotNickName: String? = null

    /**
     * Has no value until setMsgOnLongCallback runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var msgOnLongListener: MsgOnLongCallback


    /**
     * Drafts of unsubmitted ratings, keyed by message_id. Each draft holds the text, both star
     * values and the tag configuration with the user's isCheck choices.
     * commentViewDetachedFromWindow and the rating listener write it; bindCommentData,
     * commentViewToWindow and the submit handler read it.
     */
    internal val commentMap: HashMap<String, MsgContentBean> = hashMapOf()

    init {
        // Computed with the screen size at construction. After a rotation only
        // onConfigurationChanged refreshes it, so bindings made in between use the old width.
        contentMaxWidth =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 145F)
        dWidth = contentMaxWidth.toFloat()
        dHeight = (ScreenUtils.getScreenHeight(context) * 0.3).toFloat()
    }


    /**
     * 绑定评价结果UI
     * @param holder
     * @param star 客服评分
     * @param game_star 游戏评分
     * @param msg_type 消息类型
     * @param commentList 评价标签
     */
    internal fun bindCommentUI(
        holder: BaseViewHolder,
        star: Int?,
        game_star: Int?,
        msg_type: Int?,
        commentList: List<CommentGlossaryBean>? = null
    ) {
        // Switches the comment card into read-only result mode: a thank-you title, the tip shown,
        // the submit button and input hidden, the input text cleared and the rating bars made
        // indicator-only. Clearing the text matters because holders are recycled and may still
        // show another row's draft.
        val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
        holder.setText(R.id.tv_commentTitle, context.getString(R.string.str_thankYouForYourFeedback))
        holder.setVisible(R.id.tv_commentTips, true)
        holder.setGone(R.id.btn_submitComment, true)
        holder.setGone(R.id.edit_comment, true)
        holder.setText(R.id.edit_comment, "")
        // A null customer-service score is shown as 5 stars, while a null game score below shows
        // as 0.
        ratingBar.setRating((star ?: 5).toFloat())
        ratingBar.setIsIndicator(true)

        val rv_commentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
        // The tag list starts hidden and is shown only when commentList is non-null and msg_type
        // is not 18.
        rv_commentGlossary.visibility = View.GONE

        // For msg_type 18 the game rating row is hidden and no tags are shown, whatever
        // commentList holds.
        if (null != msg_type && 18 == msg_type) {
            //留言类型暂时隐藏 游戏评级条
            holder.setGone(R.id.layout_gameStar, true)
        } else {
            holder.setVisible(R.id.layout_gameStar, true)
            val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            ratingBarGame.setRating((game_star ?: 0).toFloat())
            ratingBarGame.setIsIndicator(true)
            if (null != commentList) {
                rv_commentGlossary.visibility = View.VISIBLE
                // Auto-measure lets the nested RecyclerView size itself to its tags inside the
                // wrap-content row.
                rv_commentGlossary.layoutManager = MyLayoutManager(MConstant.LANGUAGE_CODE).apply {
                    setAutoMeasureEnabled(true)
                }
                val commentGlossaryAdapter = CommentGlossaryAdapter(1, null)
                rv_commentGlossary.adapter = commentGlossaryAdapter
                commentGlossaryAdapter.setNewInstance(commentList?.toMutableList())
            }
        }

    }

    //刷新点赞、点踩 按钮状态
    internal fun bindLikeAndStepOn(
        likeType: Int?,
        item: Message,
        imgLike: ImageView,
        imgStepOn: ImageView
    ) {
        //1点赞，2点踩
        if (likeType != item.speechItem.likeType) {
            // The database is written only when the value changes, so rebinding a row with the
            // same vote causes no write. The whole speechItem is stored again as JSON under the
            // message id.
            item.speechItem.likeType = likeType
            val speechItem = gson.toJson(item.speechItem)
            IMDataBase.getInstance(context)
                .updateMsgContent(
                    item.message_id,
                    speechItem
                )
        }

        // After a like (1) or a step-on (2), both buttons are disabled, so a row takes one vote.
        // Any other value, null included, shows both unselected and clickable.
        when (likeType) {
            1 -> {//点赞
                imgLike.setImageResource(R.mipmap.star_ic_like_1)
                imgLike.isEnabled = false
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_0)
                imgStepOn.isEnabled = false
            }
            2 -> {//点踩
                imgLike.setImageResource(R.mipmap.star_ic_like_0)
                imgLike.isEnabled = false
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_1)
                imgStepOn.isEnabled = false
            }
            else -> {//未点赞 未点踩
                imgLike.setImageResource(R.mipmap.star_ic_like_0)
                imgLike.isEnabled = true
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_0)
                imgStepOn.isEnabled = true
            }
        }
    }


    /**
     * 返回被评论消息  为null表示未评论
     * @param allMsg  所有消息
     * @param lastPosition 当前邀评消息所在的位置
     * @param order_id  邀评对应的 order_id
     * */
    private fun isComment(lastPosition: Int, order_id: Int?, allMsg: List<Message>): MsgContentBean? {
        // Searches the messages after an invitation for the player_comment reply that answered it.
        // A null result means the invitation still needs a rating. lastPosition is the
        // invitation's index in allMsg.
        WCommonUtil.wLog("当前邀评 最后一条数据所在的位置 lastPosition：" + (allMsg.size - 1))

        //最后一条消息未被回复
        if (lastPosition == allMsg.size - 1)
            // The invitation is the last message, so nothing can have answered it yet.
            return null

        // 从 lastPosition + 1 开始到最后一条消息 筛选你所需要的评论内容的消息
        val message =
            allMsg.slice((lastPosition + 1)..(allMsg.size - 1)).firstOrNull { msg ->

                //判断本条邀评是否被回复

                msg.msg_type == 13 && "player_comment" == msg.msgContentBean?.msg_type &&
                        order_id == msg.msgContentBean?.order_id


            }?.msgContentBean
        if (null != message) return message

        // Covers replies that carry no order_id: the first following message in range is accepted
        // only if it is a player_comment with a null order_id; otherwise the result is null.
        for (i in 1..3) {
            if ((lastPosition + i) <= (allMsg.size - 1)) {
                //判断下面紧跟的消息是否为评论（邀评消息）
                val item = allMsg[lastPosition + i]
                return if (item.msg_type == 13 && "player_comment" == item.msgContentBean?.msg_type &&
                    item.msgContentBean?.order_id == null
                ) {
                    item.msgContentBean
                } else
                    null
            }
        }

        return null
    }

    /**
     * 评价消息之后紧跟的 3 条消息内 是否存在用户发送的消息
     * 存在则返回true 不存在返回false
     * */
    private fun cCommentIsEnd(lastPosition: Int, allMsg: List<Message>): Boolean {
        //最后一条消息
        if (lastPosition == allMsg.size -1)
            // Reports whether, among the up to three messages after lastPosition, one was sent by
            // the current session id and has an itemType other than 2. With lastPosition 2 and 4
            // messages, only index 3 is checked before the loop breaks.
            return false

        for (i in 1..3) {
            if ((lastPosition + i) <= (allMsg.size -1)) {
                if(MConstant.cusResultBean?.session_id  == allMsg[lastPosition + i].sender && allMsg[lastPosition + i].itemType!= 2){
                    return true
                }
            } else break
        }

        return false
    }

    /**
     * 执行 js方法
     * @param parameter  入参
     * @param jsFun 方法名
     */
    @SuppressLint("ObsoleteSdkInt")
    internal fun executeJSFun(webView: MyWebView, parameter: Any?, jsFun: String?) {
        // Builds a call of the form name('value') from the function name and the parameter's
        // string form. A Long timestamp is therefore passed as a quoted string. A null jsFun skips
        // the call, and the script's return value is ignored.
        WCommonUtil.wLog("执行js方法-parameter："+parameter+">>executeJS:"+jsFun)
        jsFun?.let { fun1 ->
            webView.evaluateJavascript(
                "$fun1('$parameter')", null
            )
        }

    }


    /**
     * 根据rich_text的文件大小，计算rich_text在RecyclerView中合适的宽度
     */
    private fun getImgWidthAndHeight(
        richWidth: Float,
        richHeight: Float,
        dWidth: Float = this.dWidth,
        dHeight: Float = this.dHeight,
        padding: Int = 0
    ): Array<Float> {
        // The default arguments read the current dWidth and dHeight on each call, so a bound
        // changed by onConfigurationChanged is picked up without passing it in.
        return RichTextAnalyzeUtils
            .getImgWidthAndHeight(
                richWidth,
                richHeight,
                dWidth,
                dHeight,
                padding
            )
    }

    fun getPresetSeq(data: List<Message>?, newValue: Long? = null): Long {
        // Chooses the sequence number for a new outgoing message. A positive newValue is used as
        // is, while null, 0 or negative values are ignored. With no messages, the result is 1.
        // Otherwise it is the last message's seq plus 1, or its presetSeq plus 1 when seq is still
        // 0. Examples: last seq 50 gives 51; last seq 0 with presetSeq 41 gives 42.
        return if (newValue != null && newValue > 0) {
            newValue
        } else if (data.isNullOrEmpty()) {
            1L
        } else {
            val msg = data[data.size - 1]
            val preValue = if (msg.seq == 0L) msg.presetSeq else msg.seq
            preValue + 1L
        }
    }

    /**
     * 点击网页中的图片时，调用本地方法
     * window.android.viewLargerPicture 由 MsgJavaScriptInterface 提供
     */
    private fun webClickImg(view: WebView?) {
        // Injected script that gives each img element an onclick calling
        // window.android.viewLargerPicture with the image src and its messageId attribute. The
        // window.android object exists only because bindWebViewData registers the bridge under the
        // name "android".
        val js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{         window.android.viewLargerPicture(this.src,this.getAttribute(\"messageId\"));      }  }})()"
        view?.loadUrl(js)
    }

    /**
     * 设置网页中图片的大小
     */
    private fun webImgReset(view: WebView?) {
        // Forces every image to contentMaxWidth CSS pixels wide, with height auto so the aspect
        // ratio is kept. The width is taken from the Kotlin value when the string is built, so it
        // tracks orientation changes.
        val js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) {" +
                "var img = objs[i]; " +
                " img.style.width = '${contentMaxWidth}px'; " +
                "img.style.height = 'auto'; " +
                "}" +
                "})()"
        view?.loadUrl(js)
    }

    /**
     * 添加时间提示
     * @param holder BaseViewHolder
     * @param allMsg List<Message>
     * @param position Int
     */
    fun addPromptTimeView(holder: BaseViewHolder, allMsg: List<Message>, position: Int) {
        // Hidden first because the holder may be recycled from a row that showed a time label.
        holder.setGone(R.id.tv_promptTime, true)

        val item = allMsg[position]

        // The formatted label is cached on the message; "-" marks a message that was checked and
        // gets no label, so the time gap is not worked out again on the next bind.
        var time = item.tipsTimeToFormat
        val msgStatus = item.msg_status
        // The first row never gets a computed label, and rows still sending, failed or waiting to
        // be sent are skipped. Their sendTime may change later, so no label is cached for them.
        if (TextUtils.isEmpty(time) && position > 0 && msgStatus != Constants.SEND_MESSAGE_LOADING
            && msgStatus != Constants.SEND_MESSAGE_FAILED && msgStatus != Constants.SEND_MESSAGE_TO_BE_SENT
        ) {
            // 是否显示
            val startTime = allMsg[position - 1].sendTime
            val endTime = item.sendTime
            // sendTime is in seconds, so the label appears when 300 or more seconds have passed
            // since the previous message. For example, 1000 then 1300 shows a label, but 1000 then
            // 1299 does not.
            val isShowTips = (endTime - startTime) >= 5L * 60L
            if (isShowTips) {
                // Seconds are converted to milliseconds before formatting as local "MM-dd
                // HH:mm:ss".
                time = WCommonUtil.convertUtcToLocal(
                    endTime * 1000L,
                    "MM-dd HH:mm:ss"
                )
                item.tipsTimeToFormat = time
            } else {
                time = "-"
                item.tipsTimeToFormat = time

            }
        }
        if (!TextUtils.isEmpty(time) && time != "-")
            holder.setText(R.id.tv_promptTime, time).setVisible(R.id.tv_promptTime, true)

    }



    fun bindAutomateFlowMsg(
        holder: BaseViewHolder,
        allMsg: List<Message>,
        item: Message,
        readMaxSeq: Long?
    ) {
        // Equal min and max widths make every flow card exactly contentMaxWidth wide, whatever its
        // content.
        val layoutMsgContent = holder.getView<ConstraintLayout>(R.id.layout_msg_content)
        layoutMsgContent.minWidth = contentMaxWidth
        layoutMsgContent.maxWidth = contentMaxWidth

        val rv_autoFlow = holder.getView<RecyclerView>(R.id.rv_autoFlow)
        val webInfoBean = item.webInfoBean
        val webContent = webInfoBean.getWebContentBean()
        // Only the first data entry is shown. A missing web content or data list gives null, and
        // the description and options are then left empty.
        val webContentDataBean = webContent?.data?.get(0)
        val automateFlowAdapter = AutoFlowAdapter(
            viewModel,
            item.message_id,
            webInfoBean,
            webInfoBean.status,
            webContent?.allow_repeat
        )
        rv_autoFlow.adapter = automateFlowAdapter

        val tvRich = holder.getView<StarRichTextView>(R.id.view_rich)
        // The rich text is 32dp narrower than the card, which leaves room for the card's own
        // padding in the layout.
        tvRich.layoutParams.width = contentMaxWidth - dp32
        bindRichText(tvRich, webContentDataBean?.desc, allMsg, item)

        automateFlowAdapter.setNewInstance(webContentDataBean?.output)

        //状态 2 为流程已选择：已读的消息直接标记为已选择，未加载过状态的消息从服务器获取状态
        if (null != readMaxSeq && readMaxSeq > item.seq && webInfoBean.status != 2) {
            automateFlowAdapter.status = 2
            item.webInfoBean.status = 2

            automateFlowAdapter.notifyDataSetChanged()

        } else if (webInfoBean.status != 2 && null == webInfoBean.loadStatus) {
            // loadStatus is set to 1 before the request so that rebinding while it is in flight
            // does not send a second request. It is never cleared, so each message is queried at
            // most once per loaded instance.
            item.webInfoBean.loadStatus = 1
            viewModel?.getMsgViewConfigInfo(arrayListOf(item.message_id)) { isSuc, list ->
                if (isSuc) {
                    // The status is applied only when the first returned entry has the
                    // WEB_VIEW_MSG_INFO type. Otherwise the adapter keeps its current state.
                    if (!list.isNullOrEmpty() && Constants.WEB_VIEW_MSG_INFO == list[0]?.type) {
                        webInfoBean.status = list[0]?.status

                        //更新状态
                        val status = list[0]?.status
                        automateFlowAdapter.status = webInfoBean.status
                        automateFlowAdapter.notifyDataSetChanged()

                        //更新本地数据
                        webInfoBean.status = status
                        item.webInfoBean = webInfoBean
                        // The bean with its new status is stored again as the message content, so
                        // a later reload starts from the server's status.
                        IMDataBase.getInstance(context).updateMsgContent(
                            item.message_id,
                            MConstant.gson.toJson(webInfoBean)
                        )
                        WCommonUtil.wLog("加载到回复状态 updateMsgContent message seq:${item.seq}")
                        WCommonUtil.wLog("加载到回复状态 status:${webInfoBean.status}>>>${webInfoBean.loadStatus}")
                    }

                }
            }

        }

    }

    fun bindCommentData(holder: BaseViewHolder, item: Message, dataList: List<Message>) {
        // Tapping anywhere on the row closes the soft keyboard that the comment input may have
        // opened.
        holder.itemView.setOnClickListener {
            //点击时隐藏键盘
            Util.hideKeyboard(it)
        }
        val layoutParams = holder.itemView.layoutParams
        when (item.msg_type) {
            13 -> {
                // Rows with msg_type 13 are collapsed to zero height; their result is shown on the
                // invitation row found by isComment instead.
                layoutParams.height = 0

            }
            18 -> {//留言类型
                val msgContent = item.content
                val item_data = WCommonUtil.toJSONObject(msgContent)

                // For msg_type 18 only the "star" field of the content JSON is shown, with no game
                // score and no tags.
                bindCommentUI(holder, item_data?.optInt("star"), null, item.msg_type)

            }
            else -> {
                //是否已经评价
                val commentBean = isComment(holder.adapterPosition, item.msgContentBean.order_id, dataList)
                holder.setVisible(R.id.layout_gameStar, true)
                WCommonUtil.wLog("是否已经评价>>" + holder.adapterPosition + "：" + commentBean)

                if (commentBean == null) {
                    val editComment = holder.getView<EditText>(R.id.edit_comment)
                    val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
                    val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
                    val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)

                    // Restores any draft saved when the row was last detached; with no draft, a
                    // blank bean gives empty text and zero stars.
                    val bean = commentMap[item.message_id] ?: MsgContentBean()
                    WCommonUtil.wLog("未评价" + item.seq + ">msgId:" + item.message_id + ">>>>commentBean:" + gson.toJson(bean))

                    editComment.setText(bean.commentContent ?: "")
                    holder.setText(R.id.tv_commentTitle, context.getString(R.string.str_pleaseCommentCustomerService))
                    holder.setGone(R.id.tv_commentTips, true)
                    holder.setVisible(R.id.btn_submitComment, true)
                    holder.setVisible(R.id.edit_comment, true)

                    ratingBar.setIsIndicator(false)
                    ratingBarGame.setIsIndicator(false)

                    ratingBar.setRating((bean.star ?: 0).toFloat())
                    ratingBarGame.setRating((bean.game_star ?: 0).toFloat())

                    // The submit button is enabled only while both scores are at least 1. This
                    // listener covers the game bar; commentViewToWindow installs the one for the
                    // customer-service bar.
                    ratingBarGame.setOnRatingChangeListener { _, rating, _ ->
                        updateBtnSubmitStatus(btnSubmitComment, rating >= 1F && ratingBar.rating >= 1F)
                    }

                    // Local to this binding, it blocks a second submit while a request is in
                    // flight. It is reset only when the request fails, so after success the button
                    // stays inert until the row is bound again.
                    var isSubmit = false
                    btnSubmitComment.setOnClickListener {

                        //提交评价
                        if (!isSubmit) {
                            isSubmit = true
                            val commentContent: String = editComment.text.toString()
                            val star = ratingBar.rating.toInt()
                            val game_star = ratingBarGame.rating.toInt()
                            // The submitted tags are the isCheck entries of the draft's
                            // configuration for the current score. When no configuration exists,
                            // comment_list is sent as null.
                            val commentGlossaryConfigBeans = commentMap[item.message_id]?.commentGlossaryConfigList
                            var commentGlossaryBeans: java.util.ArrayList<CommentGlossaryBean>? = null
                            commentGlossaryConfigBeans?.let {
                                commentGlossaryBeans = java.util.ArrayList<CommentGlossaryBean>()
                                it.forEach { bean ->
                                    if (bean.isCheck) {
                                        commentGlossaryBeans!!.add(bean)
                                    }
                                }
                            }
                            val commentRequestBean =
                                CommentRequestBean(item.msgContentBean.order_id, commentContent, game_star, star, comment_list = commentGlossaryBeans)
                            viewModel?.let {
                                it.submitComment(commentRequestBean) { isSuc, bean ->
                                    if (isSuc && null != bean) {
                                        //提交成功 展示评价结果
                                        bindCommentUI(holder, star, game_star, item.msg_type, commentRequestBean.comment_list)
                                        return@submitComment
                                    }
                                    //提交评价失败 解除锁
                                    isSubmit = false
                                }
                            }
                        }
                    }
                    // For any row but the last, the server is asked for an existing result,
                    // because later messages suggest the invitation may already have been rated
                    // elsewhere. A non-null reply replaces the form with the result, while a null
                    // reply leaves the form as it is.
                    if (holder.adapterPosition != dataList.size - 1) {    //  非最后一条数据 请求服务器消息评价结果

                        viewModel?.getCommentInfo(
                            CommentRequestBean(
                                complaint_id = item.msgContentBean.order_id
                            )
                        ) { bean1 ->
                            //更新评论结果
                            bean1?.let {
                                // Each entry of the server's comment_list is wrapped in a
                                // CommentGlossaryBean for the read-only tag list.
                                val commentGlossaryBeans: java.util.ArrayList<CommentGlossaryBean>? =
                                    if (null != it.comment_list) {
                                        val list = java.util.ArrayList<CommentGlossaryBean>()
                                        it.comment_list?.forEach { it1 ->
                                            list.add(CommentGlossaryBean(it1))
                                        }
                                        list
                                    } else null
                                bindCommentUI(holder, it.star, it.game_star, msg_type = item.msg_type, commentList = commentGlossaryBeans)
                            }
                        }
                    }
                } else { //加载评论结果
                    WCommonUtil.wLog("评价结果：" + commentBean.comment_list)
                    val commentGlossaryBeans: java.util.ArrayList<CommentGlossaryBean>? =
                        if (null != commentBean.comment_list) {
                            val list = java.util.ArrayList<CommentGlossaryBean>()
                            commentBean.comment_list?.forEach { it1 ->
                                list.add(CommentGlossaryBean(it1))
                            }
                            list
                        } else null

                    bindCommentUI(holder, commentBean.star, commentBean.game_star, msg_type = item.msg_type, commentList = commentGlossaryBeans)
                }
                // Restores normal height because a recycled holder may still carry the zero height
                // set for msg_type 13.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            }
        }
        // Assigning the params back makes the view lay itself out again with the changed height.
        holder.itemView.layoutParams = layoutParams
    }

    fun bindListTypeMsg(activity: Activity, holder: BaseViewHolder, allMsg: List<Message>, item: Message) {
        val contentBaseBean = item.contentBaseBean
        // data may already be a ContentListBean, or a generic structure from earlier parsing. In
        // the second case it is serialised and parsed again as ContentListBean, and a parse error
        // yields null.
        val listBean = if (ContentListBean::class.java.isInstance(contentBaseBean.data))
            contentBaseBean.data as ContentListBean
        else {
            //data 不是 ContentListBean 时 通过 Gson 转换
            try {
                val json = Gson().toJson(contentBaseBean.data)
                val bean = MConstant.gson.fromJson(
                    json,
                    ContentListBean::class.java
                )
                bean
            } catch (e: Exception) {
                null
            }

        }
        val tvTitle = holder.getView<StarRichTextView>(R.id.view_rich)
        // An empty title hides the rich view. Otherwise it is bound through bindRichText, which
        // also caches imgListBean on the message.
        tvTitle.visibility = if (TextUtils.isEmpty(listBean!!.title))
            View.GONE
        else {
            bindRichText(tvTitle, listBean.title, allMsg, item)
            View.VISIBLE
        }

        val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)

        //限制长度
        var list: List<ContentListItemBean>? = null

        val adapter = MsgListAdapter(activity, viewModel, item, listBean.type)
        rvRobot.adapter = adapter
        val imgRefresh = holder.getView<ImageView>(R.id.img_speech_refresh)
        // Paging state: index and end mark the visible slice of item_list. The click listener
        // captures them, so they keep their values between clicks for as long as this binding
        // lasts.
        val size = listBean.item_list?.size ?: 0
        var index = 0
        var end = 0
        list = listBean.item_list
        imgRefresh.visibility =
            if (listBean.limit != null && listBean.item_list != null && listBean.limit!! < size) {
                end = listBean.limit!!
                list = listBean.item_list?.subList(index, end)
                // Each click moves to the next window and cuts it at the list size, wrapping to
                // the first page once the end is reached. With 7 items and a limit of 3,
                // successive clicks show 3..6, then 6..7, then 0..3 again (7..7 is empty and
                // triggers the wrap).
                imgRefresh.setOnClickListener { view ->
                    index = end
                    end = min(end + listBean.limit!!, size)
                    if (index == end) {
                        index = 0
                        end = listBean.limit!!
                    }
                    if (end <= size) {
                        list = listBean.item_list?.subList(index, end)
                        adapter.setNewInstance(list?.toMutableList())
                    }
                }
                View.VISIBLE
            } else
                View.GONE
        // The divider shows when anything sits above the list: the refresh icon or the title.
        holder.getView<View>(R.id.view_divider).visibility =
            if (View.VISIBLE == imgRefresh.visibility || View.VISIBLE == tvTitle.visibility)
                View.VISIBLE else
                View.GONE

        // Sets the first page, or the whole list when no paging applies; later pages are set only
        // by the refresh click.
        adapter.setNewInstance(list?.toMutableList())
    }

    fun bindListTypeMsgV2(activity: Activity, holder: BaseViewHolder, item: Message) {
        val contentBaseBean = item.contentBaseBean
        val contentBaseMsgType = contentBaseBean.msg_type
        val layoutQueTips = holder.getView<LinearLayout>(R.id.layout_left_root)
        val tvQueTip = holder.getView<TextView>(R.id.tv_title)
        val imgRefresh = holder.getView<View>(R.id.img_speech_refresh)
        // Same conversion as in bindListTypeMsg: a ContentListBean is used directly, and anything
        // else is round-tripped through Gson, giving null on failure.
        val listBean = if (ContentListBean::class.java.isInstance(contentBaseBean.data))
            contentBaseBean.data as ContentListBean
        else {
            //data 不是 ContentListBean 时 通过 Gson 转换
            try {
                val json = Gson().toJson(contentBaseBean.data)
                val bean = MConstant.gson.fromJson(json, ContentListBean::class.java)
                bean
            } catch (e: Exception) {
                null
            }
        }
        // Hides every optional control first, because the holder may be recycled from a row of a
        // different list type. Only the branches below show what they need.
        holder.setGone(R.id.img_speech_refresh, true)
        holder.setGone(R.id.img_refresh, true)
        holder.setGone(R.id.rv_tab, true)

        // The blue title colour is the default; the type 6 branch switches it to dark text.
        tvQueTip.setTextColor(ContextCompat.getColor(context, R.color.star_217DFF))

        val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
        val adapter = MsgListAdapterV2(activity, viewModel, item, listBean!!.type)
        //限制长度
        var list: List<ContentListItemBean>? = listBean.item_list
        rvRobot.adapter = adapter

        // The content msg_type picks the layout: 6 uses switchable tabs over one item list, 4 uses
        // the question-tips card, 5 uses a horizontal tab list of its own, and anything else uses
        // a plain title and list.
        when (contentBaseMsgType) {
            6 -> {
                layoutQueTips.visibility = View.GONE
                tvQueTip.visibility = if (TextUtils.isEmpty(listBean.title))
                    View.GONE
                else {
                    tvQueTip.text = listBean.title
                    tvQueTip.setTextColor(ContextCompat.getColor(context, R.color.star_303133))
                    View.VISIBLE
                }
                val rv_tab = holder.getView<RecyclerView>(R.id.rv_tab)
                rv_tab.visibility = View.VISIBLE
                var maxSizeTab = 0
                // Finds the largest item count across all tabs, so that adapter.maxSize can fit
                // the largest tab. An empty table_list throws NoSuchElementException, just as
                // Iterable.maxOf would, while a null table_list leaves the value at 0.
                listBean.table_list?.apply {
                    val itor = iterator()
                    if (!itor.hasNext()) throw NoSuchElementException()
                    var max = itor.next().items?.size ?: 0
                    while (itor.hasNext()) {
                        val next = itor.next().items?.size ?: 0
                        if (max < next) max = next
                    }
                    maxSizeTab = max
                }
                adapter.maxSize = maxSizeTab
                // Clicking a tab shows that tab's items and records the choice on listBean.
                // listBean is reused on later binds, so the selection survives rebinding.
                val tabAdapter = MsgTab4Adapter { position ->
                    //点击 选中
                    list = listBean.table_list?.get(position)?.items
                    adapter.setNewInstance(list?.toMutableList())
                    listBean.checkedTabIndex = position
                }

                rv_tab.adapter = tabAdapter
                val index = listBean.checkedTabIndex ?: 0
                tabAdapter.checkedTabIndex = index
                tabAdapter.setNewInstance(listBean.table_list?.toMutableList())

                //滚动到选中的标签
                rv_tab.postDelayed({
                    rv_tab.scrollToPosition(index)
                },50)


            }
            4 -> {
                // Sets maxSize from the item count: fewer than 4 items gives 3, exactly 4 gives 5,
                // and more than 4 gives the count itself. So 2 items give 3, 4 give 5 and 6 give
                // 6.
                val maxSize = if ((list?.size ?: 0) < 4) {
                    3
                } else {
                    if ((list?.size ?: 0) > 4) {
                        list?.size ?: 0
                    } else {
                        5
                    }
                }
                adapter.maxSize = maxSize
                // In right-to-left mode the container is mirrored with scaleX -1, so its
                // background image faces the other way.
                layoutQueTips.scaleX = if (MConstant.isRTL) -1F else 1F
                // The smaller background is used when there are fewer than 4 items, and the larger
                // one otherwise.
                layoutQueTips.setBackgroundResource(if ((list?.size ?: 0) < 4) R.mipmap.star_min_bg_que /*3个的样式*/ else R.mipmap.star_bg_que /*4个的样式*/)
                tvQueTip.visibility = View.GONE
                layoutQueTips.visibility = View.VISIBLE
                holder.getView<View>(R.id.img_refresh)
            }

            5 -> {
                layoutQueTips.visibility = View.GONE
                tvQueTip.visibility = if (TextUtils.isEmpty(listBean.title))
                    View.GONE
                else {
                    tvQueTip.text = listBean.title
                    View.VISIBLE
                }
                val rv_tab = holder.getView<RecyclerView>(R.id.rv_tab)
                rv_tab.visibility = View.VISIBLE
                // This MsgTab3Adapter belongs to the tab list only and hides the outer adapter.
                // The outer adapter still receives item_list at the end of the method.
                val adapter = MsgTab3Adapter(activity, viewModel, item, listBean.type)
                rv_tab.adapter = adapter

                adapter.setNewInstance(listBean.table_list?.toMutableList())

                //RTL 时滚动到首个标签
                if (MConstant.isRTL) {
                    // Only in right-to-left mode, after a 50 ms delay for layout, the tab list is
                    // scrolled back to its first entry.
                    rv_tab.postDelayed({
                        rv_tab.scrollToPosition(0)
                    },50)

                }

            }
            else -> {
                layoutQueTips.visibility = View.GONE
                tvQueTip.visibility = if (TextUtils.isEmpty(listBean.title))
                    View.GONE
                else {
                    tvQueTip.text = listBean.title
                    View.VISIBLE
                }
            }

        }

        // All branches end up here; type 6 starts with item_list rather than with the checked
        // tab's items.
        adapter.setNewInstance(list?.toMutableList())

    }

    fun bindingServiceData(helper: BaseViewHolder, item: Message, isSelf: Boolean = false) {
        // Only message types 7 and 13 get content here: an inflated child view is added to the
        // rich view, and other types leave it as it is.
        val tvRich = helper.getView<StarRichTextView>(R.id.view_rich)
        when (item.msg_type) {
            7 -> {
                val type = item.msgContentBean?.type
                // Content types "submit_form" and "order" use the form card; every other type uses
                // the text layout, filled by the inner branch.
                val root: View = if ("submit_form" != type && "order" != type) {
                    val binding = DataBindingUtil.inflate<StarItemMsgTxtBinding>(
                        LayoutInflater.from(context),
                        R.layout.star_item_msg_txt, null, false
                    )
                    helper.setVisible(R.id.img_triangle, true)
                    // The inner branch uses type, or msg_type when type is null; types other than
                    // "evaluate" leave the inflated text view with its layout defaults.
                    when (item.msgContentBean?.type ?: item.msgContentBean?.msg_type ?: "") {
                        "order" -> {
                            helper.setGone(R.id.img_triangle, true)
                            binding.tvContent.visibility = View.GONE
                            binding.tvOtherType.visibility = View.VISIBLE
                            binding.tvOtherType.text = context.getString(R.string.str_formFillOut)
                        }
                        "evaluate" -> {
                            binding.tvOtherType.visibility = View.VISIBLE
                            binding.tvContent.visibility = View.VISIBLE
                            binding.tvContent.text = context.getString(R.string.str_HelloPleaseCommentService)
                            binding.tvOtherType.text = context.getString(R.string.str_serviceEvaluation)
                        }
                    }
                    // The link label opens PublicWebActivity with the content url and uses the
                    // label's current text as the page title.
                    binding.tvOtherType.setOnClickListener {
                        PublicWebActivity.start(
                            context,
                            item.msgContentBean.url,
                            binding.tvOtherType.text.toString()
                        )
                    }
                    binding.root
                } else {
                    helper.setVisible(R.id.img_triangle, true)
                    val binding = DataBindingUtil.inflate<StarLayoutFormBinding>(
                        LayoutInflater.from(context),
                        R.layout.star_layout_form, null, false
                    )
                    val formRoot = binding.root
                    binding.tvForm.text = item.msgContentBean.title
                    binding.layoutRoot.setOnClickListener {
                        PublicWebActivity.start(
                            context,
                            item.msgContentBean.url,
                            item.msgContentBean.title
                        )
                    }
                    // The form title is kept 40px narrower than contentMaxWidth.
                    binding.tvForm.maxWidth = contentMaxWidth - 40
                    formRoot
                }
                tvRich.addChildViews(root)
            }
            13 -> {
                helper.setVisible(R.id.img_triangle, true)
                when (item.msgContentBean?.msg_type ?: "") {
                    "player_work_order" -> {
                        // A work order opens jump_url, not url. When no title exists, a localized
                        // default becomes both the card text and the page title.
                        val binding = DataBindingUtil.inflate<StarLayoutFormBinding>(
                            LayoutInflater.from(context),
                            R.layout.star_layout_form, null, false
                        )
                        binding.tvForm.text =
                            item.msgContentBean.title ?: context.getString(R.string.str_formDetails)
                        binding.layoutRoot.setOnClickListener {
                            PublicWebActivity.start(
                                context,
                                item.msgContentBean.jump_url,
                                binding.tvForm.text.toString()
                            )
                        }
                        tvRich.addChildViews(binding.root)
                    }
                    "player_comment" -> {
                        // A player comment shows its stored scores, each defaulting to 5 when
                        // absent, together with a fixed thank-you text.
                        val binding = DataBindingUtil.inflate<StarItemMsgServiceCommentBinding>(
                            LayoutInflater.from(context),
                            R.layout.star_item_msg_service_comment, null, false
                        )
                        helper.setVisible(R.id.img_triangle, true)
                        helper.setGone(R.id.img_status, true)
                        binding.ratingBar.setRating((item.msgContentBean.star ?: 5).toFloat())
                        binding.ratingBarGame.setRating((item.msgContentBean.game_star ?: 5).toFloat())
                        helper.setVisible(R.id.tv_commentContent, true)
                        helper.setText(
                            R.id.tv_commentContent,
                            context.getString(R.string.star_thankYouForYourComments)
                        )
                        tvRich.addChildViews(binding.root)
                    }
                }
            }
        }
    }

    fun buildContent(toId: String?, nickNName: String?, message: Message): String {
        // Only msg_type 1003 yields text, its contentTxt; every other type yields an empty string.
        val txt =
            if (1003 == message.msg_type) {
                message.contentTxt
            } else
                ""
        return txt
    }


    /**
     * Called as a comment row leaves the window. A visible input means the form is still open, so
     * the text and both scores are saved into commentMap for the next bind. A hidden input means
     * result mode or a row of another kind, and any draft is dropped.
     */
    fun commentViewDetachedFromWindow(holder: BaseViewHolder, item: Message) {
        val editComment = holder.getView<EditText>(R.id.edit_comment)
        val originMessageId = item.message_id
        if (editComment.visibility == View.VISIBLE) { //如果是评论消息 存储现有的 评论
            val commentContent: String = editComment.text.toString()
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            // Removes the listener so that the detached row's bar no longer writes into commentMap
            // or changes the button. commentViewToWindow installs it again.
            ratingBar.setOnRatingChangeListener(null)
            // Starts from the existing draft so that its tag configuration and isCheck choices are
            // kept.
            val msgBean = commentMap[originMessageId] ?: MsgContentBean()
            msgBean.commentContent = commentContent
            msgBean.star = ratingBar.rating.toInt()
            msgBean.game_star = ratingBarGame.rating.toInt()
            commentMap[originMessageId] = msgBean
            WCommonUtil.wLog("更新评价内容seq:" + item.seq + ">>messageId：" + item.message_id + ">>>MsgContentBean:" + gson.toJson(commentMap[originMessageId]))
        } else {//被隐藏  删除该id对应的评价信息
            commentMap.remove(originMessageId)

        }
    }

    /**
     * Called as a row enters the window. For an open form it rebuilds the tag list and the submit
     * state from the draft, and it installs the customer-service rating listener.
     */
    fun commentViewToWindow(holder: BaseViewHolder, item: Message) {
        val editComment = holder.getView<EditText>(R.id.edit_comment)
        if (editComment.visibility == View.VISIBLE) {
            //是评论消息
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val ratingBarGame = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)

            val bean = commentMap[item.message_id] ?: MsgContentBean()
            //回显 游戏评价 对应的 内容
            val contentJsonObject = WCommonUtil.toJSONObject(item.content)
            val commentList = contentJsonObject?.optString("comment_list")
            val perJsonObject = commentList?.let { WCommonUtil.toJSONObject(it) }

            val rv_commentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
            rv_commentGlossary.visibility = View.VISIBLE
            rv_commentGlossary.layoutManager = MyLayoutManager(MConstant.LANGUAGE_CODE).apply {
                setAutoMeasureEnabled(true)
            }
            var commentGlossaryAdapter: CommentGlossaryAdapter? = CommentGlossaryAdapter()
            rv_commentGlossary.adapter = commentGlossaryAdapter
            // Tags are shown only once a customer-service score of at least 1 exists; they come
            // from the draft's saved configuration, so earlier isCheck choices reappear.
            commentGlossaryAdapter?.setNewInstance(
                if (ratingBar.rating >= 1F)
                    bean.commentGlossaryConfigList?.toMutableList() else null
            )

            updateBtnSubmitStatus(btnSubmitComment, ratingBar.rating >= 1F && ratingBarGame.rating >= 1F)

            // A new adapter is built on every score change. Its callback stores bean back into
            // commentMap, so tag toggles survive recycling even before the row is detached.
            ratingBar.setOnRatingChangeListener { _, rating, _ ->
                //常用语 更新
                val perStr = perJsonObject?.optString(rating.toInt().toString())
                commentGlossaryAdapter = null
                commentGlossaryAdapter = CommentGlossaryAdapter(callback = object : CommentGlossaryBackListener {
                    // the adapter has already set the tapped tag's isCheck
                    override fun onBackListener(position: Int, isBack: Boolean) {
                        commentMap[item.message_id] = bean
                    }
                })
                rv_commentGlossary.adapter = commentGlossaryAdapter

                WCommonUtil.wLog("评价-游戏评分发生改变" + item.seq + ">>>>rating:" + rating)

                // A score with a configuration replaces the draft's tag list; earlier isCheck
                // choices are lost because a fresh configuration is parsed. A score without one
                // clears the list.
                if (!TextUtils.isEmpty(perStr)) {
                    val cgcb = gson.fromJson(perStr, CommentGlossaryConfigBean::class.java)

                    bean.commentGlossaryConfigList = cgcb.comment_config
                    commentMap[item.message_id] = bean
                    commentGlossaryAdapter?.setNewInstance(cgcb.comment_config)
                } else {
                    commentGlossaryAdapter?.setNewInstance(null)
                    // Clears only the entry already in commentMap. When bean was never stored, its
                    // own list is left as it was.
                    commentMap[item.message_id]?.commentGlossaryConfigList = null
                }
                // The submit button is enabled only when both scores are at least 1, the same rule
                // as the game-bar listener.
                updateBtnSubmitStatus(btnSubmitComment, rating >= 1F && ratingBarGame.rating >= 1F)


            }


        }
    }


    fun formattingContent(message: Message): Message {
        // A non-empty cached preview is returned as is, so the content is parsed once per Message
        // object.
        if (!TextUtils.isEmpty(message.replyFormatContent))
            return message

        val content = StringBuilder()
        // Splitting on ">" removes every closing bracket, so each piece gets ">" added back before
        // its tag prefix is tested. Empty pieces, such as the one after the final ">", are
        // skipped.
        val txtContent = message.content.split(">")

        for (i in txtContent.indices) {
            if (TextUtils.isEmpty(txtContent[i])) continue
            var txtContent1 = txtContent[i] + ">"
            // A link spans two pieces, the opening tag and then the text with its closing tag, so
            // the next piece is added as well and the whole anchor markup is kept.
            if (txtContent1.startsWith("<a")) {//有原消息引用的消息 消息解析
                txtContent1 += txtContent[i + 1] + ">"

                WCommonUtil.wLog("被引用的超链接 解析 txtContent：$txtContent1")
                content.append(txtContent1)
            } else if (txtContent1.startsWith("<text")) {
                // For "<text hi>" the piece is "<text hi>", and the split gives "hi". So the text
                // after "<text " is kept and the tag markup is dropped.
                content.append(
                    txtContent1.split("<text ")[1].split(">")[0]
                )
            } else if (txtContent1.startsWith("<img")) {
                // Images and videos become localized labels. Pieces matching no known tag add
                // nothing to the preview.
                content.append(context.getString(R.string.star_label_img))
            } else if (txtContent1.startsWith("<video")) {
                content.append(context.getString(R.string.star_label_video))
            }
        }
        message.replyFormatContent = content.toString()
        return message
    }


    fun formattingData(msg: Message): Message {

        // Runs only while imgListBean is null, so the media list is built once per Message object.
        if (null == msg.imgListBean) {
            // Messages with itemType 4 and contentType 2 take their text from the robot content
            // bean, falling back to the raw content.
            val text = if (4 == msg.itemType && 2 == msg.contentType) {
                msg.robotContentMsgBean?.text ?: msg.content
            } else msg.content

            // For own messages, a video builds one video entry (imgType 1), then an image_path
            // builds one image entry (imgType 0), and otherwise the media are extracted from the
            // text. Messages from others are always extracted from the text.
            msg.imgListBean = if (msg.sender == MConstant.cusResultBean?.session_id)
                if (TextUtils.isEmpty(msg.video_path) && TextUtils.isEmpty(msg.video_url)) {
                    if (!TextUtils.isEmpty(msg.image_path))
                        arrayListOf(
                            ImgListBean(
                                imgPath = msg.imgPath,
                                thumbPath = msg.thumbPath,
                                imgType = 0,
                                msgId = msg.message_id,
                                width = msg.imageWidth,
                                height = msg.imageHeight
                            )
                        )
                    else
                        RichTextAnalyzeUtils.extractContent(
                            text,
                            msg.message_id
                        )
                } else {
                    arrayListOf(
                        ImgListBean(
                            imgPath = msg.videoImgPath,
                            videoUrl = msg.video_path,
                            imgType = 1,
                            width = msg.videoThumbWidth,
                            height = msg.videoThumbHeight,
                            duration = Util.second2Time(msg.duration.toDouble()),
                            msgId = msg.message_id
                        )
                    )
                }

            else
                RichTextAnalyzeUtils.extractContent(
                    text,
                    msg.message_id
                )
        }

        return msg
    }


    /**
     * 是否允许撤回
     * @param msg 消息实体类
     * @param readMaxSeq 最大已读消息序列号
     */
    fun isPermitWithdraw(msg: Message, readMaxSeq: Long?): Boolean {
        // Withdrawal is allowed only for the current session's own messages, never for msg_type
        // 18, and not while isNeed_build_new_custom is set.
        if (msg.sender != MConstant.cusResultBean?.session_id)
            return false
        if (msg.msg_type == 18)
            return false
        // The message must not be read yet (readMaxSeq above its seq counts as read), must have
        // sent successfully and must be at most 180 seconds old. currentUtcTime is in milliseconds
        // and is divided to seconds, so sendTime 1000 allows a withdrawal until 1180.
        return !(StarChatUtil.getInstance().isNeed_build_new_custom || (null != readMaxSeq && readMaxSeq > msg.seq))
                && msg.msg_status != Constants.SEND_MESSAGE_FAILED
                && msg.msg_status != Constants.SEND_MESSAGE_LOADING
                && (MConstant.currentUtcTime / 1000 - msg.sendTime) <= 3 * 60L
    }

    /**
     * 发起撤回请求
     */
    fun msgWithdraw(item :Message) {
        // Checks the 180-second window again at tap time, since time can pass between building the
        // menu and choosing withdraw.
        val currentTime = MConstant.currentUtcTime / 1000
        if ((currentTime - item.sendTime) > 3 * 60L) {
            toast(context.getString(R.string.star_beenMoreThreeMinutes), context)
            return
        }
        val message = Message()
        // The request gets a fresh id from hashing the receiver plus a random UUID, so repeated
        // withdrawals of one message never share an id.
        message.message_id = Util.hashKeyForDisk(item.receive + UUID.randomUUID())
        message.chatId = item.chatId
        message.msg_type = 16
        //消息创建(插入DB)时间
        message.createTime = currentTime
        message.sendTime = currentTime
        message.sender = item.sender
        // The request carries the target's seq in both seq and presetSeq.
        message.seq = item.seq
        message.presetSeq = item.seq

        message.item_type = 0
        // The target message is stored in SocketUtil.withdrawMsgMap under the request's id, the
        // same id the sent message carries.
        SocketUtil.getInstance(context).withdrawMsgMap[message.message_id] = item
        val msgWithdraw =
            MsgInfoBean().getMsgWithdraw(message)

        SocketUtil.getInstance(context).sendMessage(
            message, 0,
            msgWithdraw
        )
    }
    fun onConfigurationChanged(isLandscape: Boolean = false) {
        // Landscape uses the screen height as the base for contentMaxWidth, while dHeight always
        // takes 30% of the screen height. The caller must say whether the new orientation is
        // landscape.
        contentMaxWidth = (if (!isLandscape)
            ScreenUtils.getScreenWidth(context)
        else
            ScreenUtils.getScreenHeight(context)) - ScreenUtils.dp2px(context, 145F)
        dWidth = contentMaxWidth.toFloat()
        dHeight = (ScreenUtils.getScreenHeight(context) * 0.3).toFloat()
    }
    fun openCamera(activity: AppCompatActivity, msg: Message, callback: Callback) {
        // Without an app configuration the limit is 0, which is passed on to the picker.
        val maxSize = MConstant.appConfigBean?.max_media_size ?: 0
        // max_media_size is in MB; the picker's limits are in KB
        PictureSelection.pictureBuild(activity)
            .setMaxVideoFileSize(1024 * maxSize)
            .setMaxImgFileSize(1024 * maxSize)
            .isCompression(true)
            .setMimeType(4)
            .build()
            .openCamera(CameraResultListener(activity, maxSize, this, msg, callback))
    }

    /**
     * 打开相册
     */
    fun openPhoto(activity: AppCompatActivity, msg: Message, callback: Callback) {
        // Same limits, compression and media type as openCamera; only the entry point and the
        // result listener differ.
        val maxSize = MConstant.appConfigBean?.max_media_size ?: 0
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .setMaxVideoFileSize(1024 * maxSize)
            .setMaxImgFileSize(1024 * maxSize)
            .setMimeType(4)
            .build()
            .openPhoto(PhotoResultListener(activity, maxSize, this, msg, callback))
    }

    /**
     *  当消息需要预览时
     * @param msgList List<Message>
     * @param position Int
     */
    fun preViewImg(
        msgList: List<Message>, position: Int = 0,
        targetVideoImg: String?, messageId: String? = null, targetItem: ImgListBean? = null,
        type: Int = 0
    ) {
        // Gathers every image and video in the conversation into one gallery, in message order.
        // Withdrawal messages (msg_type 16) are left out, as are messages with no media fields and
        // no imgListBean.
        val list = ArrayList<ImgListBean>()
        msgList.filter {
            16 != it.msg_type &&
                    (!TextUtils.isEmpty(it.image_path) || !TextUtils.isEmpty(it.image_url) ||
                            !TextUtils.isEmpty(it.video_path) || !TextUtils.isEmpty(it.video_url)
                            || null != it.imgListBean)
        }.forEach { msg ->
            if (msg.imgListBean == null) {
                // Without a parsed list, a message gives one entry: its video if it has one,
                // otherwise its image. Local paths are preferred over remote URLs, and the
                // sender's name, time and avatar are attached.
                if (!TextUtils.isEmpty(msg.video_path) || !TextUtils.isEmpty(msg.video_url)) {
                    list.add(
                        ImgListBean(
                            imgPath =
                            if (!TextUtils.isEmpty(msg.video_thumb_path)) msg.video_thumb_path
                            else msg.video_thumb_url,
                            videoUrl = msg.video_path ?: msg.video_url,
                            imgType = 1,
                            msgId = msg.message_id,
                            nickName = msg.name, sendTime = msg.sendTime, headPath = msg.headUrl
                        )
                    )
                } else {
                    list.add(
                        ImgListBean(
                            imgPath = if (!TextUtils.isEmpty(msg.image_path)) msg.image_path else msg.image_url,
                            imgType = 0,
                            msgId = msg.message_id,
                            nickName = msg.name, sendTime = msg.sendTime, headPath = msg.headUrl
                        )
                    )
                }
            } else {
                //只保留图片与视频类型
                list.addAll(msg.imgListBean!!.filter { bean -> bean.imgType < 2 })
            }
        }



        var index = 0
        // Finds the tapped item's gallery position. With type 1 it needs an exact imgPath and
        // msgId match. Otherwise the msgId defaults to msgList[position] and the item matches by
        // imgPath or by equality with targetItem. If nothing matches, firstOrNull gives null and
        // indexOf returns -1.
        index = if (type == 1) list.indexOf(list.firstOrNull { bean ->
            bean.imgPath == targetVideoImg && bean.msgId == messageId
        }) else list.indexOf(
            list.firstOrNull { bean ->
                val msgId = messageId ?: msgList[position].message_id
                (bean.imgPath == targetVideoImg || (null != targetItem && bean == targetItem)) &&
                        bean.msgId == msgId
            }
        )


        if (list.size > 0)
            // Nothing opens when the conversation has no media; otherwise the whole list goes to
            // NPreViewActivity as JSON with the start index.
            NPreViewActivity.start(context, index, gson.toJson(list))
    }

    fun resendMsg(holder: BaseViewHolder, msg: Message?, ticket_div: Int = 1) {

        msg?.let { _ ->
            viewModel?.queryMessageRecordsFromMsgId(msg.chatId, msg.message_id) { isSuc, list ->
                if (isSuc) {
                    val msgItem = list?.firstOrNull()
                    if (null == msgItem) {
                        toast(context.getString(R.string.star_errorInReloadingInformation), context)
                    } else {
                        // The new sequence number comes from the stored seq plus ticket_div, for
                        // example 20 + 1 = 21, and presetSeq is kept equal to it.
                        msg.seq = msgItem.seq + ticket_div
                        msg.presetSeq = msg.seq
                        msg.msg_status = Constants.SEND_MESSAGE_LOADING
                        // The message is only marked as sending and shows the spinner here; no
                        // network send happens in this method.
                        setMessageStatus(holder, msg)
                    }
                }
            }
        }

    }

    /**
     * 发送已读回执
     * @param items 需要标记为已读的消息
     */
    @Synchronized
    fun sendReadReceiveMsg(items: List<Message>) {
        // Marked @Synchronized so that two calls cannot both miss each other's entries in
        // readMsgMap and send receipts for the same seq twice.
        if (items.isEmpty())
            return

        val sessionId = MConstant.cusResultBean?.session_id
        val readMsgList = SocketUtil.getInstance(context).readMsgMap.values
        val relationSeqs = ArrayList<Long>()
        val msgList = ArrayList<Message>()
        // A message is skipped when its seq already appears in any pending receipt. For example,
        // with [5, 6] pending and items of seq 5 and 7, only 7 is sent.
        items.forEach { msg ->
            //已在待回执列表中的消息不再重复发送
            val isSending = readMsgList.any { bean ->
                (bean.relationSeqs?.indexOfLast { it == msg.seq } ?: -1) != -1
            }
            if (!isSending) {
                relationSeqs.add(msg.seq)
                msgList.add(msg)
            }
        }
        WCommonUtil.wLog("发送已读消息 relationSeqs:$relationSeqs")
        if (msgList.size == 0)
            return

        val messageId = Util.hashKeyForDisk(sessionId + UUID.randomUUID())
        // The pending receipt is recorded before sending, so a concurrent call filtered above
        // already sees these seqs.
        SocketUtil.getInstance(context).readMsgMap[messageId] = UnreadReceiveMsgBean(relationSeqs, msgList)
        val firstMsg = msgList[0]
        val currentTime = System.currentTimeMillis() / 1000
        val message = Message()
        message.message_id = messageId
        message.chatId = firstMsg.chatId
        // One receipt of msg_type 17 covers all collected seqs. It is addressed to the first
        // message's sender and timestamped in seconds.
        message.msg_type = 17
        message.createTime = currentTime
        message.sender = sessionId
        message.item_type = 0
        val readReceiveMsg =
            MsgInfoBean().getReadReceiveMsg(message, firstMsg.sender, relationSeqs)
        SocketUtil.getInstance(context).sendMessage(message, 0, readReceiveMsg)
    }



    fun setMessageStatus(holder: BaseViewHolder, message: Message) {
        // Only rows of view type 0 carry the spinner and status icon; all other rows return at
        // once.
        if (holder.itemViewType != 0)
            return

        val msgStatus = message.msg_status
        WCommonUtil.wLog("消息状态 seq:${message.seq}>>msgStatus:$msgStatus"+">>>read_num:${message.read_num}>>>msgType:${message.msg_type}")
        when (msgStatus) {
            Constants.SEND_MESSAGE_LOADING -> {//发送中
                holder.setVisible(R.id.progress_bar, true)
                    .setGone(R.id.img_status, true)
            }

            // Failed and waiting-to-be-sent messages look the same: a red warning icon and no
            // spinner.
            Constants.SEND_MESSAGE_FAILED, Constants.SEND_MESSAGE_TO_BE_SENT -> {//发送失败
                holder.setGone(R.id.progress_bar, true)
                    .setVisible(R.id.img_status, true)
                    .setImageResource(R.id.img_status, R.mipmap.star_warning_red)
            }

            Constants.SEND_MESSAGE_SUCCESS -> {//发送成功
                // A sent message shows the unread or read tick from read_num, visible only when
                // isShowReadStatus is true.
                holder.setGone(R.id.progress_bar, true)
                    .setVisible(R.id.img_status, isShowReadStatus)
                    .setImageResource(
                        R.id.img_status,
                        if (0 == message.read_num)
                            R.mipmap.star_ic_cb_0
                        else
                            R.mipmap.star_ic_cb_1
                    )
            }
            else -> {
                // Other statuses show the tick only for msg_type 17 or status values 7 and 8. The
                // icon switches to the read image when read_num is positive and otherwise keeps
                // whatever image it had.
                if (17 == message.msg_type || 7 == msgStatus || 8 == msgStatus
                ) {
                    holder.setVisible(R.id.img_status, isShowReadStatus)
                        .setGone(R.id.progress_bar, true)
                    if (message.read_num > 0) {//已读
                        holder.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_1)
                    }
                } else {
                    holder.setGone(R.id.img_status, true)
                        .setGone(R.id.progress_bar, true)
                }

            }

        }
    }

    fun setMsgOnLongCallback(
        msgOnLongListener: MsgOnLongCallback
    ) {
        this.msgOnLongListener = msgOnLongListener
    }

    /**
     * 设置机器人头像与昵称
     * @param avatar url String
     * @param nickName String
     */
    fun setRobotAvatarAndNickName(avatar: String?, nickName: String?) {
        robotAvatar = avatar
        // A null nickname falls back to the localized customer-service robot name; a null avatar
        // is stored as null.
        robotNickName = nickName ?: context.getString(R.string.star_customerServiceRobot)
    }

    /**
     * 更新 所有消息 加载中  >> 加载失败 状态
     * @param listMsg LinkedList<Message> 所有渲染的数据
     * @return LinkedList<Message>
     */
    fun updateHistoryMsgStatus(listMsg: LinkedList<Message>): LinkedList<Message> {
        // Changes every message still marked as sending to failed, in place, and returns the same
        // list.
        val list = ArrayList<Message>(0)
        listMsg.forEach { msg ->
            if (Constants.SEND_MESSAGE_LOADING == msg.msg_status) {
                list.add(msg)
            }
        }

        // The status is changed on the message object itself. The set call then writes that object
        // back to the first entry with its message_id, so duplicate ids affect only that first
        // position.
        list.forEach { msg ->
            val index = listMsg.indexOfFirst { it.message_id == msg.message_id }
            if (index > -1) {
                msg.msg_status = Constants.SEND_MESSAGE_FAILED
                listMsg[index] = msg
            }
        }
        return listMsg
    }


    private fun updateBtnSubmitStatus(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
        // Enabled shows white text on the blue shape; disabled shows grey text on the grey shape.
        if (enabled) {
            button.setTextColor(
                ContextCompat.getColor(
                    button.context,
                    R.color.white
                )
            )
            button.setBackgroundResource(R.drawable.star_shape_096dd9_14dp)
        } else {
            button.setTextColor(
                ContextCompat.getColor(
                    button.context,
                    R.color.star_97
                )
            )
            button.setBackgroundResource(R.drawable.star_shape_d9_14dp)
        }

    }



    fun bindRobotSpeech(holder: BaseViewHolder, allMsg: List<Message>, item: Message) {
        val tvRich = holder.getView<StarRichTextView>(R.id.view_rich)
        val speechBean = item.speechBean
        if (speechBean != null) {
            // The speech text is bound first; with no speechBean the row keeps what the recycled
            // holder had.
            bindRichText(tvRich, speechBean.text, allMsg, item)
            val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)

            // "ai_guess" shows all items in an AiGuessAdapter without the refresh icon.
            if ("ai_guess" == speechBean.type) {
                holder.setGone(R.id.img_speech_refresh, true)
                val adapter = AiGuessAdapter()
                rvRobot.adapter = adapter
                adapter.setNewInstance(speechBean.item_list?.toMutableList())
            } else {
                val adapter = RobotSpeechAdapter()
                rvRobot.adapter = adapter
                var list: List<SpeechItem>? = null
                when (speechBean.type) {
                    "guess" -> {
                        // "guess" shows the group at guessYouIndex, which defaults to the first
                        // group. Other types bind an empty list.
                        val index = speechBean.guessYouIndex ?: 0
                        list = speechBean.item_list?.get(index)?.guess_you_want_item
                        if (speechBean.item_list != null) {
                            // Refresh appears only with more than one group. Each tap shows the
                            // group chosen by randomIndex and stores the speechBean JSON again
                            // under the message id.
                            if (speechBean.item_list!!.size > 1) {
                                holder.setVisible(R.id.img_speech_refresh, true)
                                    .getView<ImageView>(R.id.img_speech_refresh)
                                    .setOnClickListener {
                                        val index = speechBean.randomIndex()
                                        list = speechBean.item_list?.get(index)?.guess_you_want_item
                                        adapter.setNewInstance(list?.toMutableList())
                                        val speechItem = gson.toJson(item.speechBean)
                                        IMDataBase.getInstance(
                                            context
                                        )
                                            .updateMsgContent(
                                                item.message_id,
                                                speechItem
                                            )
                                    }
                            } else {
                                holder.setGone(R.id.img_speech_refresh, true)
                            }
                        } else {
                            holder.setGone(R.id.img_speech_refresh, true)
                        }
                    }
                    "node" -> {
                        holder.setGone(R.id.img_speech_refresh, true)
                        list = item.speechNodeBean.item_list
                    }
                }
                adapter.setNewInstance(list?.toMutableList())
                // The click reads the current value of list, so after a refresh it picks from the
                // group now shown. The item is turned into a player node whose text is its name
                // and is posted to liveDataSpeech; posting uses setValue, which needs the main
                // thread.
                adapter.setOnItemClickListener { _, _, position ->
                    list?.get(position)?.let {
                        it.type = "player_node"
                        it.text = it.name
                        viewModel?.liveDataSpeech?.value = it
                    }
                }
            }
        }

    }

    fun bindRobotSpeechNodeLike(holder: BaseViewHolder, allData: List<Message>, item: Message) {
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val viewDivider = holder.getView<View>(R.id.view_divider)
        val tvRich = holder.getView<StarRichTextView>(R.id.view_rich)
        val msgId = item.message_id
        val chatId = item.chatId
        val speechItem = item.speechItem
        if (speechItem != null) {
            // Trailing newlines are stripped so the text has no blank space after it.
            bindRichText(tvRich, speechItem.text?.replace("(\\n)+$".toRegex(), ""), allData, item)
            //点赞 and 踩
            if (null == speechItem.likeType) {
                viewModel?.msgLikeInfo(msgId) { likeType ->
                    bindLikeAndStepOn(likeType, item, imgLike, imgStepOn)
                }
            } else {
                bindLikeAndStepOn(speechItem.likeType, item, imgLike, imgStepOn)
            }
            // A vote is sent with the node's flow and node ids. The UI changes and the vote is
            // saved only after the server reports success.
            imgLike.setOnClickListener {
                //点赞 type 1
                viewModel?.msgLikeOrStepOn(
                    chatId, msgId, speechItem.flow_id, speechItem.node_id, 1
                ) { isSuc ->
                    if (isSuc) {
                        bindLikeAndStepOn(1, item, imgLike, imgStepOn)
                    }
                }
            }

            imgStepOn.setOnClickListener {
                //点踩 type 2
                viewModel?.msgLikeOrStepOn(
                    chatId, msgId, speechItem.flow_id, speechItem.node_id, 2
                ) { isSuc ->
                    if (isSuc) {
                        bindLikeAndStepOn(2, item, imgLike, imgStepOn)
                    }
                }
            }
        }

    }

    fun bindTxtLike(
        holder: BaseViewHolder,
        item: Message
    ) {
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val viewDivider = holder.getView<View>(R.id.view_divider)
        val tvTxt = holder.getView<TextView>(R.id.tv_content)
        val viewBg = holder.getView<View>(R.id.view_bg)
        val msgId = item.message_id
        val chatId = item.chatId


        val contentBaseBean = item.contentBaseBean
        // Same conversion as the list binders, this time into ContentListItemBean, with null on a
        // parse error.
        val contentBaseData = if (ContentListItemBean::class.java.isInstance(contentBaseBean.data)) {
            contentBaseBean.data as ContentListItemBean
        } else {
            //data 不是 ContentListItemBean 时 通过 Gson 转换
            try {
                val json = Gson().toJson(contentBaseBean.data)
                val bean = MConstant.gson.fromJson(
                    json,
                    ContentListItemBean::class.java
                )
                bean
            } catch (e: Exception) {
                null
            }
        }

        // The text is rendered as HTML with trailing newlines removed; the like controls, divider
        // and background are all hidden for this row.
        WCommonUtil.htmlToString(tvTxt, contentBaseData!!.text?.replace("(\\n)+$".toRegex(), ""), true)
        viewDivider.visibility = View.GONE
        imgLike.visibility = View.GONE
        imgStepOn.visibility = View.GONE
        viewBg.visibility = View.GONE

    }


    fun bindWebViewData(activity: NewChatActivity, holder: BaseViewHolder, item: Message) {
        //WebView设置
        val webView = holder.getView<MyWebView>(R.id.webView_msg)
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        val layoutParams = webView.layoutParams
        // The WebView is 40px wider than contentMaxWidth.
        layoutParams.width = contentMaxWidth + 40

        webView.layoutParams = layoutParams
        // Registered as "android", the name that the injected image-click script calls. The bridge
        // gets the activity, the row's progress bar, the shared jsCallback and the message.
        webView.addJavascriptInterface(MsgJavaScriptInterface(activity,
            webView, progressBar, this.jsCallback, item), "android")
        webView.webViewClient = msgWebViewClient
        val webinfoUrl = item.webInfoBean?.URL
        // Without a URL the view is left as it was, with no reload.
        if (null != webinfoUrl) {
            WCommonUtil.wLog("加载网页消息："+webinfoUrl)
            webView.loadUrl(webinfoUrl)
        }
    }

    fun bindRichText(
        richView: StarRichTextView,
        text: String?,
        allMsg: List<Message>,
        msg: Message,
        inPerWidth: Boolean = false
    ) {
        // Empty text hides the view and leaves imgListBean untouched, so the next bind with text
        // still parses it.
        if (TextUtils.isEmpty(text)) {
            richView.visibility = View.GONE
            return
        }
        val itemData = msg
        // A cached imgListBean always wins. Otherwise, when inPerWidth is true, the message's own
        // video and then its image are preferred over extracting media from the text; when false,
        // the media are always extracted from the text.
        val list = itemData.imgListBean ?: if (inPerWidth) {
            //优先使用消息中的图片/视频 没有再从文本中抽取
            when {
                !TextUtils.isEmpty(itemData.video_path) || !TextUtils.isEmpty(itemData.video_url) ->
                    arrayListOf(
                        ImgListBean(
                            imgPath = itemData.videoImgPath,
                            videoUrl = itemData.video_path,
                            imgType = 1,
                            width = itemData.videoThumbWidth,
                            height = itemData.videoThumbHeight,
                            duration = Util.second2Time(itemData.duration.toDouble()),
                            msgId = itemData.message_id
                        )
                    )
                !TextUtils.isEmpty(itemData.image_path) -> {
                    arrayListOf(
                        ImgListBean(
                            imgPath = itemData.imgPath,
                            thumbPath = itemData.thumbPath,
                            imgType = 0,
                            msgId = itemData.message_id,
                            width = itemData.imageWidth,
                            height = itemData.imageHeight
                        )
                    )
                }

                else ->
                    RichTextAnalyzeUtils.extractContent(
                        text,
                        itemData.message_id
                    )
            }
        } else
            RichTextAnalyzeUtils.extractContent(
                text,
                itemData.message_id
            )


        // Caching the list on the message means later binds and preViewImg reuse it without
        // parsing again.
        itemData.imgListBean = list
        richView.visibility = View.VISIBLE
        richView.setContent(list)
        // The click listener is given the message, this control, the view and the whole
        // conversation.
        richView.setRichClickBackListener(RichTextClickListener(msg, this, richView, allMsg))
    }
}
