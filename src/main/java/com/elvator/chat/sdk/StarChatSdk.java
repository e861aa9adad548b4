/*
 * Static entry point that passes the Application to ChatApplication's companion and returns
 * StarCustomerManage's shared instance.
 */
package com.elvator.chat.sdk;

import android.app.Application;

public class StarChatSdk {

    public static void initApplication(Application application) {
        ChatApplication.Companion.init(application);
    }

    public static StarCustomerManage getSdkApi() {
        return StarCustomerManage.Companion.getInstance();
    }
}
