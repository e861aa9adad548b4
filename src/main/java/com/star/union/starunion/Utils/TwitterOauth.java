/*
 * Runs Twitter's OAuth 2.0 authorization-code flow in a browser, using a plain PKCE code
 * challenge, through a lazily created shared instance. startOauth reads the client id and redirect
 * URI from resources and generates a fresh ten-character challenge. It then builds the authorize
 * URL and opens it with the stock browser, then the Twitter app, then any handler, in that order.
 * The Intent that carries the redirect must be passed to getAuthResult. That method checks the
 * redirect prefix, drops a repeat for the same challenge, and hands the code, the challenge and
 * the redirect URI to the listener that startOauth stored, as a JSON string. All flow state lives
 * in fields set by startOauth, so getAuthResult reports nothing until startOauth has run.
 */
package com.star.union.starunion.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.star.union.elvator.Utils.StarResUtil;
import com.star.union.network.utils.Logger;

import java.security.SecureRandom;

public class TwitterOauth {

    private static TwitterOauth instance;
    private String clientId;
    private String redirectUri;
    private String codeChallenge;
    /**
     * Sixty-two letters and digits, so a generated challenge is URL-safe and goes into the
     * authorize URL without encoding.
     */
    private final String charsetStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private final String twitterPackageName = "com.twitter.android";
    private final String browserPackageName = "com.android.browser";
    private TwitterOAuthListener oauthListener;
    /**
     * Challenge of the last redirect already handled. It starts at "-1", which no generated
     * challenge can equal because those hold only letters and digits, so the first redirect is
     * never taken as a repeat.
     */
    private String lastCodeChallenge = "-1";

    public interface TwitterOAuthListener {
        void onSuccess(String content);

        void onFail(Integer code, String msg);
    }

    /**
     * Picks count characters uniformly from charsetStr with SecureRandom; with count 10 there are
     * 62^10 possible results.
     */
    private String generateRandomString(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(charsetStr.charAt(random.nextInt(charsetStr.length())));
        }
        return builder.toString();
    }

    public TwitterOauth() {
    }

    public synchronized static TwitterOauth getInstance() {
        if (instance == null) {
            instance = new TwitterOauth();
        }
        return instance;
    }

    public void getAuthResult(Intent intent) {
        Logger.d("Twitter 执行getAuthResult");
        if (intent != null && intent.getData() != null) {
            // With no listener the redirect is ignored before lastCodeChallenge changes, so a
            // later call made after a listener is set can still handle it.
            if (oauthListener == null) return;
            try {
                Logger.d("Twitter getAuthResult");
                // Intents whose data does not start with redirectUri are ignored. If redirectUri
                // is still null, startsWith throws and the catch below only logs.
                if (intent.getData().toString().startsWith(redirectUri)) {
                    String code = intent.getData().getQueryParameter("code");
                    Logger.d("Twitter-OAuth--授权成功");
                    // Appending "" turns a null field into "null" so the comparison cannot throw.
                    // The challenge is recorded before the code is checked, so after one redirect,
                    // whether success or cancel, further redirects are dropped until startOauth
                    // generates a new challenge.
                    if ((lastCodeChallenge + "").equals(codeChallenge + "")) {
                        Logger.d("Twitter-OAuth-重复回调");
                        return;
                    } else {
                        lastCodeChallenge = codeChallenge;
                    }
                    if (code != null) {
                        // The challenge is returned with the code because, with the plain method,
                        // the same value has to be sent as the verifier when the code is
                        // exchanged.
                        String jsonData = "{\"auth_code\":\"" + code + "\",\"code_challenge\":\"" + codeChallenge + "\",\"redirect_uri\":\"" + redirectUri + "\"}";
                        oauthListener.onSuccess(jsonData);
                    } else {
                        // A redirect without a code is reported as -99. The other failure codes
                        // are -97 for a missing client id and -98 for an exception in startOauth.
                        oauthListener.onFail(-99, "用户点击取消授权");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d("Twitter getAuthResult 异常：" + e.getMessage());
            }
        }
    }

    /**
     * 开始授权
     */
    public void startOauth(Context activity, TwitterOAuthListener listener) {
        try {
            // The listener is stored first so that both the catch below and a later getAuthResult
            // can report to it.
            oauthListener = listener;
            clientId = StarResUtil.getString(activity, "string", "star_twitter_client_id");
            if (TextUtils.isEmpty(clientId)) {
                Logger.d("请先配置twitter_client_id");
                listener.onFail(-97, "请先配置twitter_client_id");
            }
            String tmpUrl = StarResUtil.getString(activity, "string", "star_twitter_redirect_uri");
            if (TextUtils.isEmpty(tmpUrl)) {
                tmpUrl = activity.getPackageName() + ".star.twitter://";
            }
            redirectUri = tmpUrl;
            // A new challenge for each attempt, so the repeat check in getAuthResult accepts the
            // next redirect.
            codeChallenge = generateRandomString(10);
            Logger.d("启动Twitter--clientId：" + clientId + "\nredirectUri:" + redirectUri + "\ncodeChallenge:" + codeChallenge);
            // The values are inserted as they are. code_challenge_method=plain means the challenge
            // is sent unhashed, and state is always the literal "state".
            String oAuthUrl = "https://twitter.com/i/oauth2/authorize?response_type=code&client_id=" + clientId
                    + "&redirect_uri=" + redirectUri
                    + "&scope=tweet.read%20users.read%20offline.access&state=state&code_challenge=" + codeChallenge + "&code_challenge_method=plain";
            Logger.d("启动Twitter授权地址：" + oAuthUrl);

            //通过系统浏览器启动
            if (activity.getPackageManager().getLaunchIntentForPackage(browserPackageName) != null) {
                Logger.d("通过系统浏览器启动Twitter授权");
                // setPackage limits the intent to that one app. resolveActivity checks that the
                // app can open the URL, and if it cannot, control falls through to the next
                // option.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oAuthUrl));
                intent.setPackage(browserPackageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(activity.getPackageManager()) != null) { // 判断系统浏览器是否可以启动
                    ContextCompat.startActivity(activity, intent, null);
                    return;
                }
                Logger.d("通过系统浏览器启动Twitter授权-无法启动");
            }
            //通过X-APP方式启动
            if (activity.getPackageManager().getLaunchIntentForPackage(twitterPackageName) != null) {
                Logger.d("通过X启动Twitter授权");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oAuthUrl));
                intent.setPackage(twitterPackageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(activity.getPackageManager()) != null) { // 判断X应用是否可以启动
                    ContextCompat.startActivity(activity, intent, null);
                    return;
                }
                Logger.d("通过X启动Twitter授权-无法启动");
            }
            //通过默认浏览器启动
            Logger.d("通过系统启动Twitter授权");
            // Last resort: an intent not tied to a package lets the system choose any handler. If
            // none can be started, the exception is caught below and reported as -98.
            ContextCompat.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(oAuthUrl)), null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("启动Twitter授权异常：" + e);
            // Reports -98 with the exception message.
            listener.onFail(-98, e.getMessage());
        }
    }

}
