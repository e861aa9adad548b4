// Stand-in for com.appsflyer.AFInAppEventType (AppsFlyer).
package com.appsflyer;

public interface AFInAppEventType {
    String LEVEL_ACHIEVED = "af_level_achieved";
    String COMPLETE_REGISTRATION = "af_complete_registration";
    String LOGIN = "af_login";
    String PURCHASE = "af_purchase";
    String INVITE = "af_invite";
    String SHARE = "af_share";
}
