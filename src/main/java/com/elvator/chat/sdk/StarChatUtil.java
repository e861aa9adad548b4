/*
 * Acts as a process-wide hub for the chat SDK. One lazily created instance holds a Context, a
 * rebuild flag, a single face-click callback and five listener lists. Callers register listeners
 * on the lists. The notify methods walk the matching list by index and hand the event to every
 * non-null entry in the order it was registered. Nothing here is synchronized, so all the lists
 * and fields are shared among callers without a lock.
 */
package com.elvator.chat.sdk;

import android.app.Application;
import android.content.Context;

import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.listener.FontSizeChangeListener;
import com.elvator.chat.sdk.listener.FriendDataChangeListener;
import com.elvator.chat.sdk.listener.MessageStatusListener;
import com.elvator.chat.sdk.listener.OfflineMessageListener;
import com.elvator.chat.sdk.listener.OnFaceClickListener;
import com.elvator.chat.sdk.listener.ReceiveMessageListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

/**
 * 客服工具类
 */

public class StarChatUtil {
    /**
     * Stays null until setContext is called, and getContext returns it as it is.
     */
    public Context context;

    /**
     * Defaults to false, and the code shown here only stores and returns it.
     */
    public boolean need_build_new_custom = false;

    /**
     * Does the same delegation as StarChatSdk.initApplication, but is reached through the
     * instance.
     */
    public  void initApplication(Application application){
        ChatApplication.Companion.init(application);
    }

    /**
     * This field is public and can be reassigned. If it is set to null, the next getInstance call
     * builds a new instance, and listeners registered on the old one are not carried over.
     */
    public  static StarChatUtil starChatUtil;
    /**
     * Creates the instance on the first call and returns that same object afterwards, as long as
     * starChatUtil is not reassigned.
     */
    public static StarChatUtil getInstance(){
        if(starChatUtil == null){
            starChatUtil = new StarChatUtil();
        }

        return  starChatUtil;
    }

    /**
     * Holds only one callback, so each setOnFaceClickListener call replaces the previous one.
     */
    private OnFaceClickListener onFaceClickListener;
    /**
     * kotlin.collections.ArrayDeque is a MutableList, so it supports the indexed get used by
     * notifyFontSizeChange, just like the ArrayList fields.
     */
    private List<FontSizeChangeListener> fontSizeChangeListeners = new ArrayDeque<>();
    private List<ReceiveMessageListener> receiveMessageListeners = new ArrayList<>();
    private List<MessageStatusListener> messageStatusListeners = new ArrayList<>();
    private List<FriendDataChangeListener> friendDataChangeListeners = new ArrayList<>();
    //离线消息通知回调
    private List<OfflineMessageListener> offlineMessageListenerList = new ArrayList<>();

    public Context getContext() {
        return context;
    }

    public OnFaceClickListener getOnFaceClickListener(){
        return onFaceClickListener;
    }

    public boolean isNeed_build_new_custom() {
        return need_build_new_custom;
    }

    public void notifyFontSizeChange(float value) {
        // size() is read again on every pass, so a listener added during a callback is also called
        // in the same pass. A removal shifts the later entries down by one.
        for (int i =0; i< fontSizeChangeListeners.size(); i++){
            FontSizeChangeListener fontSizeChangeListener = fontSizeChangeListeners.get(i);
            // The register methods accept null without checking, so null entries can sit in the
            // list and are skipped here.
            if(fontSizeChangeListener != null){
                fontSizeChangeListener.fontSizeChange(value);
            }
        }
    }

    public void notifyFriendDataChange() {
        for (int i =0; i< friendDataChangeListeners.size(); i++){
            FriendDataChangeListener friendDataChangeListener = friendDataChangeListeners.get(i);
            if(friendDataChangeListener != null){
                friendDataChangeListener.onFriendDataChange();
            }
        }
    }

    //为SDK提供 直接调用 通知 离线消息通知回调
    public void notifyOfflineMessageListener(String customId, Long removeId) {
        for (int i =0; i< offlineMessageListenerList.size(); i++){
            OfflineMessageListener offlineMessageListener = offlineMessageListenerList.get(i);
            if(offlineMessageListener != null){
                offlineMessageListener.offlineMessageListener(customId,removeId);
            }
        }
    }

    /**
     * Delivers the same Message object to every receive listener, in the order they were
     * registered.
     */
    public void notifyReceiveMessageListener(Message message) {
        for (int i =0; i< receiveMessageListeners.size(); i++){
            ReceiveMessageListener receiveMessageListener = receiveMessageListeners.get(i);
            if(receiveMessageListener != null){
                receiveMessageListener.receive(message);
            }
        }
    }

    /**
     * Each status listener gets the same Message instance, carrying whatever status its caller
     * set.
     */
    public void notifyUpdateMessageStatus(Message message) {
        for (int i =0; i< messageStatusListeners.size(); i++){
            MessageStatusListener messageStatusListener = messageStatusListeners.get(i);
            if(messageStatusListener != null){
                messageStatusListener.updateStatus(message);
            }
        }
    }

    /**
     * Adds without checking for duplicates, so a listener registered twice is notified twice per
     * event. The same rule holds for all the register methods.
     */
    public void registerFontSizeChangeListener(FontSizeChangeListener fontSizeChangeListener) {
        this.fontSizeChangeListeners.add(fontSizeChangeListener);
    }

    public void registerFriendDataChangeListener(FriendDataChangeListener friendDataChangeListener) {
        this.friendDataChangeListeners.add(friendDataChangeListener);
    }

    public void registerMessageStatusListener(MessageStatusListener messageStatusListener) {
        this.messageStatusListeners.add(messageStatusListener);
    }

    public void registerReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        this.receiveMessageListeners.add(receiveMessageListener);
    }

    public void registerOfflineMessageListener(OfflineMessageListener offlineMessageListener){
        this.offlineMessageListenerList.add(offlineMessageListener);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setNeed_build_new_custom(boolean need_build_new_custom) {
        this.need_build_new_custom = need_build_new_custom;
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * remove(Object) drops only the first equal entry, so a listener registered twice needs two
     * unregister calls. A listener that is not present leaves the list unchanged.
     */
    public void unRegisterFontSizeChangeListener(FontSizeChangeListener fontSizeChangeListener) {
        if(this.fontSizeChangeListeners.contains(fontSizeChangeListener)){
            this.fontSizeChangeListeners.remove(fontSizeChangeListener);
        }
    }

    public void unRegisterReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        if(this.receiveMessageListeners.contains(receiveMessageListener)){
            this.receiveMessageListeners.remove(receiveMessageListener);
        }
    }

    public void unregisterFriendDataChangeListener(FriendDataChangeListener friendDataChangeListener) {
        if(this.friendDataChangeListeners.contains(friendDataChangeListener)){
            this.friendDataChangeListeners.remove(friendDataChangeListener);
        }
    }

    public void unregisterMessageStatusListener(MessageStatusListener messageStatusListener) {
        if(this.messageStatusListeners.contains(messageStatusListener)){
            this.messageStatusListeners.remove(messageStatusListener);
        }
    }

    public void unregisterOfflineMessageListener(OfflineMessageListener offlineMessageListener){
        if(this.offlineMessageListenerList.contains(offlineMessageListener)){
            this.offlineMessageListenerList.remove(offlineMessageListener);
        }
    }
}
