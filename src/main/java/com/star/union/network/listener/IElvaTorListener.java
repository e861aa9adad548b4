/*
 * Callback contract through which results reach the host: initialisation, login, binding,
 * unbinding and verification outcomes, product and subscription detail loading, reward ad load and
 * play state, plus assorted account and status notices. Each ...Failed callback takes an int code
 * followed by message text. The success callbacks carry an AccountInfo, or a string for SKU and
 * subscription loading.
 */
package com.star.union.network.listener;

import com.star.union.network.AdConstants;
import com.star.union.network.entity.response.AccountInfo;

import org.json.JSONObject;

public interface IElvaTorListener {

    void onInit(int code, String msg);

    void onNewToken(String uid);

    void bindSuccess(AccountInfo uid);

    void bindFailed(int code, String msg);

    void unBindSuccess(AccountInfo s);

    void unBindFailed(int code, String msg);

    void cancelLogin();

    /**
     * Receives two placement strings, placement and placement1, together with the play state, a
     * reward flag and an int ad type.
     */
    void onRewardAdPlayStateChanged(String placement, AdConstants.RewardPlayState state, boolean reward, int adType, String placement1);

    void onRewardAdLoadStateChanged(String placement, AdConstants.RewardLoadState state);

    void updatePassWord(int code, String msg);

    void customerSdkInit(int code, String msg);

    void verifySuccess(String uid, AccountInfo result);

    void verifyFailed(int code, String msg);

    void verifyCancel();

    void loginSuccess(String uid, AccountInfo result);

    /**
     * Carries two message strings, Errormsg and ErrormsgData, after the code.
     */
    void loginFailed(int code, String Errormsg, String ErrormsgData);

    void uploadFileResult(int code, String msg);

    void cancelBind();

    void cancelUnBind();

    void unReadMessage(String response);

    void getEmailCode(int code);

    void isBindEmail(int code);

    void loadSkuSuccess(String skuDetails);

    void loadSubSuccess(String skuDetails);

    void loadSkuFailed(int code, String msg);

    void loadSubFailed(int code, String msg);

    void conversionData(JSONObject data);

    void networkDiagnostics(String diagnose);

    void verifyCode(int code, String msg);

    void checkBindStatus(int code);

    void needShowDma(boolean isShow);

    void deleteResult(int code);

    void mdaResponse(int code, int type);

    void deviceLevelCallback(int code, String msg, String classString);


    void loadBindInfo(AccountInfo accountInfo);

    void closeAuthRealName();
}
