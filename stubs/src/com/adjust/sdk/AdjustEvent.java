// Stand-in for com.adjust.sdk.AdjustEvent (Adjust v5).
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> partnerParameters = new LinkedHashMap<>(), callbackParameters = new LinkedHashMap<>();
    Double revenue;
    String currency, orderId;

    public AdjustEvent(String eventToken) { this.eventToken = eventToken; }

    /**
     * Stores any amount and currency, where Adjust checks them and keeps neither when invalid.
     */
    public void setRevenue(double revenue, String currency) { this.revenue = revenue; this.currency = currency; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public void addPartnerParameter(String key, String value) { partnerParameters.put(key, value); }

    public void addCallbackParameter(String key, String value) { callbackParameters.put(key, value); }
}
