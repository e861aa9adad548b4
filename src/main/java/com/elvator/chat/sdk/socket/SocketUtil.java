/*
 * Manages a single process-wide chat WebSocket. It opens the connection with a token, sends a
 * heartbeat every 10 seconds through the helper's handler, moves to the next configured server
 * address when a connection closes, and reconnects. Each outgoing message is stored in sMessageMap
 * with its send time in seconds. A background scan every 5 seconds marks entries older than 10
 * seconds as failed in the database and UI. Server receipts in processingReceipt remove those
 * entries and set the success, recall, read or read-count state. getInstance must run first,
 * because it sets the static context, helper and handler that the other methods use.
 */
package com.elvator.chat.sdk.socket;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvator.chat.sdk.Constants;
import org.java_websocket.handshake.ServerHandshake;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.bean.Conversation;
import com.elvator.chat.sdk.bean.MsgInfoBean;
import com.elvator.chat.sdk.bean.ReceiptContentMsgBean;
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean;
import com.elvator.chat.sdk.common.listener.WebSocketClientListener;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.common.tools.ToastUtils;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.entity.Message;
import com.star.union.network.utils.Logger;
import com.elvator.chat.sdk.utils.Util;
import com.elvator.chat.sdk.vm.ChatViewModel;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketUtil {
    /**
     * IM地址
     */
    public static String SOCKET_URI = MConstant.INSTANCE.getSOCKET_BASE_URLS()[0];

    /**
     * Taken from SocketHelp in getInstance. It runs the heartbeat and the delayed reconnect from
     * switchRoute, so clearing all its callbacks cancels both.
     */
    private static Handler mHandler;

    /**
     * Created once in getInstance with this instance and the shared viewModel. It parses incoming
     * frames and tracks heartbeat replies and their timeout timer.
     */
    private static SocketHelp help;

    private static SocketUtil instance;

    private WebSocketClientListener webSocketClientListener;

    private static Context mContext;

    private ReLoginCustomListener reLoginCustomListener;

    public ConnectListener mConnectListener;

    /**
     * Called instead of sending when StarChatUtil reports that a new customer-service session is
     * needed. body is null when called from sendMsg and is the raw frame when called from
     * sendMessage with data.
     */
    public interface ReLoginCustomListener {
        /**
         * 需要重新建立客服时回调，在监听中可以重新登录
         */
        void reLogin(Message message, byte[] body);
    }

    public interface ConnectListener {
        /**
         * 网络连接状态
         */
        void connectStatus(int code, String error);
    }

    public void setReLoginCustomListener(ReLoginCustomListener reLoginCustomListener) {
        this.reLoginCustomListener = reLoginCustomListener;
    }

    public void setWebSocketClientListener(WebSocketClientListener webSocketClientListener) {
        this.webSocketClientListener = webSocketClientListener;
    }

    public void setConnectListener(ConnectListener mConnectListener) {
        this.mConnectListener = mConnectListener;
    }

    /**
     * Null before initWebSocket and after closeConnect. initWebSocket returns early while it is
     * set, so only one connection is built at a time.
     */
    public StarSocketClient client;

    /**
     * Incoming frames are dropped while this is empty.
     */
    public String chatID;
    private String token;

    public StarWebSocketClient webSocket;

    /**
     * Incremented on every heartbeat that finds the client not closed, and reset to 0 only in
     * onClose.
     */
    public int heartTimes = 0;//心跳超时计数
    private HandlerThread loadThread, batchReceiptThread;

    private Handler loadHandler, batchReceiptHandler;
    /**
     * Used only through execute. It runs the timeout scan, the batch-receipt flush and the
     * blocking reconnect, so none of them block a looper thread.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(3);

    /**
     * Maps a chat id to the seqs still waiting for a batched receipt. batchReceipt adds to it and
     * removes a chat's list once that list is sent.
     */
    private Map<String, List<Long>> maps = new HashMap<>();
    /**
     * Values are epoch seconds, matching the seconds arithmetic in the timeout scan.
     */
    public Map<String, Long> sMessageMap = new ConcurrentHashMap<>();//消息队列，用于超时判断
    /**
     * Keyed by message id. A type 16 receipt looks up the recalled message here for its seq and
     * chat id, then removes the entry.
     */
    public Map<String, Message> withdrawMsgMap = new HashMap<>();    //撤回消息
    /**
     * Keyed by message id. A type 17 receipt marks every message in the stored list with status 7,
     * then removes the entry.
     */
    public Map<String, UnreadReceiveMsgBean> readMsgMap = new HashMap<>();    //已读消息
    /**
     * Position in socketUrls. It wraps to 0 after the last entry, so with 3 addresses the sequence
     * is 0, 1, 2, 0.
     */
    private int cSocketUrlIndex = 0;
    private String[] socketUrls = MConstant.INSTANCE.getSOCKET_BASE_URLS();
    private static ChatViewModel viewModel = new ChatViewModel();

    /**
     * Starts the timeout loop once, guarded by loadHandler being set. The handler re-posts itself
     * every 5 seconds, and each tick hands the scan to the pool. As a result, a message fails
     * between roughly 10 and 15 seconds after it is sent.
     */
    private void checkSendMessageIsTimeOutTask() {
        if (loadHandler != null)
            return;
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                pool.execute(() -> {
                    // sMessageMap is a concurrent map that is also written by send and receipt
                    // paths on other threads, and entries are removed during this iteration.
                    for (Map.Entry<String, Long> stringLongEntry : sMessageMap.entrySet()) {//正在发送的消息队列
                        // Example: a message sent at second 100 survives a scan at 110 (10 is not
                        // greater than 10) and fails at 111 or later.
                        if ((System.currentTimeMillis() / 1000) - stringLongEntry.getValue() > 10) {//如果当前时间大于当时记录发送发送时间10秒
                            Message failedMessage = new Message();//创建一个新消息体
                            failedMessage.setMessage_id(stringLongEntry.getKey());//把消息体id取出来
                            Logger.d("消息发送超时：" + failedMessage.getMessage_id());
                            failedMessage.setMsg_status(Constants.SEND_MESSAGE_FAILED);//去更改当前消息为发送失败
                            StarChatUtil.getInstance().notifyUpdateMessageStatus(failedMessage);//UI刷新发送失败的时候，UI的消息状态
                            IMDataBase.getInstance(mContext).updateMsgStatus(failedMessage.getMessage_id(), failedMessage.getMsg_status());//然后更新数据库的消息状态
                            sMessageMap.remove(stringLongEntry.getKey());//从队列中移除掉已经设置为发送失败状态的消息id
                        }
                    }
                });
                // Rescheduling happens right after handing off the scan, without waiting for it to
                // finish. The loop therefore keeps ticking for the life of loadThread.
                loadHandler.sendEmptyMessageDelayed(0, 5 * 1000);
            }
        };
        loadHandler.sendEmptyMessage(0);
    }

    //批量回执线程
    private void batchReceiptTask() {
        if (batchReceiptHandler != null)
            return;
        batchReceiptThread = new HandlerThread(getClass().getSimpleName());
        batchReceiptThread.start();
        batchReceiptHandler = new Handler(batchReceiptThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each pass flushes every chat with pending seqs. batchReceipt
                            // removes the map entry, which modifies maps while
                            // this loop iterates over its keys; the catch below keeps the timer
                            // alive when that throws.
                            for (String s : maps.keySet()) {
                                if (maps.get(s).size() > 0) {
                                    batchReceipt(s, 0, true);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
                // The next flush is scheduled whether or not the current pass threw.
                batchReceiptHandler.sendEmptyMessageDelayed(0, 1 * 1000);
            }
        };
        batchReceiptHandler.sendEmptyMessage(0);
    }

    /**
     * The context is stored only on the first call, and later calls return the same instance while
     * ignoring their context.
     */
    public static synchronized SocketUtil getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new SocketUtil();
            help = new SocketHelp(context, instance, viewModel);
            mHandler = help.getMHandler();
        }
        return instance;
    }

    /**
     * 批量回执，缓存满20条立马发送
     *
     * @param chatId   chat_id
     * @param seq      消息的seq
     * @param timCheck 是否由定时任务触发
     */
    public synchronized void batchReceipt(String chatId, long seq, boolean timCheck) {
        // Appends the seq unless the call comes from the timer, sorts the list, and sends one
        // receipt covering the highest to lowest seq.
        List<Long> list = maps.get(chatId);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Timer calls pass seq 0, which is never added, so they only flush what is already queued.
        if (!timCheck) list.add(seq);
        maps.put(chatId, list);
        if (!timCheck) {
            // Below 20 queued seqs a normal call only stores the list. The 20th call for a chat
            // triggers the send.
            if (list.size() < 20)
                return;
            // The comparator sorts in descending order, so the first element is the highest seq.
            // Example: seqs 5, 9, 7 become [9, 7, 5], giving first 9 and last 5.
            Collections.sort(list, (o1, o2) -> {
                if (o1 > o2) {
                    return -1;
                } else {
                    return 1;
                }
            });
        } else
            Collections.sort(list, (o1, o2) -> {
                if (o1 > o2) {
                    return -1;
                } else {
                    return 1;
                }
            });
        // An empty list gives 0 for both bounds.
        long first = (!list.isEmpty() ? list.get(0) : 0);
        long last = 0;
        if (!list.isEmpty()) {
            last = list.get(list.size() - 1);
        }
        // When the socket is not open nothing is sent, and the chat's list is still removed below.
        if (client != null && client.isOpen()) {
            MsgInfoBean msgInfo = new MsgInfoBean();
            byte[] bytes = msgInfo.getReceiptMsg(chatId, MConstant.INSTANCE.getCusResultBean().getSession_id(), first, last);
            client.send(bytes);
        }
        maps.remove(chatId);
    }

    private void initWebSocket() {
        Logger.d("准备初始化Socket：" + client);
        // A token is required. Without one, a login-error toast is shown and no connection or
        // background loop is started.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.INSTANCE.showShortToast(mContext.getString(R.string.star_loginException), mContext);
            return;
        }

        if (client != null) return;
        // Both background loops start on the first successful initialisation and are guarded
        // against restarting on later reconnects.
        checkSendMessageIsTimeOutTask();
        batchReceiptTask();

        Logger.d("当前im服务器地址：" + SOCKET_URI);
        URI socketUri = URI.create("wss://" + SOCKET_URI);//使用wss
        // Cleared so that an open arriving for this new connection starts the heartbeat instead of
        // closing again.
        isCompletelyOffSocket = false;
        // A fresh id per connection. Every callback below compares clientId with it, so events
        // from an earlier, replaced client are ignored.
        String uid = UUID.randomUUID().toString();

        webSocket = StarWebSocketClient.Companion.getSocketClient(socketUri, uid, token, new SocketClientListener() {
            @Override
            public void onOpen(@NonNull ServerHandshake h, @NonNull String clientId) {
                Logger.d("socket连接成功，开启心跳检测--" + isCompletelyOffSocket + "\nuuid:" + clientId + "\nuid:" + uid);
                if (!uid.equals(clientId)) {
                    return;
                }
                // If closeConnect(true) ran while this connection was opening, the open is
                // answered by closing it.
                if (!isCompletelyOffSocket) {
                    startHeartRunnable();
                } else {
                    closeConnect(true);
                }
                if (webSocketClientListener != null) webSocketClientListener.onOpen(h);
            }

            @Override
            public void onMessage(@NonNull ByteBuffer b, @NonNull String clientId) {
                Logger.d("收到Socket消息--uuid：" + clientId + "\nuid:" + uid);
                if (!uid.equals(clientId)) {
                    return;
                }
                // Parsing is handed to SocketHelp only while a chat id is set.
                if (!TextUtils.isEmpty(chatID))
                    help.msgAnalysis(b);
                else {
                    Logger.d("收到消息当chatId为空，则不处理消息");
                }
            }

            @Override
            public void onClose(int code, @NonNull String reason, boolean remote, @NonNull String clientId) {
                Logger.d("socket断开了连接:code=" + code + "<<reason>>" + reason + "\nisCompletelyOffSocket:" + isCompletelyOffSocket + "\nuuid:" + clientId + "\nuid:" + uid);
                if (!uid.equals(clientId)) {
                    return;
                }
                if (webSocketClientListener != null) {
                    webSocketClientListener.onClose(code, reason, remote);
                }
                // A close resets the heartbeat counter, so a new connection starts counting from
                // zero.
                heartTimes = 0;
                //当没有client，并且处于完全断开状态时重连，否则切换路由
                if (client == null && isCompletelyOffSocket) {
                    reconnectWs();
                } else {
                    switchRoute();
                }
            }

            @Override
            public void onError(@NonNull Exception ex, @NonNull String clientId) {
                Logger.d("socket异常onError:" + ex + "\nuuid:" + clientId + "\nuid:" + uid);
                if (!uid.equals(clientId)) {
                    return;
                }
                if (webSocketClientListener != null) {
                    webSocketClientListener.onError(ex);
                }
            }
        });
        // Assigning client here makes the early return above block a second initialisation until
        // closeConnect clears it.
        client = webSocket.getClient();
    }

    /**
     * Stores the token, then builds the connection if none exists.
     */
    public void initWebSocket(String token) {
        this.token = token;
        initWebSocket();
    }

    /**
     * 接收消息之后回执
     */
    public void receipt(MsgInfoBean info) {
        // Type 3 messages are not acknowledged individually; group read receipts for them go
        // through batchReceipt.
        if (info.getType() != 3) {
            // When the socket is not open, the receipt is not sent and not queued.
            if (client != null && client.isOpen()) {
                byte[] bs = info.getReceiptMsg();
                client.send(bs);
            }
        }
    }

    public void loadOfflineMessage(String chat_id, long seq) {
        List<Message> messageList = IMDataBase.getInstance(mContext).getMaxSeqMessage(chat_id);
        String currentMessageIdAvatar = Util.hashKeyForDisk(MConstant.INSTANCE.getCusResultBean().getSession_id() + UUID.randomUUID().toString());
        if (seq == 0 && messageList.size() > 0) seq = messageList.get(0).getSeq();
    }

    /**
     * 消息回执处理
     */
    public synchronized void processingReceipt(MsgInfoBean info) {
        // Any exception in receipt handling, such as a missing map entry, is logged here and not
        // rethrown.
        try {
            ReceiptContentMsgBean receiptMsg = info.getReceiptMsgBean();
            String message_id = receiptMsg.getMessageID();
            int types = receiptMsg.getMSGType();
            Logger.d("消息回执:message_id: " + message_id + "  >>>seq:" + receiptMsg.getSEQ() + "\ngetTypeValue=" + receiptMsg.getType() + "\n>>getType:" + receiptMsg.getType() + "\nmsgType:" + types);
            // Removed before any branch, so every receipt for a message stops its timeout,
            // whatever the receipt type.
            sMessageMap.remove(message_id);
            Message message = new Message();
            // Recall receipt: the message type becomes 16 in the database and UI, using the seq
            // and chat id saved when the recall was sent.
            if (16 == types) { //消息撤回状态改变
                Message oldMsg = withdrawMsgMap.get(message_id);
                message.setMsg_type(types);
                message.setSeq(oldMsg.getSeq());
                message.setChatId(oldMsg.getChatId());
                message.setMessage_id(oldMsg.getMessage_id());
                IMDataBase.getInstance(mContext).updateReplySeq(message);
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
                withdrawMsgMap.remove(message_id);
                IMDataBase.getInstance(mContext).updateMessageType(message);
                return;
            } else if (17 == types) { //已读消息
                Logger.d("收到发送已读消息的回执 receiptMsg：" + receiptMsg);
                UnreadReceiveMsgBean unreadReceiveMsg = readMsgMap.get(message_id);
                List<Message> messages = unreadReceiveMsg.getListMsg();
                for (int i = 0, len = messages.size(); i < len; i++) {
                    Message lastMessage = messages.get(i);
                    message.setSeq(lastMessage.getSeq());
                    message.setChatId(lastMessage.getChatId());
                    message.setMessage_id(lastMessage.getMessage_id());
                    message.setMsg_status(7);
                    IMDataBase.getInstance(mContext).updateMsgStatus(lastMessage.getMessage_id(), 7);
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
                }
                readMsgMap.remove(message_id);
                return;
            }
            // The send time is copied only when it is positive, so a zero time does not overwrite
            // the stored one.
            if (info.getSendTime() > 0) {
                message.setSendTime(info.getSendTime());
            }
            message.setSeq(receiptMsg.getSEQ());
            message.setMessage_id(message_id);
            message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS);
            // Read receipt: the stored read count goes up by one and status becomes 8. Example:
            // read_num 2 becomes 3. Nothing else is updated.
            if (receiptMsg.getType() == 8) {
                Message lastMessage = IMDataBase.getInstance(mContext).queryByMessageId(message_id);//从数据库取出该消息
                message.setRead_num(lastMessage.getRead_num() + 1);//已读数量 +1
                message.setMsg_status(8);
                IMDataBase.getInstance(mContext).updateMsgStatusAndReadNum(message);
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
                return;
            } else {
                IMDataBase.getInstance(mContext).updateMessage(message);
            }
            //类型为3且不是单聊会话时，加入批量回执
            if (receiptMsg.getType() == 3) {
                Conversation conversation = IMDataBase.getInstance(mContext).queryByChatId(info.getChatID());
                if (conversation != null && !"oto".equals(conversation.getType())) {
                    batchReceipt(info.getChatID(), info.getSeq(), false);
                }
            }
            // Notified with status SEND_MESSAGE_SUCCESS and the server seq, after the database
            // update.
            StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
        } catch (Exception e) {
            Logger.d("处理回执相关异常：" + e);
        }
    }

    /**
     * Does nothing after a full shutdown. Otherwise it closes the current client and, one second
     * later, advances the address and builds a new connection.
     */
    private void switchRoute() {
        Logger.d("切换路由重连--" + isCompletelyOffSocket);
        if (isCompletelyOffSocket) return;
        closeConnect(false);
        mHandler.postDelayed(() -> {
            // With a single address the same one is reused.
            if (socketUrls.length > 1) {
                cSocketUrlIndex = cSocketUrlIndex + 1 >= socketUrls.length ? 0 : cSocketUrlIndex + 1;
                SOCKET_URI = socketUrls[cSocketUrlIndex];
            }
            initWebSocket();
        }, 1000);
    }


    /**
     * 心跳计数，超过3次则重启心跳任务
     */
    private void resetHeartTime() {
        // Example: the fourth call makes the count 4, which is above 3, so the heartbeat schedule
        // is cleared and re-posted 10 seconds later. The count is not reset here.
        heartTimes = heartTimes + 1;
        if (heartTimes > 3) {
            restartHeartRunnable();
        }
    }

    /**
     * true means a deliberate shutdown that stops heartbeats and reconnects, and false means a
     * close followed by a route switch. The finally block clears client and destroys the wrapper
     * even when close throws, so initWebSocket can build a fresh connection.
     */
    public void closeConnect(boolean isCompletelyOffSocket) {
        this.isCompletelyOffSocket = isCompletelyOffSocket;
        Logger.d("是否完全断开socket:" + isCompletelyOffSocket);

        try {
            if (client != null) {
                client.close();
            }
            stopHeartRunnable();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
            if (webSocket != null) {
                webSocket.onDestroy();
                webSocket = null;
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void stopHeartRunnable() {
        // Removes every pending callback on mHandler, including any delayed reconnect from
        // switchRoute, not only the heartbeat.
        mHandler.removeCallbacksAndMessages(null);
        help.stopTimer();
    }

    public void startHeartRunnable() {
        // The first heartbeat runs 10 seconds after the connection opens.
        mHandler.postDelayed(heartBeatRunnable, 1000 * 10);
        if (client != null && !client.isOpen()) {
            reconnectWs();
        }
    }

    private void restartHeartRunnable() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(heartBeatRunnable, 1000 * 10);
    }

    private void reconnectWs() {
        // Acts only when a client exists but is not open. The reconnect blocks, so it runs on the
        // pool after the pending heartbeat is cancelled.
        if (client != null && !client.isOpen()) {
            Logger.d("reconnectWs 开始重连");
            pool.execute(()->{
                try {
                    //发起重连
                    mHandler.removeCallbacks(heartBeatRunnable);
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void sendMessage(byte[] bytes) {
        if (client != null && client.isOpen()) {
            client.send(bytes);
        }
    }

    public void sendHeartBeat() {
        // After a full shutdown this stops the heartbeat instead of posting it. Otherwise a beat
        // runs right away.
        if (isCompletelyOffSocket) {
            stopHeartRunnable();
        } else {
            mHandler.post(heartBeatRunnable);
        }
    }

    public boolean isCompletelyOffSocket = false;

    /**
     * Each run stops after a full shutdown, reconnects a closed client, or counts and sends a
     * heartbeat and starts SocketHelp's reply timer. With no client at all it switches route.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (isCompletelyOffSocket) {
                stopHeartRunnable();
                return;
            } else if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    try {
                        //心跳计数
                        resetHeartTime();
                        if (client != null && client.isOpen()) {
                            help.setHeartBack(false);
                            help.setHeartTimeOutTimes(3);
                            client.send(help.getHeartbeatMsg());
                            help.startHeartOutTimer();
                        }
                    } catch (Exception e) {
                        Logger.d("心跳异常:" + e);
                        // A failed heartbeat send closes without a full shutdown. The next tick
                        // then finds client null and switches route.
                        closeConnect(false);
                    }
                }
            } else {
                switchRoute();
            }
            // Reschedules itself every 10 seconds after every branch except the full-shutdown
            // return.
            mHandler.postDelayed(this, 1000 * 10);
        }
    };


    /**
     * 发送消息
     */
    public void sendMsg(Message message) {
        sendMsg(message, 0);
    }

    /**
     * 普通消息发送
     */
    public void sendMsg(Message message, int preStatus) {
        // Nothing happens, not even a status update, when no client exists.
        if (client != null) {
            // The re-login listener takes over only when one is set. Without a listener the
            // message is sent normally.
            if (StarChatUtil.getInstance().isNeed_build_new_custom()) {
                if (reLoginCustomListener != null) {
                    reLoginCustomListener.reLogin(message, null);
                    return;
                }
            }
            Logger.d("发送消息》》Message_id：" + message.getMessage_id());

            if (client.isOpen()) {
                // Type 15 messages get no loading state, are not timed out, and are not marked
                // failed when the socket is closed.
                if (15 != message.getMsg_type()) {//类型15不显示loading
                    message.setMsg_status(Constants.SEND_MESSAGE_LOADING);//设置消息状态
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());//更新数据库的消息状态
                    // preStatus 1 skips the UI refresh but still updates the database.
                    if (preStatus != 1) StarChatUtil.getInstance().notifyReceiveMessageListener(message);//UI刷新
                    sMessageMap.put(message.getMessage_id(), System.currentTimeMillis() / 1000);//socket发送消息,消息队列添加
                }
                byte[] bytes = new MsgInfoBean().getCommonMsg(message);
                //发送消息
                client.send(bytes);//发送消息
            } else {
                if (15 != message.getMsg_type()) {
                    message.setMsg_status(Constants.SEND_MESSAGE_FAILED);//设置消息状态
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());//更新数据库状态
                    if (preStatus != 1)
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);//UI刷新
                }

            }
        }
    }

    /**
     * 消息发送，未连接时标记为待发送
     *
     * @param message   数据库消息集合对象
     * @param preStatus 为1时不刷新UI
     * @param data      待发送的消息
     */
    public Boolean sendMessage(Message message, int preStatus, byte[] data) {
        if (client != null) {
            if (StarChatUtil.getInstance().isNeed_build_new_custom()) {
                if (reLoginCustomListener != null) {
                    reLoginCustomListener.reLogin(message, data);
                    return false;
                }
            }
            // The send time is recorded before the open check. A message left as to-be-sent is
            // therefore still marked failed by the timeout scan about 10 seconds later unless a
            // receipt removes it.
            sMessageMap.put(message.getMessage_id(), System.currentTimeMillis() / 1000);//socket发送消息,消息队列添加
            int msgType = message.getMsg_type();//判断消息类型
            if (client.isOpen()) {//socket连接状态
                // Types 15, 16 and 17 are sent without changing the stored status or refreshing
                // the UI.
                if (17 != msgType && 15 != msgType && 16 != msgType) {
                    message.setMsg_status(Constants.SEND_MESSAGE_LOADING);//设置消息状态
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());//更新数据库的消息状态
                    if (preStatus != 1)
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);//UI刷新
                }
                //发送消息
                client.send(data);//发送消息

            } else {//socket未连接
                // Unlike sendMsg, a closed socket leaves the message as to-be-sent rather than
                // failed.
                if (15 != msgType && 17 != msgType && 16 != msgType) {
                    message.setMsg_status(Constants.SEND_MESSAGE_TO_BE_SENT);//设置消息状态
                    IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());//更新数据库状态
                    if (preStatus != 1)
                        StarChatUtil.getInstance().notifyReceiveMessageListener(message);//UI刷新
                }
            }
        }
        // Every path returns false, including a successful send.
        return false;
    }

    /**
     * 改变消息失败状态
     */
    public void setMsgFailed(Message message) {
        // The UI is notified before the database is updated, with the same failed status in both.
        message.setMsg_status(Constants.SEND_MESSAGE_FAILED);
        StarChatUtil.getInstance().notifyUpdateMessageStatus(message);
        IMDataBase.getInstance(mContext).updateMsgStatus(message.getMessage_id(), message.getMsg_status());
    }
}
