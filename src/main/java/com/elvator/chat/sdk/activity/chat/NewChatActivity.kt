/*
 * Runs the customer chat screen: it activates a customer session, then loads message history, live
 * messages, status updates and offline catch-up into one seq-ordered list in NewChatAdapter.
 * initData registers LiveData observers and calls initConfig, whose login callback stores the seq
 * range and chat ids, builds PublicChatControl and calls getData to start the socket, menus and
 * first history page. Socket callbacks (receive, updateStatus, offlineMessageListener, reLogin)
 * compare incoming seq values with the list ends and request missing ranges through ChatViewModel.
 * Scroll tracking sends read receipts for messages that come into view, and a one-second timer
 * reports the typed text while the input keeps focus.
 */
package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import org.java_websocket.handshake.ServerHandshake
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.adapter.FaceFragmentPageAdapter
import com.elvator.chat.sdk.adapter.chat.BtnMenuAdapter
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.ExpandInfoBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.PublicChatControl
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.OfflineMessageListener
import com.elvator.chat.sdk.listener.OnFaceClickListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * The activity registers itself as the listener for messages, status changes, offline notices,
 * emoji clicks, pull-to-refresh, text edits, layout changes and socket re-login, so its state
 * fields are shared by all of these callbacks.
 */
class NewChatActivity : WBaseActivity<StarActChatBinding, ChatViewModel>(), ReceiveMessageListener,
    MessageStatusListener, OnFaceClickListener,
    SwipeRefreshLayout.OnRefreshListener, TextWatcher,
    ViewTreeObserver.OnGlobalLayoutListener, SocketUtil.ReLoginCustomListener, OfflineMessageListener {

    /**
     * First seq from the login result; it is passed as the lower bound to every history and record
     * request.
     */
    private var minSeq = 0L
    /**
     * Upper seq bound for history requests. Login sets it to last_SEQ, and onRefresh and
     * toSeqPosition later reset it to the seq of the oldest loaded message.
     */
    private var lastSeq = 0L
    private var lSeq = 0L
    private var chatId = ""
    private var sessionId = ""
    /**
     * Null until activation succeeds in initConfig, which is why every use goes through a safe
     * call.
     */
    internal var control: PublicChatControl? = null
    /**
     * Message being quoted; it is passed with the next text send and then cleared by the
     * img_reply_close branch of onClick.
     */
    private var replyMsg: Message? = null
    private val adapter: NewChatAdapter by lazy {
        NewChatAdapter(
            this,
            viewModel = viewModel
        )
    }
    private val faces: MutableList<List<EmoResult.Emoji>> = ArrayList()
    /**
     * Set while a loginCustomer request started by reLogin is pending, so overlapping re-login
     * callbacks start only one request.
     */
    private var isRqLoginCustomer = false
    /**
     * Seq that toSeqPosition wants to show; the next bindMessageInfo scrolls to it and clears it.
     */
    private var rollingSeq: Long? = null
    private var msgPositionPageSize: Long = 0

    /*是否滚动到底部*/
    private var scrollToBottom = true
    companion object {
        /**
         * Does nothing when given a null activity; the content becomes the title extra, or an
         * empty string when null.
         */
        fun start(mContext: Activity?, content: String? = null) {
            if (mContext == null) return
            Intent(mContext, NewChatActivity::class.java)
                .putExtra("title", content ?: "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).run {
                    WCommonUtil.startActivityAnimation(mContext, this)
                }
        }
    }

    private val postFaceView: LinearLayout by lazy { binding.faceLayout }
    /**
     * Built on the looper of the thread that first reads it, or null if that thread has none; the
     * first read is in the liveDataJsoup observer.
     */
    private val handle: Handler? by lazy { Looper.myLooper()?.let { Handler(it) } }
    private val bottomControls by lazy { binding.layoutBottomControls }
    /**
     * Starts at -1 so the first positive keyboard height always counts as a change in
     * onGlobalLayout.
     */
    private var lastHeightDifference = -1
    private val menuAdapter: BtnMenuAdapter by lazy { BtnMenuAdapter() }
    private val gson: Gson by lazy { Gson() }
    /**
     * Timer that repeats sendFocusedMsg; null means no timer is running, which onTextChanged
     * checks before starting one.
     */
    private var timer: Timer? = null
    private val titleText: String by lazy {
        WCommonUtil.getAppName(this) ?: getString(R.string.star_sessionService)
    }
    /*显示项的开始位置*/
    private var rvStartPosition = -1

    /*显示项的结束位置*/
    private var rvEndPosition = -1

    /**
     * Last state from onScrollStateChanged, read by onScrolled to choose between reporting now and
     * gathering a range.
     */
    private var rvNewState = 0
    /**
     * Connects the top bar, refresh layout, list, service buttons, retry image and menu list; the
     * chat controls themselves stay unusable until getData runs.
     */
    override fun initView() {
        binding.apply {
            topBar.apply {
                setActivity(this@NewChatActivity)
                setTitle(titleText)
            }
            swipeRefreshLayout.setOnRefreshListener(this@NewChatActivity)
            recyclerView.also {
                it.adapter = adapter
                it.addOnScrollListener(recyclerScrollListener)
            }
            inService.apply {
                tvManualCustomerService.setOnClickListener { onClick(it) }
                tvServiceEvaluation.setOnClickListener { onClick(it) }
            }
            // The retry image is shown only after a failed activation, and tapping it runs the
            // whole login again.
            imgRefreshLogin.setOnClickListener {
                initConfig()
            }
            // 设置项从右侧滑入的动画效果
            menuAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
            rvBtnMenu.adapter = menuAdapter
        }
        initAdapter()
        initEditChat()
    }

    private fun initAdapter() {
        adapter.initAdapter()
        adapter.listener = publicListener
        menuAdapter.setOnItemClickListener { bm, _, position ->
            val item : CustomerBtnMenuBean = bm.data[position] as CustomerBtnMenuBean
            clickMenuJump(item)
        }
    }

    /**
     * Registers every observer before initConfig starts the requests that feed them.
     */
    override fun initData() {
        viewModel.apply {
            liveDataButtonList.observe(this@NewChatActivity, Observer {
                // The service layout is shown only for a non-null button list; when the user was
                // already at the bottom, the list scrolls so the last message stays above it.
                binding.inService.layoutService.visibility =
                    if (it == null) View.GONE else {
                        binding.inService.bean = it
                        if (scrollToBottom) binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                        View.VISIBLE
                    }
            })

            liveDataBtnMenuList.observe(this@NewChatActivity, Observer {
                // Drops menu entries with empty names; a null list stays null, so bindBtnMenu
                // hides the menu row.
                val newMenuList = it?.filter {
                    !TextUtils.isEmpty(it.name)
                }
                bindBtnMenu(newMenuList)
            })
            liveDataMsgList.observe(this@NewChatActivity, Observer {
                bindMessageInfo(it?.toMutableList())
            })
            liveDataSpeech.observe(this@NewChatActivity, Observer {
                it?.let { control?.sendSpeechMsg(it) }
            })
            liveDataJsoup.observe(this@NewChatActivity, Observer {
                // The emitted value is an item index. Only when it is the last index and that item
                // is in view does the list scroll, 100 ms later; for 10 messages only index 9
                // scrolls.
                val position = adapter.data.size - 1
                it?.let { index ->
                    if (index == position && lastItemIsVisible()) {
                        handle?.postDelayed({
                            binding.recyclerView.scrollToPosition(position)
                        }, 100)
                    }
                }
            })

            liveDataAppConfig.observe(this@NewChatActivity, Observer {
                it?.let {
                    // The media config and recall flag go into MConstant globals;
                    // show_recall_message equal to 1 becomes true, and any other value becomes
                    // false.
                    MConstant.appConfigBean = it.media_config
                    MConstant.showRecallMessage = it.show_recall_message == 1
                    bindRightBtn(it.feedback)
                }
            })
        }
        initConfig()
    }

    private fun initFaceView() {
        val liveData = viewModel.liveDataEmoResult
        liveData.observe(this) {
            if (it != null) {
                // Each emission appends another emoji set to faces and rebuilds the pager adapter
                // over the whole growing list.
                faces.add(it.emojis)
                val adapter = FaceFragmentPageAdapter(supportFragmentManager, faces)
                binding.viewPager.adapter = adapter
            }
        }
        viewModel.loadEmojiData()
    }


    /**
     * Hides the menu row for null or empty input; otherwise it replaces the adapter data only when
     * the count differs or the row was hidden, so a same-size list received while the row is
     * visible leaves the old entries in place.
     */
    private fun bindBtnMenu(bm : List<CustomerBtnMenuBean>?) {
        binding.rvBtnMenu.also {
            if (bm.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                if (menuAdapter.data.size != bm.size || it.visibility == View.GONE ) menuAdapter.setList(bm as MutableList<CustomerBtnMenuBean>)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With a null bean the right-hand button keeps its current state; otherwise it shows the bean
     * icon and runs the same click handling as the menu row.
     */
    private fun bindRightBtn(bean: CustomerBtnMenuBean?) {
        bean?.let {
            binding.imgOpt.let { img ->
                img.visibility = View.VISIBLE
                GlideUtils.imgLoad(img, it.icon)
                img.setOnClickListener { _ ->
                    clickMenuJump(bean = it)
                }
            }
        }
    }

    /*绑定聊天历史消息*/
    private fun bindMessageInfo(bean: MutableList<Message>?) {
        WCommonUtil.wLog("获取到的历史消息：${bean?.size}\nlSeq:$lSeq\nlastSeq:$lastSeq")
        // Both the pull-to-refresh spinner and the loading dialog end here, whether or not the
        // result holds any messages.
        binding.swipeRefreshLayout.isRefreshing = false
        loadingDismiss()
        bean?.let {
            if(it.isNotEmpty()){
                val needData = adapter.data
                if(needData.isNotEmpty()){
                    val start = needData[0]

                    val end = it[it.size - 1]

                    // The merge direction comes from comparing the newest incoming seq with the
                    // oldest shown one. If the list starts at seq 40, a page ending at 55 is
                    // appended and offline messages are cleared up to 55, while a page of 10..39
                    // is inserted at the top.
                    if (end.seq > start.seq) {
                        adapter.addData(it)
                        viewModel.clearingOfflineMessages(
                            chatId,
                            end.seq
                        )
                    } else {
                        adapter.addData(0, it)
                    }
                }else{
                    // On the first load the list is replaced and jumps to the newest message.
                    adapter.setNewInstance(it)
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
        //滚到对应seq位置
        if(rollingSeq != null){
            val position = adapter.data.indexOfFirst { it.seq == rollingSeq && Constants.SEND_MESSAGE_SUCCESS == it.msg_status }
            binding.recyclerView.scrollToPosition(position)
            rollingSeq = null
        }
        val listMsg = adapter.data
        // Pull-to-refresh stays enabled only while the list is non-empty and its oldest seq is
        // above 1, meaning older history can still exist.
        binding.swipeRefreshLayout.isEnabled =
            !(listMsg.size == 0 || listMsg[0].seq <= 1)
    }

    /**
     * Handles the server's latest seq for this chat. It compares that seq with the newest
     * confirmed local seq and fetches the gap, fetches one record, or marks the offline messages
     * as cleared.
     */
    override fun offlineMessageListener(chatId: String, lastSeq: Long) {
        val listMsg = adapter.data
        if (listMsg.isEmpty()) return
        // Failed and still-loading messages are skipped because their seq is not yet confirmed by
        // the server.
        val findLastBean =
            listMsg.lastOrNull { Constants.SEND_MESSAGE_FAILED != it.msg_status && Constants.SEND_MESSAGE_LOADING != it.msg_status }
        var bottomSeq = findLastBean?.seq ?: listMsg[listMsg.size - 1].seq
        // A zero seq means the bottom item has no server seq yet, so its presetSeq is used in its
        // place.
        if (bottomSeq == 0L) { //若列表最后一条消息是loading中的消息
            bottomSeq = listMsg[listMsg.size - 1].presetSeq
        }
        // With server lastSeq 120 and local bottom 115, pageSize is 5 and five records ending at
        // seq 120 are requested.
        val pageSize: Long = lastSeq - bottomSeq
        WCommonUtil.wLog("拉去离线消息findLastBean：${findLastBean?.seq}>>>bottomSeq：$bottomSeq》》》pageSize:$pageSize")
        if (pageSize > 0) {
            viewModel.getMessageRecords(
                this,
                chatId,
                pageSize.toInt(),
                minSeq,
                lastSeq,
                oldList = listMsg
            )
        } else {
            if (pageSize < 0) {// 2.服务器返回的seq比本地最后一条消息seq小，防止出现重复消息
                val findLast = listMsg.indexOfLast { it.seq == lastSeq }
                // When the server seq is not in the list, one record at that seq is fetched; when
                // it is already there, nothing is fetched and only the clearing call is made.
                if (findLast == -1) {
                    viewModel.getMessageRecords(
                        this,
                        chatId,
                        1,
                        minSeq,
                        lastSeq,
                        oldList = listMsg
                    )
                } else {
                    viewModel.clearingOfflineMessages(chatId, lastSeq)
                }
            } else {// 3.服务器返回的seq和本地最后一条消息seq相等，证明已拉取到最后一条消息
                viewModel.clearingOfflineMessages(chatId, lastSeq)
            }
        }
    }
    /**
     * Starts the typing timer if the field already has focus and text, and subscribes to layout
     * and text changes.
     */
    private fun initEditChat() {
        binding.editText.apply {
            chatIsFocused(this)
            viewTreeObserver.addOnGlobalLayoutListener(this@NewChatActivity)
            addTextChangedListener(this@NewChatActivity)
            // The keyboard send action behaves like the send button: it sends with the current
            // quote, then closes the reply panel. Returning false leaves the event to the default
            // handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        control?.sendMsg(replyMsg)
                        onClick(binding.inReply.imgReplyClose)
                    }
                }
                return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Handles clicks by view id. It is called from the listeners set in initView, from the send
     * paths, and from itself to close the reply panel.
     */
    fun onClick(v: View) {
        binding.apply {
            when (v.id) {
                R.id.img_more -> { // 调用更多功能面板
                    // The more panel and the emoji panel close each other, and the list scrolls to
                    // the bottom when either one opens.
                    if (!layoutMore.isShown) {
                        layoutMore.visibility = View.VISIBLE
                        postFaceView.visibility = View.GONE
                        rvScrollToPosition()
                    } else {
                        layoutMore.visibility = View.GONE
                    }
                }
                R.id.img_face -> { // 调用表情面板
                    // The keyboard is hidden before the emoji panel toggles, so the two do not
                    // take the same space.
                    Util.hideKeyboard(postFaceView)
                    if (postFaceView.visibility == View.GONE) {
                        postFaceView.visibility = View.VISIBLE
                        layoutMore.visibility = View.GONE
                        rvScrollToPosition()
                    } else {
                        postFaceView.visibility = View.GONE
                    }
                }
                R.id.img_camera -> {// 拍照
                    control?.selectImg(0)
                }
                R.id.img_picture -> {// 选择图片
                    control?.selectImg(1)
                }
                R.id.tv_send -> { // 发送文本消息
                    control?.sendMsg(replyMsg)
                    // replyMsg is passed to sendMsg before this branch clears it, so the quote
                    // goes out with this message only.
                    onClick(inReply.imgReplyClose)
                }
                R.id.img_reply_close -> {// 关闭回复消息布局
                    replyMsg = null
                    inReply.apply {
                        tvContent.text = ""
                        inRoot.visibility = View.GONE
                    }
                }
                R.id.tv_manualCustomerService -> {// 转人工客服按钮
                    // Both the service-layout button and menu click_type 2 run this transfer for
                    // the current chatId.
                    viewModel.transferHuman(chatId)
                }
                R.id.tv_serviceEvaluation -> {// 服务评价按钮
                    CommentDialog(this@NewChatActivity, chatId, viewModel).show()
                }
            }
        }
    }

    /**
     * 文本输入框监听 -- 开始
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Text that is only whitespace counts as empty. In that case the send button is hidden and the
     * typing timer stops; otherwise the timer starts if none is running and the send button
     * replaces the more button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.apply {
            if (TextUtils.isEmpty(s.toString().trim())) {
                tvSend.visibility = View.GONE
                imgMore.visibility = View.VISIBLE
                stopTimer()
            } else {
                if (timer == null) {
                    chatIsFocused()
                }
                tvSend.visibility = View.VISIBLE
                imgMore.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * 文本输入框监听 -- 结束
     */

    /**
     * 键盘弹出和收起的监听回调 -- 开始
     */

    override fun onGlobalLayout() {
        // The gap between the root height and the bottom of the visible frame is taken as the
        // keyboard height. On a 2400 px screen with the frame bottom at 1500, the gap of 900 is
        // above 800, so the emoji panel closes.
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = window.decorView.rootView.height
        val heightDifference = screenHeight - r.bottom
        if (heightDifference > screenHeight / 3) {
            postFaceView.visibility = View.GONE
        }
        if (heightDifference > 0) {
            // The list scrolls only when the gap has changed and the input has focus, so repeated
            // layout passes at the same keyboard height do not scroll again.
            if (lastHeightDifference != heightDifference) {
                //键盘弹出时滚动到底部
                if (binding.editText.hasFocus())
                    rvScrollToPosition()
            }
        }
        lastHeightDifference = heightDifference
    }

    /**
     * 键盘弹出和收起的监听回调 -- 结束
     */

    /**
     * 下拉刷新监听 -- 开始
     */
    override fun onRefresh() {
        // The cursor moves to the oldest loaded seq, and the request asks for messages below it
        // (lastSeq - 1), with the current item count as the position argument.
        if (adapter.data.size > 0) {
            lastSeq = adapter.data[0].seq
        }
        // 下拉加载消息
        WCommonUtil.wLog("下拉加载：lsatSeq:${lastSeq}")
        if (lastSeq > 1) {
            val position = adapter.data.size
            viewModel.getHistoryMessages(
                this,
                chatId,
                position,
                0,
                minSeq,
                lastSeq - 1,
                false,
                lastSeq > 30
            )
        } else {
            // At seq 1 or below there is no older history, so the spinner stops without a request.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }
    /**
     * 下拉刷新监听 -- 结束
     */

    /**
     * 表情点击回调 -- 开始
     */

    override fun onFaceClick(emoji: EmoResult.Emoji?) {
        // Inserting the emoji into the input is left to the chat control.
        control?.addEmojiToInput(binding.editText,emoji)
    }

    /**
     * 表情点击回调 -- 结束
     */

    /**
     * 获取机器人头像 -- 开始
     */
    private fun getRobotInfo() {
        // Requests info for this session, then walks the returned items from the end and takes the
        // last one with an empty session_id as the source of the robot avatar and name.
        viewModel.getSessionsInfo(arrayListOf(sessionId)) {
            val bean = it as SessionInfoResult
            bean.items?.let { localSessionInfo ->
                val iterator = localSessionInfo.listIterator(localSessionInfo.size)
                var robotInfo : User? = null
                while (iterator.hasPrevious()) {
                    val eTemp = iterator.previous()
                    if(TextUtils.isEmpty(eTemp.session_id)){
                        robotInfo = eTemp
                        break
                    }
                }
                robotInfo?.let { adapter.setRobotAvatarAndNickName(robotInfo.head,robotInfo.name) }
            }

        }
    }
    /**
     * 获取机器人头像 -- 结束
     */

    /**
     * 初始化WebSocket 相关 -- 开始
     */
    private fun initWebSocket() {
        // The listeners registered here are removed in onDestroy, which keeps the singletons from
        // calling back into a destroyed screen.
        StarChatUtil.getInstance().apply {
            registerReceiveMessageListener(this@NewChatActivity)
            registerMessageStatusListener(this@NewChatActivity)
            registerOfflineMessageListener(this@NewChatActivity)
            setOnFaceClickListener(this@NewChatActivity)
        }
        // Binds the socket to this chat, makes this activity the re-login handler and starts the
        // heartbeat.
        SocketUtil.getInstance(this)?.let {
            it.setChatID(chatId)
            it.setReLoginCustomListener(this@NewChatActivity)
            it.sendHeartBeat()
        }
        SocketUtil.getInstance(this).setWebSocketClientListener(object : WebSocketClientListener {
            // Title changes go through runOnUiThread, so these callbacks can be called on any
            // thread.
            override fun onOpen(handshake: ServerHandshake?) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onOpen")
                runOnUiThread { binding.topBar.setTitle(titleText) }
            }

            // While the connection is closed the title shows the connecting text, and onOpen puts
            // the app title back.
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onClose")
                runOnUiThread { binding.topBar.setTitle(getString(R.string.star_connecting)) }

            }

            override fun onError(ex: java.lang.Exception?) {
                WCommonUtil.wLog("聊天界面收到 Socket状态变化消息-onError")
            }
        })
    }
    /**
     * 初始化WebSocket 相关 -- 结束
     */

    /**
     * 初始化相关信息 -- 开始
     */
    private fun initConfig() {
        // Shows progress and disables refresh, then closes any existing socket connection before
        // activating the customer. The context comes from ChatApplication when it is initialized
        // and from the application otherwise.
        binding.imgRefreshLogin.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.swipeRefreshLayout.isEnabled = false
        SocketUtil.getInstance(
            if (ChatApplication.applicationIsInitialized())
                ChatApplication.INSTANT else application
        ).closeConnect(true)
        StarChatManagement.getInstance(this)
            ?.activateCustomer(this) { cusResult, loginCustomerResult ->
                WCommonUtil.wLog("完成客诉登录--isFinishing:${activity?.isFinishing}")
                // A result that arrives after the activity began finishing is dropped, so no views
                // are touched on a closing screen.
                if (activity?.isFinishing == true) return@activateCustomer
                runOnUiThread {
                    if (cusResult != null && loginCustomerResult != null) {
                        // The seq range and chat ids are stored before PublicChatControl and
                        // getData use them. sessionId comes from a non-null assertion on the
                        // result.
                        minSeq = loginCustomerResult.first_SEQ
                        lSeq = loginCustomerResult.last_SEQ
                        lastSeq = lSeq
                        chatId = loginCustomerResult.chat_id
                        sessionId = cusResult.session_id!!
                        control = PublicChatControl(
                            this,
                            binding,
                            viewModel,
                            adapter,
                            chatId,
                            3,
                            cusResult
                        )
                        getData()
                    } else {
                        // On a failed activation the progress bar is swapped for the retry image.
                        binding.progressBar.visibility = View.GONE
                        binding.imgRefreshLogin.visibility = View.VISIBLE
                    }
                }

            }
    }

    /**
     * Runs once activation succeeds: it starts the token timer, opens the input area, then loads
     * config, emojis, socket, robot info, deleted messages, welcome push and bottom buttons, and
     * finally requests the first history page ending at lastSeq.
     */
    private fun getData() {
        control?.startUpdateTokenTimer()
        binding.imgRefreshLogin.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.layoutBottom.visibility = View.VISIBLE
        binding.swipeRefreshLayout.isEnabled = true
        // The spinner stays on until bindMessageInfo reports the first page.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.getAppConfigInfo()
        initFaceView()
        initWebSocket()
        getRobotInfo()
        control?.sendDeletedMsg()
        viewModel.pushWelcome(chatId)
        viewModel.customerBottomBtn(chatId)

        WCommonUtil.wLog("lastSeq>$lastSeq>>>${lastSeq > 30}")
        viewModel.getHistoryMessages(
            this,
            chatId,
            0,
            0,
            minSeq,
            lastSeq,
            false,
            lastSeq > 30
        )
    }
    /**
     * 初始化相关信息 -- 结束
     */

    /**
     * 回复 UI 初始化 -- 开始
     */

    private fun initReply() {
        // With no quoted message this does nothing; otherwise it shows the quote as formatted text
        // and opens the keyboard for the reply.
        if (replyMsg == null) {
            return
        }
        binding.inReply.also {
            it.inRoot.visibility = View.VISIBLE
            it.tvContent.also { tv ->
                WCommonUtil.htmlToString(tv, replyMsg?.getContentTxt())
            }
            WCommonUtil.showKeyboard(binding.editText)
        }
    }
    /**
     * 回复 UI 初始化 -- 结束
     */

    /**
     * 展开输入框监听 -- 开始
     */

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. With no focused view, panels close by touch position; with
        // a focused view that WCommonUtil says should lose input, both panels and the keyboard
        // close. The event is always passed on to super.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v == null) {
                isHideKeyboard(ev)
            } else if (WCommonUtil.isShouldHideInput(v, ev)) {
                postFaceView.visibility = View.GONE
                binding.layoutMore.visibility = View.GONE
                Util.hideKeyboard(binding.editText)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch y with the window y of the bottom controls; a touch at or above them
     * closes whichever panel is open, checking the emoji panel first, so one touch closes at most
     * one panel.
     */
    private fun isHideKeyboard(event: MotionEvent) {
        if (postFaceView.visibility == View.VISIBLE) {
            val l = intArrayOf(0, 0)
            bottomControls.getLocationInWindow(l)
            val top = l[1]
            if (event.y <= top) {
                postFaceView.visibility = View.GONE
            }

        } else if(binding.layoutMore.visibility == View.VISIBLE) {
            val l = intArrayOf(0, 0)
            bottomControls.getLocationInWindow(l)
            val top = l[1]
            if (event.y <= top) {
                binding.layoutMore.visibility = View.GONE
            }
        }

    }

    /**
     * 展开输入框监听 -- 结束
     */
    /**
     * 输入聊天信息 -- 开始
     */
    private fun chatIsFocused(editText: EditText = binding.editText) {
        // Any running timer is stopped first, so at most one is active. No timer starts while the
        // service layout is visible, the field lacks focus or the text is empty.
        stopTimer()
        if (binding.inService.layoutService.visibility != View.GONE || !editText.isFocused
            || TextUtils.isEmpty(editText.text)
        ) {
            return
        }
        timer = Timer()
        // The first run is immediate, then it repeats every 1000 ms and sends the current text.
        // The task stops itself once the field loses focus.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (editText.isFocused) {
                    control?.sendFocusedMsg(editText.text.toString())
                } else {
                    stopTimer()
                }
            }
        }, 0, 1000)
    }

    /**
     * Cancels the timer and nulls the reference, which lets onTextChanged start a new one on the
     * next edit.
     */
    internal fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 输入聊天信息 -- 结束
     */

    private fun clickMenuJump(bean: CustomerBtnMenuBean) {
        // The click is reported before any action, and an unlisted click_type is only reported.
        viewModel.customerClickMenu(sessionId, chatId, bean.menu_id)
        when (bean.click_type) {
            2 -> { // 转人工
                viewModel.transferHuman(chatId)
            }
            3 -> { // 服务评价
                CommentDialog(this, chatId, viewModel).show()
            }
            4 -> { // 打开网页
                // The chat id and the clicked bean are serialized with Gson and passed as extra
                // info to the web page.
                val expandInfoBean = ExpandInfoBean(chatId, bean)
                PublicWebActivity.start(
                    url = bean.string_param,
                    isAddArgument = true,
                    expandInfo = gson.toJson(expandInfoBean)
                )
            }
            5 -> {
                JumpUtils.jump(-1, bean.string_param)
            }
            6 -> {
                // Opens FAQ details by data_id with faqType 1, while click_type 7 below passes
                // data_id as a template id, defaulting to 0 when null.
                FaqDetailsActivity.start(faqId = bean.data_id, faqType = 1, fromType = 2)
            }
            7 -> {
                FaqDetailsActivity.start(templateId = bean.data_id ?: 0, fromType = 3)

            }
        }
    }
    /**
     * RecyclerView条目显示监听 -- 开始
     */

    private val recyclerScrollListener = object : RecyclerView.OnScrollListener(){
        // When scrolling stops, read receipts go out for the whole range gathered during the
        // scroll, and the range is then reset.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            rvNewState = newState
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                filterUnreadReceive(rvStartPosition, rvEndPosition)
                rvStartPosition = -1
                rvEndPosition = -1
            }
        }

        // Closes any open popup on every scroll. While the list moves it widens the stored range,
        // lowest start and highest end, so items passed during a fling are still reported. If it
        // is already idle, the visible range is reported at once.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            adapter.closePop()
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            // 获取可见view的位置
            layoutManager?.let {
                // 保证开始位置不大于结束位置
                var startPosition: Int = it.findFirstVisibleItemPosition()
                var endPosition: Int = it.findLastVisibleItemPosition()
                // Swaps the two values without a temporary: start 7 and end 3 give end 10, then
                // start 3, then end 7.
                if (startPosition > endPosition) {
                    endPosition += startPosition
                    startPosition = endPosition - startPosition
                    endPosition -= startPosition
                }
                if (rvNewState == RecyclerView.SCROLL_STATE_IDLE) {
                    filterUnreadReceive(startPosition, endPosition)
                    rvStartPosition = -1
                    rvEndPosition = -1
                } else {
                    if (rvStartPosition == -1 || startPosition < rvStartPosition) {
                        rvStartPosition = startPosition
                    }
                    if (endPosition > rvEndPosition) {
                        rvEndPosition = endPosition
                    }
                }
                // This flag decides later auto-scrolling in receive and in the observers.
                scrollToBottom =  endPosition >= adapter.itemCount - 1
            }
        }
    }

    /**
     * The range is inclusive and -1 means nothing was recorded. Only messages not sent by this
     * session and whose itemType is not 2 are kept, then those with read_num 0, msg_type not 16,
     * 17 or 18, and msg_status not 7 or 8 are sent as one read-receipt batch.
     */
    @Synchronized
    private fun filterUnreadReceive(startPosition: Int, endPosition: Int) {
        if (startPosition != -1 && endPosition != -1) {
            val unReadList = adapter.data.slice(startPosition..endPosition).filter {  msgBean ->
                (this.sessionId != msgBean.sender && msgBean.itemType != 2)
            }

            val unreadSend = unReadList.filter { msb ->
                msb.read_num == 0 &&
                        (msb.msg_type != 16 &&
                                msb.msg_type != 18 &&
                                msb.msg_type != 17) &&
                        msb.msg_status != 8 &&
                        msb.msg_status != 7
            }
            if (unreadSend.isNotEmpty()) {
                control?.sendReadReceiveMsg(unreadSend)
            }
        }
    }

    /**
     * RecyclerView条目显示监听 -- 结束
     */

    private fun lastItemIsVisible(): Boolean {
        // When the user is at the bottom by the scroll flag, the answer is true without checking
        // which items are fully visible.
        if(scrollToBottom) return true
        return binding.recyclerView.layoutManager?.let {
            if (it is LinearLayoutManager) {
                it.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
            } else false
        } ?: false
    }

    /**
     * Scrolls to the last data index; opening a panel and raising the keyboard both lead here.
     */
    private fun rvScrollToPosition() {
        WCommonUtil.wLog("执行滚动到底部")
        binding.recyclerView.scrollToPosition(adapter.data.size - 1)
    }
    /**
     * Cleanup runs after super: it removes pending control handler work, stops the token timer,
     * drops the three registered listeners and the socket listener, and closes the connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        control?.handler?.removeCallbacksAndMessages(null)
        control?.stopUpdateTokenTimer()
        StarChatUtil.getInstance().unRegisterReceiveMessageListener(this)
        StarChatUtil.getInstance().unregisterMessageStatusListener(this@NewChatActivity)
        StarChatUtil.getInstance().unregisterOfflineMessageListener(this@NewChatActivity)
        WCommonUtil.wLog("聊天界面执行-onDestroy")
        SocketUtil.getInstance(this).setWebSocketClientListener(null)
        SocketUtil.getInstance(activity).closeConnect(true)
    }

    /**
     * Hides the keyboard and stops the typing timer, so nothing is sent while the screen is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        binding.editText.let {
            WCommonUtil.hideKeyboard(it)
        }
        stopTimer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The adapter gets only a landscape flag.
        adapter.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /*接收消息*/
    override fun receive(receiveMsg: Message?) {
        // The work runs on the UI thread. Own messages are dropped except msg_type 7 and 18, and
        // messages from other chats are dropped. Type 10 update notices refresh the buttons
        // instead of being shown. Any other message first triggers a gap check, which always
        // returns true, and is then appended.
        receiveMsg?.let { msg ->
            runOnUiThread {
                // 0.自己发送的消息不处理
                // msg_type = 18 的消息即使是用户发的，双端都要主动推的，所以这里把这种消息添加进来
                if (sessionId == msg.sender && msg.msg_type != 7 && msg.msg_type != 18)
                    return@runOnUiThread

                if (msg.chatId != chatId) return@runOnUiThread
                // msg_type == 10 且 content 为 update_button_list 或 flow_complaint_finished 时刷新底部按钮
                if (msg.msg_type == 10 && ("update_button_list".equals(msg.content) || "flow_complaint_finished".equals(msg.content))){
                    viewModel.customerBottomBtn(msg.chatId)
                }else if (seqIsContinuous(msg.seq)) {
                    adapter.addDataMsg(msg)
                    // Appending scrolls only when the user was at the bottom, except that msg_type
                    // 18 always scrolls; msg_type 19 below scrolls whatever branch ran.
                    if (lastItemIsVisible() ||  msg.msg_type == 18) {
                        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
                if(msg.msg_type == 19){
                    rvScrollToPosition()
                }
            }
        }
    }

    /**
     * Re-logs in once and then resends the failed message. A message with a byte payload goes
     * through sendMessage with that payload, otherwise through sendMsg; nothing is resent when
     * login fails or the message is null.
     */
    override fun reLogin(msg: Message?, byteArray: ByteArray?) {
        if (isRqLoginCustomer) return
        isRqLoginCustomer = true
        viewModel.loginCustomer { result ->
            isRqLoginCustomer = false
            if (result != null && msg != null) {
                if (byteArray != null) {
                    SocketUtil.getInstance(this).sendMessage(msg, 0, byteArray)
                } else {
                    SocketUtil.getInstance(activity).sendMsg(msg, 1)
                }
            }
        }
    }

    @Synchronized
    override fun updateStatus(updateMsg: Message?) {
        // Runs synchronized with the gap check. Updates with an empty message_id are ignored
        // unless they belong to this chat.
        updateMsg ?: return
        // message_id 为空且 chatId 不一致时不处理
        if (TextUtils.isEmpty(updateMsg.message_id) && updateMsg.chatId != chatId) return
        var replyUpdate = false
        adapter.data.let { listMsg ->
            if (16 == updateMsg.msg_type && updateMsg.chatId == chatId) {
                // For a msg_type 16 update in this chat, each message whose reply_seq equals the
                // updated seq has reply_seq negated: 42 becomes -42, so the same update no longer
                // matches it.
                val findSeq = listMsg.filter {
                     updateMsg.seq == it.reply_seq
                }
                if (findSeq.isNotEmpty()) {
                    replyUpdate = true
                    findSeq.forEach {
                        val position: Int = listMsg.indexOf(it)
                        if (position > -1) {
                            it.reply_seq = -it.reply_seq
                            listMsg[position] = it
                        }
                    }
                }
            }

            // The target is matched by message_id first, then by seq among messages that are
            // neither failed nor loading.
            var index = listMsg.indexOfLast { it.message_id == updateMsg.message_id }
            if(index == -1){
                index = listMsg.indexOfLast {
                    (it.seq == updateMsg.seq && Constants.SEND_MESSAGE_FAILED != it.msg_status &&
                            it.msg_status != Constants.SEND_MESSAGE_LOADING)
                }
            }

            if (-1 != index) {
                val findBean: Message = listMsg[index]
                // Only a positive sendTime or seq overwrites the stored value, and status 0 leaves
                // the status as it was.
                if (updateMsg.sendTime > 0) findBean.sendTime = updateMsg.sendTime
                if(16 == updateMsg.msg_type){
                    findBean.msg_type = updateMsg.msg_type
                }else{
                    findBean.hint = updateMsg.hint
                    findBean.read_num = updateMsg.read_num
                    val status = updateMsg.msg_status
                    if (updateMsg.seq > 0) findBean.seq = updateMsg.seq
                    // The first change to success runs the gap check in send mode, measuring from
                    // the second-to-last message, since the last one is normally the message just
                    // sent.
                    if (Constants.SEND_MESSAGE_SUCCESS == status && Constants.SEND_MESSAGE_SUCCESS != findBean.msg_status) {
                        // 检查是否断联，进行处理
                        seqIsContinuous(findBean.seq, true)
                    }
                    if (status != 0) findBean.msg_status = status
                }
                // The data is changed on the calling thread and the views are refreshed on the UI
                // thread; a full refresh is used whenever reply marks changed, because those rows
                // can be anywhere in the list.
                runOnUiThread {
                    if(replyUpdate){
                        adapter.notifyDataSetChanged()
                    }else{
                        adapter.notifyItemChanged(index, findBean)
                    }
                }
            }else if(replyUpdate){
                runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /*要拉取的数据是否断联 sendSendCall:是否本机发送的消息断联*/
    @Synchronized
    private fun seqIsContinuous(cSeq: Long, sendSendCall: Boolean = false): Boolean {
        val listMsg  = adapter.data
        val size = listMsg.size
        if (size > 0 && !sendSendCall || sendSendCall && size > 1) {
            val findLastBean: Message = if (!sendSendCall) listMsg[size - 1] else listMsg[size - 2]
            val repairSeq =
                if (findLastBean.seq > 0) findLastBean.seq else listMsg[size - 1].presetSeq
            val pageSize = cSeq - repairSeq
            WCommonUtil.wLog("isSend：$sendSendCall>>是否有丢消息pageSize：$pageSize>>>listMaxSeq:$repairSeq>>>>seq:${findLastBean.seq}》》》cSeq：$cSeq")
            if (pageSize > 1) {
                viewModel.getMessageRecords(
                    this,
                    chatId,
                    pageSize.toInt() - 1,
                    minSeq,
                    cSeq - 1,
                    oldList = listMsg
                )
            }
        }
        return true
    }
    /*滚动到对应消息的位置，不在当前列表时拉取历史消息*/
    fun toSeqPosition(cSeq: Long) {
        val needData = adapter.data
        val index = needData.indexOfFirst { cSeq == it.seq && !(1 == it.msg_status || 4 == it.msg_status) }
        if (index != -1) { //在当前列表找到对应消息
            binding.recyclerView.scrollToPosition(index)
            return
        }
        val position = needData.size
        rollingSeq = cSeq
        lastSeq = needData[0].seq
        msgPositionPageSize = lastSeq - cSeq
        loadingShow()
        viewModel.getHistoryMessages(
            activity,
            chatId,
            position,
            msgPositionPageSize.toInt(),
            minSeq,
            lastSeq - 1
        )
    }

    /**
     * 消息操作回调：重新编辑、引用回复、滚动到对应Seq位置
     */
    private val publicListener = object : PublicCallback {
        // Null content is ignored. Type 1 puts the text back for editing along with its quote,
        // type 2 quotes the message, and type 3 scrolls to the message's seq.
        override fun back(type: Int, content: Any?) {
            if (content == null) {
                return
            }
            // 1重新编辑
            if (type == 1) {
                val msgbean = content as Message
                binding.editText.let {
                    it.setText(msgbean.content)
                    if (it.text.isNotEmpty()) {
                        // The cursor is moved to the end in a posted runnable, and any exception
                        // from setSelection is caught and printed.
                        it.post {
                            try {
                                it.setSelection(it.text.length)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                replyMsg = msgbean.reply_msg
                initReply()
                // 2引用回复
            } else if (type == 2) {
                replyMsg = content as Message
                initReply()
            }else if (type == 3){// 3滚动到对应Seq位置
                content.let {
                    val messageBean = content as Message
                    toSeqPosition(messageBean.seq)
                }

            }
        }
    }
}
