/*
 * Binds chat messages to the rows of a multi-type RecyclerView list. getDefItemViewType maps each
 * Message to a view type from its msg_type, contentType, sender and payload. convert resets the
 * recycled row and sends it to one bind method per type, and most rendering is handed to a shared
 * ChatControl. Sender names and avatars are resolved here through an in-memory cache and the view
 * model. Long presses open a copy/quote pop or a withdraw pop, whose clicks return through
 * popClick. sessionEndSeq is filled while system rows are bound and is later passed on for
 * withdraw rights and automate-flow rows.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgWebInfoBean
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.dialog.MsgDetailsDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.pop.MsgLookPop
import com.elvator.chat.sdk.pop.MsgWithdrawPop
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.LinkedList

/**
 * 聊天消息列表适配器
 */
class NewChatAdapter(private val activity: NewChatActivity, var listener: PublicCallback? = null, val viewModel: ChatViewModel? = null) : BaseMultiItemQuickAdapter<Message, BaseViewHolder>(null) {

  /**绑定业务处理*/
  private val chatControl: ChatControl by lazy {
    // Created on first access from the adapter's context and view model. One instance serves every
    // row, and it also receives the robot identity and layout direction passed on by
    // setRobotAvatarAndNickName and onConfigurationChanged.
    ChatControl(context, viewModel)
  }

  /**
   * Highest seq among the session-end system messages bound so far, null until the first one is
   * bound. It is only updated during binding, so only end messages that have been bound count. It
   * is passed to ChatControl for withdraw permission and automate-flow rows.
   */
  private var sessionEndSeq: Long? = null
  private var robotAvatar: String? = null//机器人头像
  private var robotNickName: String? = null//机器人昵称
  /**
   * Sender info keyed by session id, filled from getSessionsInfo replies. An entry only counts as
   * cached when its session_id is non-empty; otherwise the bind methods request the sender again.
   */
  private val userMap: HashMap<String, User> = HashMap()//发送者信息缓存

  init {
    // Registers one layout per view type, and the numbers must match those returned by
    // getDefItemViewType. Types -1 and 2 share the system layout, 6 and 10 the speech layout, and
    // 7 and 11 the like layout, so the bind code decides what each shows.
    addItemType(-1, R.layout.star_system_message_layout)
    addItemType(1, R.layout.star_layout_msg_service_left)//接收的消息 1
    addItemType(0, R.layout.star_layout_msg_service_right)//发送的消息 0
    addItemType(2, R.layout.star_system_message_layout)//系统消息 2
    addItemType(4, R.layout.star_layout_msg_robot)//机器人消息 4
    addItemType(5, R.layout.star_it_msg_comment)//满意度评价
    addItemType(6, R.layout.star_layout_msg_robot_speech)//机器人话术 6
    addItemType(7, R.layout.star_msg_speech_like)//话术/节点 7
    addItemType(8, R.layout.star_layout_msg_web)
    addItemType(9, R.layout.star_layout_msg_automate_flow)
    addItemType(10, R.layout.star_layout_msg_robot_speech)//机器人话术列表 10
    addItemType(12, R.layout.star_layout_msg_list)//卡片列表 12
    addItemType(11, R.layout.star_msg_speech_like)
  }

  /**
   * Top padding in pixels, restored by convert on every bind and read the first time a row is
   * bound.
   */
  private val dp22 by lazy {
    context.resources.getDimensionPixelSize(R.dimen.star_22_dp)
  }

  /**
   * Senders whose info request is in flight, mapped to the holders waiting for it. A null value or
   * a missing key means nothing is pending, so the next bind of that sender starts a request.
   */
  private val sessionsInfoMap: HashMap<String, LinkedList<BaseViewHolder>?> by lazy { hashMapOf() }

  /**
   * Registers msgOnLongListener with ChatControl, so that long presses handled there open this
   * adapter's pops.
   */
  fun initAdapter() {
    chatControl.setMsgOnLongCallback(msgOnLongListener)
  }

  /**
   * Stores the robot identity that bindIdentity uses for rows with an empty sender, falling back
   * to the built-in robot name when nickName is null; ChatControl gets the raw values. Every row
   * is rebound so rows already on screen pick up the change, and an empty list is skipped.
   */
  fun setRobotAvatarAndNickName(avatarUrl: String?, nickName: String?) {
    this.robotAvatar = avatarUrl
    this.robotNickName = nickName ?: context.getString(R.string.star_customerServiceRobot)
    chatControl.setRobotAvatarAndNickName(avatarUrl, nickName)
    if (data.size > 0) {
      notifyDataSetChanged()
    }
  }

