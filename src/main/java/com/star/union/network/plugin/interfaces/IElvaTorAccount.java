/*
 * Account plugin contract that extends the shared init contract. It covers login, switching
 * accounts and verifying by channel, payments reported through OnPayListener, loading SKU and
 * subscription details, and sharing. It also takes the host Activity's resume and activity-result
 * hooks.
 */
package com.star.union.network.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface IElvaTorAccount extends IElvaTorPlugin {

    void login(String channel, int login);

    void loginNewAccount();

    void verifyAccount(String channel, int login);

    boolean isBindChannel(int login);

    void pay(String paymentChannel, String productId, String productName, String price, String extParam, OnPayListener onPayListener);

    void showLoginDialog(Activity activity);

    void loadSubsDetail(List<String> subscribe);

    void loadAllSku(List<String> inapp);

    /**
     * 分享
     * @param content
     */
    void share(Activity act, String content);


    /**
     * 在Activity的onResume里面调用
     */
    void onResume();//一般是activity的onResume()

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
