// Stand-in for com.appsflyer.AFInAppEventParameterName (AppsFlyer).
package com.appsflyer;

public interface AFInAppEventParameterName {
    String LEVEL = "af_level";
    String SCORE = "af_score";
    String REVENUE = "af_revenue";
    String CONTENT_TYPE = "af_content_type";
    String CONTENT_ID = "af_content_id";
    String CONTENT = "af_content";
    String CURRENCY = "af_currency";
    String ORDER_ID = "af_order_id";
    String DESCRIPTION = "af_description";
}