  /**
   * Every bind first hides the sequence label and resets the top padding to 22dp and the height to
   * wrap_content. Recycled holders may have been shrunk by bindEmpty or toEdit, so this restores
   * them before the type-specific binding.
   */
  override fun convert(holder: BaseViewHolder, item: Message) {
    holder.setGone(R.id.tv_seq, true)
    holder.itemView.setPadding(holder.itemView.paddingStart, dp22, holder.itemView.paddingEnd, holder.itemView.paddingBottom)
    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    // holder.itemViewType is the value getDefItemViewType returned for this message, so each
    // branch matches a layout registered in init. Rows that show a sender call bindIdentity before
    // ChatControl fills the body.
    when (holder.itemViewType) {
      -1 -> {
        bindEmpty(holder)//空条目
      }

      1 -> {
        bindReceiveMsg(holder, item)//单聊左对齐 (接收)
      }

      0 -> {
        bindSendMsg(holder, item)
      }

      2 -> {
        bindSysMsg(holder, item)//系统消息 2
      }

      4 -> {
        bindRobotData(holder, item)//机器人消息 4
      }

      5 -> {
        chatControl.bindCommentData(holder, item, data)//满意度评价
      }

      6 -> {//机器人话术 6
        bindIdentity(holder, item)
        chatControl.bindRobotSpeech(holder, data, item)
      }

      7 -> {//话术内容/节点 7
        bindRobotSpeechNodeLike(holder, item)
      }

      10 -> {//机器人话术列表 10
        bindIdentity(holder, item)
        chatControl.bindListTypeMsg(activity, holder, data, item)
      }

      8 -> {
        bindIdentity(holder, item)
        chatControl.bindWebViewData(activity, holder, item)
      }

      9 -> {
        bindIdentity(holder, item)
        chatControl.bindAutomateFlowMsg(holder, data, item, sessionEndSeq)
      }

      12 -> {
        bindIdentity(holder, item)
        chatControl.bindListTypeMsgV2(activity, holder, item)
      }

      11 -> {
        bindRobotSpeechNodeLike(holder, item)
      }
    }
    // Runs for every view type after its branch, passing the whole list and the holder's position
    // to ChatControl for the time prompt.
    chatControl.addPromptTimeView(holder, data, holder.absoluteAdapterPosition)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
    // An empty payload list means a full bind, which goes through the base class to convert. A
    // non-empty list is a partial update that refreshes only the send status and the time prompt
    // and leaves the rest of the row as it is.
    if (payloads.size == 0) {//如果没有payloads
      super.onBindViewHolder(holder, position, payloads)
      return
    }
    // Only the first payload is read, and it is expected to be the updated Message.
    val first = payloads[0] as Message
    chatControl.setMessageStatus(holder, first)
    chatControl.addPromptTimeView(holder, data, position)
  }

  override fun onViewAttachedToWindow(holder: BaseViewHolder) {
    super.onViewAttachedToWindow(holder)
    val position = holder.absoluteAdapterPosition
    // A negative position means the holder is no longer tied to an item, so there is no message to
    // pass on. Only comment rows (type 5) are forwarded to ChatControl.
    if (position < 0) return
    when (holder.itemViewType) {
      5 -> {
        val mMessage = data[position]
        chatControl.commentViewToWindow(holder, mMessage)
      }
    }
  }

