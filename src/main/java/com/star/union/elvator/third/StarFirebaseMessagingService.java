/*
 * Handles Firebase push messages and token refreshes. An incoming message first reports its id to
 * ElvaTorSDK with status 4. If the data payload then carries a non-empty "body" string, that
 * string is parsed as JSON and its string form goes to each registered listener's unReadMessage. A
 * new token goes to AppsFlyer for uninstall tracking, then to each listener's onNewToken, and last
 * to ThirdChat.
 */
package com.star.union.elvator.third;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.star.union.starunion.third.ThirdChat;

/**
 * Receives Firebase pushes and token changes and fans both out to every listener registered with
 * ElvaTorSDK.
 */
public class StarFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            Logger.d("接收到Firebase 推送消息:" + message.getData().size());
            // The status report comes before the payload is inspected, so it is sent even for
            // messages with no data or no body.
            ElvaTorSDK.getInstance().uploadMsgStatus(message.getMessageId(), 4);
            if (message.getData().size() > 0) {
                String message_data = message.getData().get("body");
                if (TextUtils.isEmpty(message_data)) {
                    Logger.d("没有解析到消息未读数据！！");
                    return;
                }
                // A body that is not valid JSON throws JSONException here; the catch below absorbs
                // it, so no listener hears about that message.
                JSONObject jsonObject = new JSONObject(message_data);
                Logger.d("接收到客诉未读消息提醒：" + jsonObject.toString());
                List<IElvaTorListener> listenerList = ElvaTorSDK.getInstance().getElvaTorListeners();
                for (int i = 0; i < listenerList.size(); i++) {
                    // Listeners get the re-serialized JSON, not the raw body text.
                    listenerList.get(i).unReadMessage(jsonObject.toString());
                }
            }
            if (message.getNotification() != null) {
                message.getNotification().getClickAction();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(),token);
        Logger.d("firebase token发生了变化：" + token);
        List<IElvaTorListener> listenerList = ElvaTorSDK.getInstance().getElvaTorListeners();
        for (int i = 0; i < listenerList.size(); i++) {
            listenerList.get(i).onNewToken(token);
        }
        ThirdChat.getInstance().setFireBaseToken(token);
    }
}
