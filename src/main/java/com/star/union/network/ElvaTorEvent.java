/*
 * Forwards tracking, attribution and purchase events to one IElvaTorEvent implementation chosen at
 * runtime. init loads the class by name through reflection, creates it with its no-argument
 * constructor and initialises it with the application and activity. Each tracking method then
 * delegates to that object. Until init succeeds the field stays null and each method does nothing,
 * except getAppsFlyerId, which returns an empty string. One eagerly created instance is shared
 * through getInstance.
 */
package com.star.union.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.star.union.network.plugin.ElvaTorBase;
import com.star.union.network.plugin.interfaces.IElvaTorEvent;

import java.util.Map;

/**
 * Singleton that forwards tracking calls to an IElvaTorEvent loaded by class name.
 */
public class ElvaTorEvent extends ElvaTorBase {
    private final static ElvaTorEvent instance = new ElvaTorEvent();
    /**
     * Set only by init. A failed load leaves the previous value in place.
     */
    private IElvaTorEvent event;

    public static ElvaTorEvent getInstance() {
        return instance;
    }

    @Override
    public boolean init(String className, Application application, Activity activity) {
        try {
            // Class.forName with newInstance needs an accessible no-argument constructor. A
            // missing class, a failing constructor or a class that does not implement
            // IElvaTorEvent ends in the catch, and init returns false.
            event = (IElvaTorEvent) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // This call runs outside the try, so an exception thrown by the plugin's own init reaches
        // the caller.
        event.init(application, activity);
        return true;
    }


    public void trackTTEvent(String eventName, String eventParams) {
        if (event != null)
            event.trackTTEvent(eventName, eventParams);
    }
    public void trackLogin(Context context) {
        if (event != null)
            event.trackLogin(context);

    }

    /**
     * Returns an empty string, not null, when no plugin is loaded.
     */
    public String getAppsFlyerId(Context context) {
        if (event != null)
            return event.getAppsFlyerId(context);
        else {
            return "";
        }
    }

    public void firebaseEvent(String eventName, String paramName, String paramValue) {
        if (event != null)
            event.fireBaseEvent(eventName, paramName, paramValue);
    }

    /**
     * The parameter named event shadows the field, so the field is reached through this.
     */
    public void firebaseEvent(String event, String value) {
        if (this.event != null)
            this.event.fireBaseEvent(event, value);
    }

    public void setProtocolState(boolean protocolCheck, boolean protocolPrivate, boolean protocolAg, boolean protocolAge) {
        if (event != null)
            event.setProtocolState(protocolCheck, protocolPrivate, protocolAg, protocolAge);
    }

    public void trackRegister(Context context,String channel) {
        if (event != null)
            event.trackRegister(context,channel);
    }

    public void trackEvent(Context context,String event, Map<String,Object> data){
        if (this.event != null)
            this.event.trackEvent(context,event,data);
    }
    public void trackInvite(Context context){
        if (this.event != null)
            this.event.trackInvite(context);
    }
    public void trackLevel(Context context,String id,String success){
        if (this.event != null)
            this.event.trackLevel(context,id,success);
    }
    public void trackPay(Context context,String orderId,String currency,String value,String sku,String channel,String sign){
        if (this.event != null)
            this.event.trackPay(context,orderId,currency,value,sku,channel,sign);
    }
    public void trackShare(Context context,String channel){
        if (this.event != null)
            this.event.trackShare(context,channel);
    }

    /**
     * ajPurchase and purchase take the same arguments but call separate plugin methods.
     */
    public void ajPurchase(String orderSN,String sku ,double saleAmount,String currencyCode,String remark){
        if (event != null)
            event.ajPurchase(orderSN,sku,saleAmount,currencyCode,remark);
    }
    public void adjustEvent(String eventToken ,String eventName){
        if (event != null)
            event.adjustEvent(eventToken,eventName);
    }

    public void purchase(String orderSN,String sku ,double saleAmount,String currencyCode,String remark){
        if (event != null)
            event.purchase(orderSN,sku,saleAmount,currencyCode,remark);
    }

    public void ttCheckoutEvent(String orderId,String currency,int num,String name){
        if (event != null)
            event.ttCheckoutEvent(orderId,currency,num,name);
    }

}