  override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    super.onViewDetachedFromWindow(holder)
    val position = holder.absoluteAdapterPosition
    // Mirrors onViewAttachedToWindow: comment rows are told when they leave the window, and
    // holders without a position are ignored.
    if (position < 0) return
    when (holder.itemViewType) {
      5 -> {
        val mMessage = data[position]
        chatControl.commentViewDetachedFromWindow(holder, mMessage)
      }
    }
  }

  /**
   * Details dialog, built on first use and reused for every message opened through the details
   * option.
   */
  private val popLookDetails by lazy {
    MsgDetailsDialog(activity, chatControl).builder()
  }

  private fun bindEmpty(holder: BaseViewHolder) {
    // Type -1 rows are messages that are not to be shown. They stay in the list with zero padding
    // and a height of 1 pixel, and convert undoes both on the next bind of the holder.
    WCommonUtil.wLog("执行空Item加载")
    //去掉内边距，设置为高度为1、看不见的条目
    holder.itemView.setPadding(0, 0, 0, 0)
    holder.itemView.layoutParams.height = 1
  }

  /**机器人消息*/
  private fun bindRobotData(holder: BaseViewHolder, item: Message) {
    // Robot rows bind the identity and then the content. A form message (msg_type 7) shows a
    // clickable title, its status as rich text and a reject option. Any other message shows the
    // robot text, or the raw content when there is no robot text.
    val msgContent = item.content
    val viewRich: StarRichTextView = holder.getView(R.id.view_rich)
    holder.setGone(R.id.rb_content_status, true)
    bindIdentity(holder, item)
    //机器人内容处理
    val robotContentMsgBean = item.robotContentMsgBean
    //如果内容类型是交互消息 执行替换
    when {
      // contentType 5 holds a custom payload whose data may arrive as a typed bean or as a generic
      // map. A map is re-serialised with Gson and parsed into ContentListItemBean. If data is null
      // or parsing fails, bodyBean stays null and the text is cleared, so the raw content shows.
      item.contentType == 5 -> {
        val contentJsonBean = item.contentBaseBean
        var bodyBean: ContentListItemBean? = null
        when (contentJsonBean.data) {
          null -> {
            bodyBean = null
          }
          is ContentListItemBean -> {
            bodyBean = contentJsonBean.data as ContentListItemBean
          }
          else -> {
            try {
              bodyBean = MConstant.gson.fromJson(Gson().toJson(contentJsonBean.data), ContentListItemBean::class.java)
            } catch (e: Exception) {

            }
          }
        }
        // The write goes into the message's own robotContentMsgBean, so the replacement persists
        // across later binds of the same message.
        robotContentMsgBean.text = bodyBean?.text
      }
    }
    // Both content views are hidden first because the holder may be recycled from the other
    // branch, and each branch then shows what it needs.
    val tvForm: TextView = holder.getView(R.id.tv_form)
    tvForm.visibility = View.GONE
    viewRich.visibility = View.GONE
    holder.setGone(R.id.view_rich, true)
    when (item.msg_type) {
      7 -> {//表单填写
        val msgContentBean = item.msgContentBean
        // The title is capped at the same width as the other message bubbles.
        tvForm.maxWidth = chatControl.contentMaxWidth
        tvForm.visibility = View.VISIBLE
        WCommonUtil.htmlToString(tvForm, msgContentBean?.title, true)
        WCommonUtil.wLog("表单内容：${msgContentBean?.content}")
        val contentJsonBean = msgContentBean?.getContentJson()
        val formStatus = contentJsonBean?.content
        // A click opens this url in the in-app web page, with the source parameter appended after
        // the stored url.
        val formUrl = "${msgContentBean?.url}&source=customer"
        chatControl.bindRichText(viewRich, formStatus, data, item)
        tvForm.setOnClickListener {
          PublicWebActivity.start(context, formUrl)
        }
        val rbContentStatus: RadioButton = holder.getView(R.id.rb_content_status)
        // The reject option is only set up when the content json could be read; otherwise the
        // button stays gone, as set at the start of the method.
        contentJsonBean?.let {
          bindFormStatus(rbContentStatus, item, it)
        }
      }
      else -> {
        // For non-form robot messages the robot text wins over the raw content, including text
        // replaced by the contentType 5 step above.
        chatControl.bindRichText(viewRich, robotContentMsgBean?.text ?: msgContent, data, item)
      }
    }
  }

  /**
   * Drives the reject radio button from bean.formStatus and changes nothing unless enable_option
   * is 1. Null means unknown and starts one status request, 1 means the option can be used, 2
   * means the form is already rejected, and any other value hides the button.
   */
  internal fun bindFormStatus(radioButton: RadioButton, item: Message, bean: ContentJsonBean) {
    if (bean.enable_option != 1) return
    radioButton.visibility = View.INVISIBLE
    radioButton.text = bean.option_text
    when (bean.formStatus) {
      null -> {
        // Set to 0 before the request, so binds made while it is in flight fall into the else
        // branch and stay hidden instead of requesting again.
        bean.formStatus = 0
        viewModel?.getMsgViewConfigInfo(arrayListOf(item.message_id), {
          // A null reply restores null, so a later bind retries. An empty list leaves 0, which
          // keeps the button hidden. Otherwise the returned status is stored and the method runs
          // again on the same button, so a status of 1 makes the option clickable.
          if (it == null) bean.formStatus = null
          it?.let {
            val first = it.getOrNull(0)
            if (first != null) {
              bean.formStatus = first.status
              bindFormStatus(radioButton, item, bean)
            }
          }
        })
        radioButton.isChecked = false
      }

      1 -> {
        radioButton.isChecked = false
        radioButton.isEnabled = true
        radioButton.visibility = View.VISIBLE
        radioButton.setOnClickListener {
          // A click on a RadioButton checks it at once. This sets the check back to whether the
          // form is already rejected, which is false while the status is 1, until the server reply
          // decides.
          radioButton.isChecked = bean.formStatus == 2
          bean.msg_id = item.message_id //msgId
          // msg_id is set on the bean before the call. Success moves the bean to status 2 and
          // locks the button checked; failure leaves it unchecked and enabled for another try.
          viewModel?.formsPlayerReject(bean) {
            when (it) {
              true -> {
                bean.formStatus = 2
                radioButton.isChecked = true //成功勾选
                radioButton.isEnabled = false //禁用
              }
              else -> {//没有成功取消勾选
                radioButton.isChecked = false
                radioButton.isEnabled = true
              }
            }
          }
        }
      }

      2 -> {
        radioButton.visibility = View.VISIBLE
        radioButton.isChecked = true //成功勾选
        radioButton.isEnabled = false //禁用
      }

      else -> {
        radioButton.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * Types 7 and 11 share one layout; after the identity is bound, the view type picks which
   * ChatControl binder fills the row.
   */
  private fun bindRobotSpeechNodeLike(holder: BaseViewHolder, item: Message) {
    bindIdentity(holder, item)
    when (holder.itemViewType) {
      7 -> {
        chatControl.bindRobotSpeechNodeLike(holder, data, item)
      }
      11 -> {
        chatControl.bindTxtLike(holder, item)
      }
    }
  }

  /**
   * Fills the nickname and avatar. An empty sender means a robot message, which uses the robot
   * name and avatar. For a user sender the info is cached in userMap. Holders that wait for the
   * same uncached sender are queued in sessionsInfoMap, so only one request is made per sender.
   * When the reply arrives every queued holder still showing that sender is filled, and the entry
   * is set to null, whether the sender came back or not, so a later miss may request again.
   */
  private fun bindIdentity(holder: BaseViewHolder, item: Message) {
    val senderId = item.sender
    if (TextUtils.isEmpty(senderId)) {//不是客服会话，就是机器人会话，sender为空
      val name = holder.getView<TextView>(R.id.tv_nickName)
      name.text = robotNickName ?: context.getString(R.string.star_customerServiceRobot)
      GlideUtils.load(context.applicationContext, holder.getView(R.id.img_caver), robotAvatar, 4F, R.mipmap.star_robot_header)
    } else {
      val sessionInfo: User? = userMap[senderId]
      // A user counts as cached only when the stored entry has a non-empty session_id.
      if (TextUtils.isEmpty(sessionInfo?.session_id)) {//userMap暂未缓存发送者信息，走网络请求，其他条目复用这份数据
        val cachedList = sessionsInfoMap[senderId]
        val holderList: LinkedList<BaseViewHolder> = cachedList ?: LinkedList()
        // Only a bind that finds no queue starts the request; later binds of the same sender join
        // the list created here.
        if (cachedList == null) {//同一发送者只请求一次
          viewModel?.getSessionsInfo(arrayListOf(senderId)) {
            it.items?.find { u -> u?.session_id == senderId }?.let { find ->
              userMap.put(senderId, find)
              // A queued holder rebound to another sender's message meanwhile is skipped.
              holderList.filter { h -> data.getOrNull(h.bindingAdapterPosition - headerLayoutCount)?.sender == senderId }.forEach { h ->
                h.setText(R.id.tv_nickName, find.name)
                GlideUtils.load(context.applicationContext, h.getView(R.id.img_caver), find.head, 4F, R.mipmap.star_default_head)
              }
            }
            holderList.clear()
            sessionsInfoMap.put(senderId, null)
          }
        }
        // The holder is queued after the request starts and the list is stored back, so the
        // sender's entry stays non-null until the reply sets it to null.
        holderList.add(holder)
        sessionsInfoMap.put(senderId, holderList)
      } else {//userMap已经缓存了，直接适配界面即可
        holder.setText(R.id.tv_nickName, sessionInfo?.name)
        GlideUtils.load(context.applicationContext, holder.getView(R.id.img_caver), sessionInfo?.head, 4F, R.mipmap.star_default_head)
      }
    }
  }

  /**接收消息处理*/
  private fun bindReceiveMsg(holder: BaseViewHolder, item: Message) {
    //第5部：开始内容加载
    bindIdentity(holder, item)
    // Receive rows bind the identity, then the shared content build with isSentMsg false.
    buildContentItem(holder, item, false)
    // A long press on the bubble asks for the copy/quote pop, but createLookPop returns at once
    // unless the message quotes another one.
    holder.getView<View>(R.id.layout_root_content).setOnLongClickListener { v ->
      createLookPop(v, item, item.reply_msg != null)
      true
    }
  }

  @SuppressLint("SetTextI18n")
  private fun bindReplyItem(holder: BaseViewHolder, item: Message) {
    // The quote area starts hidden and is only made visible when there is something to show,
    // because the holder may be recycled from a quoting message.
    holder.setGone(R.id.layout_parent, true)
    val replySeq: Long = item.reply_seq
    // A negative reply_seq marks the quoted message as withdrawn. The withdrawn-quote notice is
    // shown only when the quoted message is the current user's or recall display is on; otherwise
    // the area stays hidden.
    if (replySeq < 0) {//负数 说明被撤回了
      val itemReplyMsg = item.reply_msg
      //回复的消息不是自己的 且 没有开启撤回显示，那就不显示
      if (itemReplyMsg?.sender != MConstant.cusResultBean?.session_id && MConstant.showRecallMessage != true) {
        return
      }
      holder.setVisible(R.id.layout_parent, true)
      holder.setGone(R.id.tv_reply_nickName, true)
      val contentView = holder.getView<TextView>(R.id.tv_reply_content)
      contentView.maxWidth = chatControl.contentMaxWidth
      // Views left in the quote container by an earlier bind are removed.
      holder.getView<LinearLayout>(R.id.layout_reply_content).removeAllViews()
      // tv_reply_content_copy holds this message's own text, and is left empty for contentType 2.
      if (2 == item.contentType) {
        holder.setText(R.id.tv_reply_content_copy, "")
      } else {
        holder.setText(R.id.tv_reply_content_copy, item.contentTxt)
      }
      holder.getView<TextView>(R.id.tv_reply_content_copy).maxWidth = chatControl.contentMaxWidth
      contentView.visibility = View.VISIBLE
      contentView.setText(R.string.star_quoteContentForRetraction)
    } else {
      val replyItem: Message? = item.reply_msg
      if (replyItem != null) {
        holder.setVisible(R.id.layout_parent, true)
        val tvReplyContent: TextView = holder.getView(R.id.tv_reply_content)
        tvReplyContent.maxWidth = chatControl.contentMaxWidth
        holder.getView<TextView>(R.id.tv_reply_content_copy).maxWidth = chatControl.contentMaxWidth
        if (2 == item.contentType) {
          holder.setText(R.id.tv_reply_content_copy, "")
        } else {
          holder.setText(R.id.tv_reply_content_copy, item.contentTxt)
        }
        val tvReplyNickName: TextView = holder.getView(R.id.tv_reply_nickName)
        // The quoted sender's name comes from userMap, or from a request whose reply fills the
        // cache and sets the name followed by a colon. Unlike bindIdentity, no pending queue is
        // kept here, so each uncached bind sends its own request.
        val userData = userMap[replyItem.sender]
        if (TextUtils.isEmpty(userData?.session_id)) {//当userMap暂未缓存发送者信息，走网络请求，复用这份数据
          viewModel?.getSessionsInfo(arrayListOf(replyItem.sender)) {
            it.items?.find { u -> u.session_id == replyItem.sender }?.let { find ->
              userMap.put(replyItem.sender, find)
              tvReplyNickName.text = find.name + ":"
            }
          }
        } else {//userMap已经缓存了，直接适配界面即可
          tvReplyNickName.text = "${userData?.name}:"
        }

        holder.getView<LinearLayout>(R.id.layout_reply_content).removeAllViews()

        // For contentType 2 the quoted text comes from ChatControl's formatted reply content;
        // otherwise its contentTxt is used, and both are rendered as html.
        if (2 == replyItem.contentType) {
          val html = chatControl.formattingContent(replyItem).replyFormatContent
          tvReplyContent.visibility = View.VISIBLE
          WCommonUtil.htmlToString(tvReplyContent, html, true)
        } else {
          tvReplyContent.visibility = View.VISIBLE
          WCommonUtil.htmlToString(tvReplyContent, replyItem.contentTxt, true)
        }
      }
    }
  }

  /**发送消息处理*/
  private fun bindSendMsg(holder: BaseViewHolder, item: Message) {
    //第12部：操作头像加载
    val iv_headerImg: ImageView = holder.getView(R.id.img_caver)
    // Send rows take the avatar from the current user's profile, then bind the content and the
    // send status.
    val userInfo: CusResult? = MConstant.cusResultBean
    val headerImg = userInfo?.head
    GlideUtils.imgLoad(iv_headerImg, headerImg)
    holder.setGone(R.id.tv_commentContent, true)
    buildContentItem(holder, item, true)
    chatControl.setMessageStatus(holder, item)
    //第13部：重试功能
    holder.getView<ImageView>(R.id.img_status).setOnClickListener { v ->
      if (item.msg_status == Constants.SEND_MESSAGE_FAILED || item.msg_status == Constants.SEND_MESSAGE_TO_BE_SENT) {
        // Retry is only offered for failed or not-yet-sent messages. The status is switched to
        // loading and redrawn before resendMsg, so a second tap while the resend runs no longer
        // matches and does nothing.
        item.msg_status = Constants.SEND_MESSAGE_LOADING
        chatControl.setMessageStatus(holder, item)
        chatControl.resendMsg(holder, item, 1)
      }
    }
    //文本消息撤回 监听
    holder.itemView.setOnLongClickListener {
      // A long press on the whole row opens the withdraw pop anchored to the bubble, using the
      // shown text as the copy content; createMsgWithdrawPop drops the pop when neither withdraw
      // nor copy is allowed.
      val view: View = holder.getView(R.id.layout_msg_content)
      createMsgWithdrawPop(view, item, holder.getView<TextView>(R.id.tv_content).text.toString())
      true
    }
  }

  private fun bindSysMsg(holder: BaseViewHolder, message: Message) {
    //第14部：系统消息加载
    val sysSubjectSessionId = message.sys_subject_session_id
    val sysObjectSessionId = message.sys_object_session_id
    var string: String = context.getString(R.string.star_you)
    // The edit button is hidden for every system row, and only toEdit shows it again.
    holder.setGone(R.id.tv_editor, true)
    // Branches are tried in order: recall notices (msg_type 16), text-type system notices
    // (msg_type 18), rows where the current user is the subject, rows where the current user is
    // the object, and otherwise the payload's msg_type and the two session ids.
    when {
      message.msg_type == 16 -> {
        toEdit(holder, message)
      }
      message.msg_type == 18 -> {//文本消息类型的系统提示
        when (message.contentMsgType) {
          "player_finished", "player_timeout_finished" -> {//会话结束 和 超时结束
            // 记录消息序列号
            if (sessionEndSeq != null) {
              // Keeps the highest seq of end messages whatever order they are bound in: binding
              // seq 40 and then 25 leaves 40, and a later 52 raises it to 52.
              if (sessionEndSeq!! < message.seq) {
                sessionEndSeq = message.seq
              }
            } else {
              sessionEndSeq = message.seq
            }
            holder.setText(R.id.txt_system, context.getString(R.string.star_endOfSession))
          }
          "msg_text" -> {
            holder.setText(R.id.txt_system, message.robotContentMsgBean.text)
          }
          else -> {
            holder.setText(R.id.txt_system, message.contentTxt)
          }
        }
      }
      // The current user is the subject, so "you" comes first and the object's name second. The
      // object is looked up in the local database and is only fetched when that row has no
      // session_id.
      MConstant.cusResultBean?.session_id == sysSubjectSessionId -> {
        if (TextUtils.isEmpty(sysObjectSessionId)) {
          holder.setText(R.id.txt_system, chatControl.buildContent(string, "", message))
          return
        }
        val user = IMDataBase.getInstance(context).queryByUserId(sysObjectSessionId)
        if (TextUtils.isEmpty(user.session_id)) {
          val userIds = ArrayList<String>()
          userIds.add(sysObjectSessionId)

          viewModel?.getSessionsInfo(userIds) {
            val info: List<User>? = it.items
            // Only the first returned user is used, since exactly one id was requested. An empty
            // list gives no name.
            val clientNickName: String? = info?.getOrNull(0)?.name
            holder.setText(R.id.txt_system, chatControl.buildContent(string, clientNickName, message))
          }
        } else {
          val clientNickName: String? = user.name
          holder.setText(R.id.txt_system, chatControl.buildContent(string, clientNickName, message))
        }
      }
      // Mirror case: the current user is the object, so the subject's name comes first and "you"
      // second.
      MConstant.cusResultBean?.session_id == sysObjectSessionId -> {
        string = context.getString(R.string.star_you)
        if (TextUtils.isEmpty(sysSubjectSessionId)) {
          holder.setText(R.id.txt_system, chatControl.buildContent("", string, message))
          return
        }
        val user = IMDataBase.getInstance(context).queryByUserId(sysSubjectSessionId)
        if (TextUtils.isEmpty(user.session_id)) {
          val userIds = ArrayList<String>()
          userIds.add(sysSubjectSessionId)

          viewModel?.getSessionsInfo(userIds) {
            val info: List<User>? = it.items
            val clientNickName: String? = info?.getOrNull(0)?.name
            holder.setText(R.id.txt_system, chatControl.buildContent(clientNickName, string, message))
          }
        } else {
          val clientNickName: String? = user.name
          holder.setText(R.id.txt_system, chatControl.buildContent(clientNickName, string, message))
        }
      }
      else -> {
        // Payload types with a fixed text return early. A session end also updates sessionEndSeq,
        // as in the msg_type 18 branch.
        val msgContentBean = message.msgContentBean
        val type: String? = msgContentBean?.msg_type

        if (type != null) {
          when (type) {
            "player_assign" -> {//客服指派
              holder.setText(R.id.txt_system, context.getString(R.string.star_xWillBeAtYourService, msgContentBean?.receiver_name))
              return
            }
            "player_create" -> {//客服创建
              holder.setText(R.id.txt_system, context.getString(R.string.star_youAreCurrentlyInAQueuePleaseWaitAMoment))
              return
            }
            "player_transfer" -> {//客服转接
              holder.setText(R.id.txt_system, context.getString(R.string.star_xWillBeAtYourService, msgContentBean?.receiver_name))
              return
            }
            "player_finished" -> {// 记录消息序列号
              if (sessionEndSeq != null) {
                if (sessionEndSeq!! < message.seq) {
                  sessionEndSeq = message.seq
                }
              } else {
                sessionEndSeq = message.seq
              }
              holder.setText(R.id.txt_system, context.getString(R.string.star_endOfSession))
              return
            }
            "custom_system_msg" -> {//系统消息
              holder.setText(R.id.txt_system, msgContentBean?.msg ?: "")
              return
            }
          }

        }


        // With no ids, or for msg_type 1003 and 13, the stored content text is shown as it is.
        if (TextUtils.isEmpty(sysObjectSessionId) && TextUtils.isEmpty(sysSubjectSessionId)) {
          holder.setText(R.id.txt_system, message.contentTxt)
        } else if (message.msg_type == 1003) {
          holder.setText(R.id.txt_system, message.contentTxt)
        } else if (message.msg_type == 13) {
          holder.setText(R.id.txt_system, message.contentTxt)
        } else {
          // Both ids are looked up locally, and only ids that are non-empty and missing from the
          // database are requested.
          val user = IMDataBase.getInstance(context).queryByUserId(sysObjectSessionId)
          val userSub = IMDataBase.getInstance(context).queryByUserId(sysSubjectSessionId)
          val userIds = ArrayList<String>()
          if (TextUtils.isEmpty(user.session_id) && !TextUtils.isEmpty(sysObjectSessionId)) {
            userIds.add(sysObjectSessionId)
          }
          if (TextUtils.isEmpty(userSub.session_id) && !TextUtils.isEmpty(sysSubjectSessionId)) {
            userIds.add(sysSubjectSessionId)
          }
          // Reply names are matched by session id. The subject's name becomes the first argument
          // of buildContent and the object's the second, and an id that is not returned stays
          // null.
          if (userIds.size > 0) {
            viewModel?.getSessionsInfo(userIds) {
              var clientNickName: String? = null
              var customerNickName: String? = null
              it.items?.let { it1 ->
                var i = 0
                while (i < it1.size) {
                  if (it1[i].session_id == sysSubjectSessionId) {
                    clientNickName = it1[i].name
                  } else if (it1[i].session_id == sysObjectSessionId) {
                    customerNickName = it1[i].name
                  }
                  i++
                }
              }
              val content: String = chatControl.buildContent(clientNickName, customerNickName, message)
              holder.setText(R.id.txt_system, content)
            }
          } else {
            // Nothing is fetched here; names come from the database rows already read, and the
            // object's row takes precedence.
            var clientNickName: String? = null
            var customerNickName: String? = null
            if (!TextUtils.isEmpty(user.session_id)) {
              customerNickName = user.name
            } else if (!TextUtils.isEmpty(userSub.session_id)) {
              clientNickName = userSub.name
            }
            val content: String = chatControl.buildContent(clientNickName, customerNickName, message)
            holder.setText(R.id.txt_system, content)
          }
        }
      }
    }
  }

  private fun toEdit(holder: BaseViewHolder, message: Message) {
    // Recall notice. Another user's recall is collapsed to a 1-pixel row unless recall display is
    // on, and convert restores the height on the next bind.
    val senderId: String? = message.sender
    val userInfo: CusResult? = MConstant.cusResultBean
    val isSelf = senderId == userInfo?.session_id
    val view: View = holder.itemView
    if (!isSelf && MConstant.showRecallMessage != true) {//被撤回的不是自己，且没有开启撤回提示
      view.layoutParams.height = 1
      return
    }
    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    val string: String = context.getString(R.string.star_you)

    if (isSelf) {
      holder.setText(R.id.txt_system, context.getString(R.string.star_XtoWithdrawAMessage, string))
    } else {
      val user = userMap[message.sender]
      if (TextUtils.isEmpty(user?.session_id)) {//userMap暂未缓存发送者信息，走网络请求，复用这份数据
        // The notice first shows with an empty name. The reply then caches the sender in userMap
        // and rewrites the notice with the sender's name.
        holder.setText(R.id.txt_system, context.getString(R.string.star_XtoWithdrawAMessage, ""))
        viewModel?.getSessionsInfo(arrayListOf(message.sender)) {
          it.items?.find { u -> u.session_id == message.sender }?.let { find ->
            userMap.put(message.sender, find)
            holder.setText(R.id.txt_system, context.getString(R.string.star_XtoWithdrawAMessage, find.name))
          }
        }
      } else {//userMap已经缓存了，直接适配界面即可
        holder.setText(R.id.txt_system, context.getString(R.string.star_XtoWithdrawAMessage, user?.name ?: ""))
      }
    }
    // Recalls of the user's own text (contentType 1) get an edit button while isEditMsg holds.
    if (isSelf && 1 == message.contentType && isEditMsg(message.sendTime)) {
      holder.setVisible(R.id.tv_editor, true)
      holder.getView<TextView>(R.id.tv_editor).setOnClickListener {
        // Checked again on click because time has passed since the bind. Once the window is over,
        // the button is hidden and a toast is shown instead of calling the listener with type 1.
        if (isEditMsg(message.sendTime)) {
          listener?.back(1, message)
        } else {
          holder.setGone(R.id.tv_editor, true)
          toast(context.getString(R.string.star_beenMoreThreeMinutes), context)
        }
      }
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun onConfigurationChanged(isRtl: Boolean = false) {
    // Passes the layout direction to ChatControl and rebinds every row so each redraws with it.
    chatControl.onConfigurationChanged(isRtl)
    notifyDataSetChanged()
  }

  @Synchronized
  fun addDataMsg(message: Message?) {
    if (message == null) return
    val newItr: ListIterator<Message> = data.listIterator(data.size)
    var index = -1
    while (newItr.hasPrevious()) {
      val bubbleMessage = newItr.previous()
      if (message.message_id == bubbleMessage.message_id) {//证明这条消息已经存在于列表中，则不做任何处理
        index = newItr.nextIndex()
        break
      }
    }
    if (index == -1) {
      addData(message)
    }
  }

  /**
   * True while sendTime is at most 360 behind the current time divided by 1000. For example, a
   * current time of 1,000,500 gives 1000: a sendTime of 700 is 300 behind and editable, while 600
   * is 400 behind and not.
   */
  private fun isEditMsg(sendTime: Long): Boolean {
    val timeStamp = MConstant.currentUtcTime / 1000
    return timeStamp - sendTime <= (60 * 6).toLong()
  }

  /**网页链接预览*/
  private fun bindWebInfo(holder: BaseViewHolder, item: Message, content: String?, isSentMsg: Boolean = false) {
    if (!isSentMsg) {
      val webLayout: ConstraintLayout = holder.getView(R.id.in_msgWeb)
      webLayout.maxWidth = chatControl.contentMaxWidth
      webLayout.minWidth = chatControl.contentMaxWidth
      if (item.msgWebInfoBean != null) {
        bindWebInfoData(holder, item.msgWebInfoBean)
      } else {
        WCommonUtil.getLegalWebUrl(content)?.let { url ->
          viewModel?.jsoupUri(url) { success, title, description, icon ->
            if (success) {
              val bean = MsgWebInfoBean(title, icon, description, content)
              item.msgWebInfoBean = bean
              bindWebInfoData(holder, bean)
              viewModel?.liveDataJsoup?.postValue(holder.absoluteAdapterPosition)
            } else {
              holder.setGone(R.id.in_msgWeb, true)
            }
          }
        }
      }
    }
  }

  /**
   * Fills the link preview from the bean. The description falls back to the url and the icon to
   * the built-in link image, and a click passes the url to JumpUtils.
   */
  internal fun bindWebInfoData(holder: BaseViewHolder, bean: MsgWebInfoBean) {
    holder.setVisible(R.id.in_msgWeb, true)
    holder.setText(R.id.tv_msg_web_title, bean.title)
    holder.setText(R.id.tv_msg_web_des, bean.des ?: bean.webUrl)
    if (bean.icon != null) {
      GlideUtils.imgLoad(holder.getView<ImageView>(R.id.img_msg_web_icon), bean.icon, 4F, R.mipmap.star_ic_link, R.mipmap.star_ic_link)
    } else {
      holder.setImageResource(R.id.img_msg_web_icon, R.mipmap.star_ic_link)
    }
    holder.getView<ConstraintLayout>(R.id.in_msgWeb).setOnClickListener {
      JumpUtils.jump(0, bean.webUrl)
    }
  }

  /**填充聊天布局*/
  private fun buildContentItem(holder: BaseViewHolder, item: Message, isSentMsg: Boolean = false) {
    // Shared by receive and send rows. The link preview is hidden and the rich text view shown
    // first, because holders are recycled. The body depends on msg_type: 13 and 7 go to
    // bindingServiceData, 18 shows the speech item's text, and anything else shows the raw
    // content. The quote area is bound last in every case.
    holder.setGone(R.id.in_msgWeb, true)
    val msgType = item.msg_type
    val viewRich: StarRichTextView = holder.getView(R.id.view_rich)
    viewRich.visibility = View.VISIBLE
    holder.setVisible(R.id.img_triangle, true)
    when {
      (msgType == 13 || 7 == msgType) -> {
        chatControl.bindingServiceData(holder, item, isSentMsg)
      }
      //话术消息
      (18 == msgType) -> {//富文本支持
        val content = item.speechItem?.text
        chatControl.bindRichText(viewRich, content, data, item, isSentMsg)
      }
      else -> {
        val content = item.content
        chatControl.bindRichText(viewRich, content, data, item, isSentMsg)
      }
    }

    bindReplyItem(holder, item)
  }

  //第15部：长按菜单
  @SuppressLint("ClickableViewAccessibility")
  private fun createLookPop(view: View, msg: Message, isReplyMessage: Boolean = false) {
    // Only messages with a quote get this pop. It is built once and reused, and it is shown 100 ms
    // later on the current thread's looper after the keyboard is asked to hide; with no looper
    // nothing is shown.
    if (!isReplyMessage) return
    if (null == popLook) popLook = MsgLookPop(context).apply { setOnPopClickListener(popClick) }
    Util.hideKeyboard(view)
    Looper.myLooper()?.let {
      Handler(it).postDelayed({ popLook?.shopPopWindow(view, msg) }, 100)
    }
  }

  /**
   * Built on the first quote long press and reused; closePop and the quote and details clicks
   * dismiss it.
   */
  private var popLook: MsgLookPop? = null

  /**
   * Replaced by a new pop on every withdraw long press.
   */
  private var popWithdraw: MsgWithdrawPop? = null

  /*****消息长按监听***** */
  private val msgOnLongListener: MsgOnLongCallback = object : MsgOnLongCallback {
    // ChatControl reports long presses with a type: 0 opens the withdraw pop with the given copy
    // content, and 1 opens the quote pop, forced on even for messages without a quote.
    override fun back(type: Int, view: View, item: Message, content: String?) {
      when (type) {
        0 -> {//文本消息 表情消息 撤回拖动 引用 复制选项
          createMsgWithdrawPop(view, item, content)
        }
        1 -> { //没有任何选项的气泡点击，复制 引用 拖动选项
          createLookPop(view, item, true)
        }
      }
    }
  }

  private fun createMsgWithdrawPop(view: View, item: Message, content: String? = null) {
    // Rows of item type 2 that record a submitted work order or comment get no pop. Otherwise the
    // pop needs withdraw permission, which ChatControl decides using sessionEndSeq, or non-empty
    // content to copy; with neither, nothing is shown.
    if (2 == item.itemType) {
      if ("player_work_order" == item.msgContentBean?.msg_type || "player_comment" == item.msgContentBean?.msg_type) {
        //提交了工单&提交了评价
        return
      }
    }
    val withdraw: Boolean = chatControl.isPermitWithdraw(item, sessionEndSeq)
    val copy: Boolean = !TextUtils.isEmpty(content)
    if (!withdraw && !copy) return
    popWithdraw = null
    // A fresh pop is built each time, so it carries only this message's options.
    popWithdraw = MsgWithdrawPop(context).apply { setOnPopClickListener(popClick) }
    Util.hideKeyboard(view)
    Looper.myLooper()?.let {
      Handler(it).postDelayed({ popWithdraw?.shopPopWindow(view, withdraw, copy, item, content) }, 100)
    }
  }

  /*****选项点击监听***** */
  private val popClick: MsgOperationCallback = object : MsgOperationCallback {
    // Clicks from both pops arrive here. Type 1 withdraws and closes the withdraw pop. Type 2
    // quotes, handing the listener type 3 with the quoted message when there is one, or else this
    // message. Type 3 shows the details of that same choice.
    override fun back(type: Int, item: Message) {
      when (type) {
        1 -> {
          chatControl.msgWithdraw(item)
          popWithdraw?.dismiss()
        }
        2 -> {//引用点击
          popLook?.dismiss()
          listener?.back(3, if (item.reply_msg != null) item.reply_msg else item)
        }
        3 -> {//查看详情
          popLook?.dismiss()
          val itm = if (item.reply_msg != null) item.reply_msg else item


          // itm is never null because the fallback is the non-null item. Image and video labels
          // open the previewer at the first entry of imgListBean; any other content opens the
          // details dialog.
          when (itm!!.replyFormatContent) {
            context.getString(R.string.star_label_img), context.getString(R.string.star_label_video) -> {
              val imgInfo = itm.imgListBean[0] as ImgListBean
              chatControl.preViewImg(arrayListOf<Message>(itm), 0, imgInfo.imgPath, imgInfo.msgId, null, 0)
            }
            else -> {
              popLookDetails.show(itm)
            }
          }
        }
      }
    }
  }

  /**
   * Dismisses whichever pops exist.
   */
  fun closePop() {
    popLook?.dismiss()
    popWithdraw?.dismiss()
  }

  override fun getDefItemViewType(position: Int): Int {
    // Branches are tested top to bottom, so earlier rules win. For example, msg_type 18 with
    // contentType 5 and payload msg_type 2 gives 10, and with payload msg_type 7 gives -1, a
    // hidden row. msg_type 18 from another sender with contentMsgType "like" gives 7.
    val item: Message = getItem(position)
    val session_id: String? = MConstant.cusResultBean?.session_id
    val item_type: Int = item.item_type
    val sender: String? = item.sender

    return when {
      // Of the contentType values above 4, only 5 is handled; every other value hides the row.
      item.msg_type == 18 && item.contentType > 4 -> {
        when (item.contentType) {
          5 -> {//自定义类型
            when (item.contentBaseBean.msg_type) {
              1 -> 4
              2 -> 10
              3, 4, 5, 6 -> 12
              else -> -1
            }
          }
          else -> -1
        }
      }
      //他人发来的系统提示消息类型判定
      item.msg_type == 18 && sender != session_id -> {
        when (item.contentMsgType) {
          "comment_success" -> 5
          "msg_text", "finished" -> 4
          "ai_guess", "node", "guess" -> 6
          "like" -> 7
          else -> 2
        }
      }

      item.msg_type == 19 -> {
        val webInfoBean: WebInfoBean? = item.webInfoBean

        // Web messages without content use the web layout (8), and those with content use the
        // automate-flow layout (9).
        if (webInfoBean == null || webInfoBean.Content == null) {
          8
        } else {
          9
        }
      }
      item.msg_type == 16 -> {//撤回
        2
      }
      item.msg_type == 7 && "evaluate" == item.msgContentBean?.type -> {
        5
      }
      item.msg_type == 7 && "pre_form" == item.msgContentBean?.type -> {
        4
      }
      item.msg_type == 13 && "player_comment" == item.msgContentBean?.msg_type -> {
        5
      }
      (item_type == 4 || 3 == item.contentType) -> {
        4
      }
      // The row is split by sender only after every special case. The current user's messages get
      // the send layout (0) and others the receive layout (1); item_type 2 or an empty sender
      // skips both.
      session_id == sender && item_type != 2 && !TextUtils.isEmpty(sender) -> {
        0
      }
      session_id != sender && item_type != 2 && !TextUtils.isEmpty(sender) -> {
        1
      }
      // Submitted comment or work-order rows map to the send layout (0). Any other item_type 2
      // row, and anything left over, becomes a system row (2).
      item_type == 2 && item.msg_type == 13 -> {//提交评价 提交工单
        when (item.msgContentBean?.msg_type) {
          "player_work_order", "player_comment" -> 0
          else -> 2
        }
      }
      else -> {
        2
      }
    }
  }
}
