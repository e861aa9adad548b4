/*
 * Event-tracking plugin contract that extends the shared init contract. It has generic named
 * events with a value map, and fixed events for register, login, level, share, invite and pay. It
 * also has consent flags, an AppsFlyer ID getter, and Firebase, Adjust, purchase and tt-prefixed
 * reporting methods.
 */
package com.star.union.network.plugin.interfaces;

import android.content.Context;

import java.util.Map;

public interface IElvaTorEvent extends IElvaTorPlugin {

    void trackEvent(Context context, String eventName, Map<String, Object> values);

    void trackRegister(Context context, String method);

    void trackLogin(Context context);

    void trackLevel(Context context, String method, String level);

    /**
     * 分享
     * @param context
     * @param method，比如选择了哪个渠道分享出去，就是哪个渠道的key，比如facebook
     */
    void trackShare(Context context, String method);
    void trackInvite(Context context);
    void trackPay(Context context, String contentId, String contentName, String contentType, String success, String orderId, String currency);

    /**
     * 设置协议与授权状态
     * @param protocol
     * @param trackingAuthorize
     * @param personalizedAd
     * @param cat
     */
    void setProtocolState(boolean protocol, boolean trackingAuthorize, boolean personalizedAd, boolean cat);

    /**
     * 获取AppsFlyer ID
     * @param context
     * @return
     */
    String getAppsFlyerId(Context context);

    /**
     * 发送Firebase埋点事件
     * @param key
     * @param param
     */
    void fireBaseEvent(String key, String param);
    /**
     * Overload of fireBaseEvent that takes an extra sub-parameter alongside the key and value.
     */
    void fireBaseEvent(String key, String param, String subParam);
    void adjustEvent(String key, String param);

    /**
     * Price is a double here and in ajPurchase, while ttCheckoutEvent takes an int price.
     */
    void purchase(String sku, String skuDescription, double price, String RMB, String orderId);

    void ajPurchase(String sku, String skuDescription, double price, String RMB, String orderId);

    void ttCheckoutEvent(String sku, String skuDescription, int price, String currency);
    void trackTTEvent(String sku, String skuDescription);
}
