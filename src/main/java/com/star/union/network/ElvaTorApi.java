/*
 * Static HTTP client for the SDK's account, payment, email, share, questionnaire, ad and
 * open-platform calls. Most endpoint methods build a request entity, add a path to one of three
 * mutable base URLs and pass it to a shared transport helper: post, put, delete, get, postVerify,
 * postflex_Verify, firstAccount or uploadDeviceInfo. The helpers check connectivity, serialise the
 * entity with Gson, pass the JSON through RSAUtil.buildSign and send it synchronously on a lazily
 * built OkHttpClient. They then turn the reply into a ResponseWrapper, and on most failures return
 * an error wrapper instead of throwing. setDebug chooses the base URLs and should run before the
 * first request, because each cached client's failover interceptor is built with the URL values
 * current at that moment. Verification bodies can be written to a local SQLite log before sending,
 * and postVerify and backGroundTask remove them once the server answers with one of four accepted
 * codes.
 */
package com.star.union.network;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.star.union.network.entity.request.BindEmailRequest;
import com.star.union.network.entity.request.BindInfoRequest;
import com.star.union.network.entity.request.BindOrderRequest;
import com.star.union.network.entity.request.BindThirdRequest;
import com.star.union.network.entity.request.BuildAccountRequest;
import com.star.union.network.entity.request.CheckBindEmail;
import com.star.union.network.entity.request.CheckisBindEmail;
import com.star.union.network.entity.request.DataReport;
import com.star.union.network.entity.request.DeleteAccountRequest;
import com.star.union.network.entity.request.DeviceRequest;
import com.star.union.network.entity.request.EmailCodeRequest;
import com.star.union.network.entity.request.GetShareLinkRequest;
import com.star.union.network.entity.request.InitAdRequest;
import com.star.union.network.entity.request.LoginEmailRequest;
import com.star.union.network.entity.request.LoginRequestV2;
import com.star.union.network.entity.request.QrAuthorizerRq;
import com.star.union.network.entity.request.QuestionRequest;
import com.star.union.network.entity.request.ShareParamsRequest;
import com.star.union.network.entity.request.SkuIdRequest;
import com.star.union.network.entity.request.ThirdLoginRequest;
import com.star.union.network.entity.request.ThirdLoginV2Request;
import com.star.union.network.entity.request.UnBindEmailRequest;
import com.star.union.network.entity.request.UpdatePwdRequest;
import com.star.union.network.entity.request.VerifyEcRequest;
import com.star.union.network.entity.request.VerifyFlexRequest;
import com.star.union.network.entity.request.VerifyOrderRequest;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.entity.response.BindStatus;
import com.star.union.network.entity.response.InitAdResponse;
import com.star.union.network.entity.response.LogInfo;
import com.star.union.network.entity.response.MDAResponse;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.entity.response.PidResponse;
import com.star.union.network.entity.response.QuestionResponse;
import com.star.union.network.entity.response.ResponseWrapper;
import com.star.union.network.entity.response.ShareLinkResult;
import com.star.union.network.interceptor.RetryAndChangeUrlInterceptor;
import com.star.union.network.sqlite.SQLiteDB;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.NetUtils;
import com.star.sdk.network.http.RSAUtil;
import com.elvator.sdk.web.network.ElvaTorSSLSocketClient;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Headers;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ElvaTorApi {

    /**
     * Appends one row to the shared SQLite log, with the current time truncated to whole seconds
     * (5,999 ms becomes 5). Callers pass (url, signed body, extra key), and saveLog receives them
     * in the order (time, adjustJson, content, logContent). The method is static synchronized, so
     * concurrent writers queue on the class lock.
     */
    private static synchronized void saveOrderInfoToDB(String content, String logContent, String adjustJson) {
        SQLiteDB db = SQLiteDB.getInstance(ElvaTorSDK.getInstance().getApplication());
        long recordTime = System.currentTimeMillis() / 1000;
        db.saveLog(recordTime , adjustJson, content, logContent);
    }

    /**
     * Removes logged rows and returns the count that SQLiteDB reports. A non-empty content selects
     * deleteByContent, and only a null or empty content falls back to matching logContent, so the
     * two keys are never combined in one delete.
     */
    static int deleteOrderInfo(String content, String logContent) {
        SQLiteDB db = SQLiteDB.getInstance(ElvaTorSDK.getInstance().getApplication());
        if (!TextUtils.isEmpty(content))            {
            return db.deleteByContent(content);
        }
        return db.deleteByLogContent(logContent);
    }

    /**
     * Resends a body that is already signed, exactly as given and without calling buildSign again.
     * The SDK's retrying flag stays set for the whole call: every exit path clears it, whether
     * offline, non-200, parsed reply or thrown error.
     */
    static <T> ResponseWrapper<T> backGroundTask(String url, String body, String content) {
        ElvaTorSDK.getInstance().setIs_retrying(true);
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            ElvaTorSDK.getInstance().setIs_retrying(false);
            return wrapper;
        }
        Logger.i("back task request: url:" + url + ", body:" + body);
        // Uses the untagged getRequest and the shared main client, so the same interceptor chain
        // applies as for ordinary calls.
        Request request = BuildRequest.getRequest(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        OkHttpClient client = getHttpClient();
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                ElvaTorSDK.getInstance().setIs_retrying(false);
                // The retrying flag is cleared before the body is read, so a read or parse failure
                // caught below still leaves it false.
                String body_str = response.body().string();
                if (!TextUtils.isEmpty(body_str)) {
                    // The payload is parsed as String whatever T is, and no re-mapping into
                    // another class follows, unlike post.
                    Type type = new TypeToken<ResponseWrapper<String>>() {
                    }.getType();
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, type);
                    // info always receives the raw body here, even when the payload is null. The
                    // other helpers set it only after re-mapping.
                    res.setInfo(body_str);
                    // Any of these four codes deletes the log row through deleteOrderInfo, keyed
                    // by content, or by the body when content is empty. Any other code leaves the
                    // row in place.
                    if (res.getCode() == 20000
                            || res.getCode() == 90007
                            || res.getCode() == 90006
                            || res.getCode() == 90020) {
                        deleteOrderInfo(content, body);
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));
                    return res;
                }
            } else {
                ElvaTorSDK.getInstance().setIs_retrying(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ElvaTorSDK.getInstance().setIs_retrying(false);
        }
        // Reached on a non-200 status, on an empty 200 body or on a thrown error. None of these
        // paths sets a code or message on this wrapper.
        return wrapper;
    }

    /**
     * qUrl is appended without escaping as the hash query value of a fixed external transactions
     * endpoint. The result is the raw reply body, or an empty string on failure.
     */
    static String getIptCoinsPayResponse(String qUrl) {
        String url = "https://api.catappult.io/broker/8.20200101/transactions?hash=" + qUrl;
        return getIptCoinsPay(url);
    }

    /**
     * Builds a new client on every call instead of using the cached one. It has no interceptors
     * and no custom SSL setup, OkHttp's connection-failure retry is off, and connect, write and
     * read timeouts are 15 seconds each. A non-200 status or any thrown error yields "", so an
     * empty result means failure.
     */
    private static String getIptCoinsPay(String url) {
        String result = "";
        Request request = BuildRequest.getRequestG(url);
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).build();

        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                result = response.body().string();
            }
        } catch(Throwable e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Reads from the same SQLite log that saveOrderInfoToDB writes, passing 1 to selectLogs, and
     * returns the resulting LogInfo unchanged.
     */
    static LogInfo queryLogInfo() {
        return SQLiteDB.getInstance(ElvaTorSDK.getInstance().getApplication()).selectLogs(1);
    }

    /**
     * Only the formal branch of setDebug sets this flag, and no branch resets it, so once true it
     * stays true. firstAccount reads it to decide whether a non-200 reply may move on to the next
     * entry of server_url.
     */
    private static boolean isFormal = false;

    /*
    开放平台
     */
    public static String openGatewayTag = "openGateway";

    /**
     * Picks base URLs by environment name. Matching is exact and case-sensitive, so "release" or
     * null both end in the final else branch. Call this before the first request: the cached
     * clients receive the URL values current when they are first built. Endpoint URLs, by
     * contrast, are concatenated from the statics on every call.
     */
    public static void setDebug(String env) {
        if ("formal".equals(env)) {
            // The operation region comes from the SDK singleton. Only "cn" or "CN" gets the
            // four-host list, and any other value, null included, gets three hosts, because equals
            // is called on the literal.
            String env_ip = ElvaTorSDK.getInstance().getIp_address_operation();
             isFormal = true;
             if ("cn".equals(env_ip) || "CN".equals(env_ip)) {
                 server_url = new String[]{
                         "https://api.primary-host.example/",
                         "https://api.backup-host.example/",
                         "https://api.cdn-host.example/",
                         "https://api.accel-host.example/",
                 };
             } else {
                 server_url = new String[]{
                         "https://api.primary-host.example/",
                         "https://api.backup-host.example/",
                         "https://api.cdn-host.example/",
                 };
             }
             // The first list entry becomes the active base, and firstAccount moves along the rest
             // of the list on HTTP failure.
             SERVER_URL = server_url[0];
             // In the formal environment the open gateway always starts from the first entry of
             // Constants.OPEN_GATEWAY_BASE_URLS.
             SERVER_URL_OPEN_GATEWAY = Constants.OPEN_GATEWAY_BASE_URLS[0];
             SERVER_URL_SDK_GATEWAY = "https://sdkgw.primary-host.example/";
            Logger.d("当前服务器地址集合length：" + server_url.length);
        } else if ("Release".equals(env)) {

            // Release uses fixed hosts with no failover list: server_url and isFormal keep
            // whatever values they already had.
            SERVER_URL =  "https://api-rc.alt-host.example/";
            SERVER_URL_OPEN_GATEWAY = "https://gw-rc.alt-host.example/";
            SERVER_URL_SDK_GATEWAY = "https://api-rc.primary-host.example/";
        } else if ("Beta".equals(env)) {
            // This branch does not touch SERVER_URL_SDK_GATEWAY, so it keeps its previous value,
            // which is the field default when no earlier setDebug call changed it.
            SERVER_URL = "http://api.dev-env.example:30010/";
            SERVER_URL_OPEN_GATEWAY = "https://gw.dev-env.example/";
        } else {
            // Any name other than formal, Release or Beta lands here, null included.
            SERVER_URL = "https://api-pre.primary-host.example/";
            SERVER_URL_OPEN_GATEWAY = "https://gw-rc.alt-host.example/";
            SERVER_URL_SDK_GATEWAY = "https://api-pre.primary-host.example/";
        }
        initListUrls();
    }

    /**
     * These defaults apply until setDebug runs. All three are public and mutable, and
     * buildAccount_by_retry also overwrites SERVER_URL, so every later endpoint call built from
     * SERVER_URL follows that change.
     */
    public static String SERVER_URL =  "http://api.dev-env.example:30010/";
    public static String SERVER_URL_OPEN_GATEWAY = "https://gw.dev-env.example/";
    public static String SERVER_URL_SDK_GATEWAY = "https://api-rc.primary-host.example/";

    /**
     * Assigned only in the formal branch of setDebug and otherwise still null. firstAccount
     * indexes it only after checking isFormal, while getHttpClient passes it to the interceptor as
     * is, null included.
     */
    public static String[] server_url;
    private static void initListUrls() {
    }

    /**
     * Counter for the "i:" request tag in firstAccount, read and then incremented. The first
     * account call is tagged "i:0" and the next one "i:1".
     */
    private static int requestCounter = 0;

    /**
     * Main client, built once by getHttpClient. It is used by every helper here except
     * getIptCoinsPay and post calls that carry openGatewayTag.
     */
    private static OkHttpClient client;

    /**
     * Separate cached client whose failover interceptor is built with the open-gateway base URLs
     * instead of server_url.
     */
    private static OkHttpClient clientOpenGateway;

    /**
     * 初始化广告模块
     */
    static ResponseWrapper<InitAdResponse> initAdModule(String isSwitch) {
        // isSwitch goes straight into InitAdRequest, and post re-maps the payload into
        // InitAdResponse.
        Type returnType = new TypeToken<ResponseWrapper<InitAdResponse>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/ad_cfg", InitAdRequest.create(isSwitch), InitAdResponse.class, returnType);
    }

    /**
     * Goes through firstAccount rather than post, so in the formal environment a non-200 reply can
     * fail over to the next host. isCover picks the cover path, and the failover keeps that choice
     * by checking the URL suffix.
     */
    static ResponseWrapper<AccountInfo> buildAccount( boolean isCover) {
        if (isCover) {
            return firstAccount(SERVER_URL + "operation-api/app/account/cover", BuildAccountRequest.create(), AccountInfo.class);
        }
        return firstAccount(SERVER_URL + "operation-api/app/account", BuildAccountRequest.create(), AccountInfo.class);
    }

    /**
     * Overwrites the shared SERVER_URL before building the URL. The switch to serverUrl therefore
     * lasts for every later call that reads SERVER_URL, not only this retry.
     */
    static ResponseWrapper<AccountInfo> buildAccount_by_retry(boolean isCover, String serverUrl) {
        SERVER_URL = serverUrl;
        if (isCover) {
            return firstAccount(SERVER_URL + "operation-api/app/account/cover", BuildAccountRequest.create(), AccountInfo.class);
        }
        return firstAccount(SERVER_URL + "operation-api/app/account", BuildAccountRequest.create(), AccountInfo.class);
    }

    /**
     * 获取游戏内商品列表
     */
    static ResponseWrapper<PidResponse> getSkuIds(int price_type, String app_id, String version) {
        // price_type, app_id and version are passed to SkuIdRequest unchanged, and the payload is
        // re-mapped into PidResponse.
        Type returnType = new TypeToken<ResponseWrapper<PidResponse>>() {
        }.getType();

        return post(SERVER_URL + "operation-api/app/payment/product/cp", SkuIdRequest.create(price_type, app_id, version),
                PidResponse.class, returnType);
    }

    static ResponseWrapper<AccountInfo> verifyAccount( String channel,String openId, String accessToken, String gameId, String extra, int tokenVersion) {
        // Uses the same ThirdLoginRequest builder as login below, but on the channel/account path,
        // and tokenVersion fills the slot that login fills with platform.
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/account/channel/account", ThirdLoginRequest.create(channel,openId, accessToken, gameId, extra, tokenVersion),
                AccountInfo.class, returnType);
    }
    static ResponseWrapper<AccountInfo> switchLogin( String openId, String accessToken, int tokenVersion) {
        // Sent to SERVER_URL_SDK_GATEWAY rather than SERVER_URL, so its host follows that field,
        // which the Beta branch of setDebug leaves untouched.
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL_SDK_GATEWAY + "sdk-gateway/app/account/mapping/channel", ThirdLoginV2Request.create(openId, accessToken, tokenVersion),
                AccountInfo.class, returnType);
    }


    /**第三方账号登录
     *
     * @param openId      open id
     * @param accessToken access token
     */
    static ResponseWrapper<AccountInfo> login(String channel, String openId, String accessToken, String gameId, String extra, int platform) {
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/account/channel", ThirdLoginRequest.create(channel, openId, accessToken, gameId, extra, platform),
                AccountInfo.class, returnType);
    }

    static ResponseWrapper<AccountInfo> login_V2(String channel, boolean isController, String openId, String accessToken, String nickName, String headPortrait, String extra) {
        // isController chooses the cover mapping path over the plain login mapping path. Both send
        // the same LoginRequestV2 body to the SDK gateway host.
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        if (isController) {
            return post(SERVER_URL_SDK_GATEWAY + "sdk-gateway/app/account/mapping/cover", LoginRequestV2.create(channel, openId, accessToken, nickName, headPortrait, extra),
                    AccountInfo.class, returnType);
        } else {
            return post(SERVER_URL_SDK_GATEWAY + "sdk-gateway/app/account/mapping/login", LoginRequestV2.create(channel, openId, accessToken, nickName, headPortrait, extra),
                    AccountInfo.class, returnType);
        }
    }

    /**
     * 邮件登录 还是注册
     */
    static ResponseWrapper<AccountInfo> loginByEmail_PGS(String gameId, String email, String password, int platform) {
        // The path is an sdk-gateway route, but the host is SERVER_URL, not
        // SERVER_URL_SDK_GATEWAY. The arguments are passed in the order email, gameId, password,
        // platform.
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "sdk-gateway/app/account/mapping/email/channel", LoginEmailRequest.create(email, gameId, password, platform),
                AccountInfo.class, returnType);
    }

   /*
   邮箱登录/注册
    */
   static ResponseWrapper<AccountInfo> loginByEmail(String gameId, String channelId) {
       // Reuses LoginEmailRequest with channelId in the first slot, the slot loginByEmail_PGS
       // fills with the email. The password is always empty and the platform 0.
       Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
       }.getType();
       return post(SERVER_URL + "operation-api/app/identity/email/auth", LoginEmailRequest.create(channelId, gameId, "", 0),
               AccountInfo.class, returnType);
   }

    /**
     * 获取账号绑定信息
     *
     * @param account_id 账号id
     */
    static ResponseWrapper<AccountInfo> loadBindInfo(long account_id) {
        // Posts only the account id, and the reply payload is re-mapped into AccountInfo.
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/account/info", BindInfoRequest.create(account_id),
                AccountInfo.class, returnType);
    }


    /**
     * 绑定第三方账号
     *
     * @param account_id 账号id
     * @param gameId     游戏id
     * @param channelId  渠道id
     * @param openId     open id
     * @param token      token
     * @param extra      拓展字段
     */
    static ResponseWrapper<AccountInfo> bindThirdAccount(long account_id, String gameId, String channelId,
                                                  String openId, String token, int tokenVersion, String extra) {
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/bind", BindThirdRequest.create(account_id, gameId, channelId, openId,
                token, tokenVersion, extra), AccountInfo.class, returnType);
    }

    
    static ResponseWrapper<AccountInfo> unbindThird(long account_id, String gameId, String channelId,
                                                    String openId, String token, int tokenVersion, String extra) {

        // Same URL and request body as bindThirdAccount, sent with PUT instead of POST. put parses
        // the reply as an AccountInfo wrapper because clazz is not String.
        return put(SERVER_URL + "operation-api/app/bind", BindThirdRequest.create(account_id, gameId, channelId, openId,
                token, tokenVersion, extra), AccountInfo.class);
    }

    static ResponseWrapper<AccountInfo> unbindEmail(long account_id, String email) {
        // PUT on the same path that bindEmail sends a POST to, carrying only the account id and
        // email.
        return put(SERVER_URL + "operation-api/app/bind/email", UnBindEmailRequest.create(account_id, email),
                AccountInfo.class);
    }

    static ResponseWrapper<AccountInfo> bindEmail(long account_id, String gameId, String email, String password) {
        Type returnType = new TypeToken<ResponseWrapper<AccountInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/bind/email", BindEmailRequest.create(account_id, gameId, email, password),
                AccountInfo.class, returnType);
    }

    /**
     * 订单校验
     * @param user_id       用户id
     * @param game_id       游戏id
     * @param channel_id    渠道id
     * @param upplay_id     订单号
     * @param receipt_id    订单验证收据id
     * @param currency_type 货币类型
     * @param price         价格
     * @param gId           商品id
     * @param extra_info    扩张字段
     */
    static ResponseWrapper<String> orderVerify(long user_id, String game_id, String channel_id,
                                        String upplay_id, String receipt_id, String currency_type, long price, String gId, String extra_info) {

        // Goes through postVerify with save set to true, so the signed body is logged to SQLite
        // before sending. channel_id becomes the key that deleteOrderInfo matches on once the
        // server accepts the verification.
        return postVerify(SERVER_URL + "operation-api/app/payment/verify", VerifyOrderRequest.create(
                user_id, game_id, channel_id, upplay_id, receipt_id, currency_type, price, gId, extra_info), String.class, channel_id, true);
    }

    static ResponseWrapper<String> coinsVerify(String order_id, String receipt_id) {
        // Reuses VerifyOrderRequest with zero or empty values in every field except the order and
        // receipt ids. It goes through plain post on the SDK gateway host, so unlike orderVerify
        // nothing is logged locally.
        return  post(SERVER_URL_SDK_GATEWAY + "sdk-gateway/app/payment/catappult/verify",
                VerifyOrderRequest.create(0, "", "", order_id, receipt_id, "", 0, "", "") ,
                String.class,
                new TypeToken<ResponseWrapper<String>>() {}.getType());
    }

    /**
     * 创建支付订单，获得订单号
     *
     * @param userId        用户id
     * @param gameId        游戏id
     * @param channelId     渠道id
     * @param orderId       订单号
     * @param productId     商品id
     * @param quantity      商品数量
     * @param currencyCode  货币编码
     * @param price         价格
     * @param extra         拓展字段
     */
    static ResponseWrapper<OrderInfo> buildOrderNum(long userId, String gameId, String channelId,
                                                    String orderId, String productId, int quantity, String  currencyCode, String price,
                                                    long ts, String extra
    ) {
        // price travels as a String and ts as a long, and both go into BindOrderRequest unchanged.
        Type returnType = new TypeToken<ResponseWrapper<OrderInfo>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/payment/inapp", BindOrderRequest.create(userId, gameId, channelId, orderId, productId,
                quantity, currencyCode, price, ts, extra), OrderInfo.class, returnType);
    }

    /**
     * 创建Catappult支付订单，获得订单号
     *
     * @param userId        用户id
     * @param gameId        游戏id
     * @param channelId     渠道id
     * @param orderId       订单号
     * @param quantity      商品数量
     * @param currencyCode  货币编码
     * @param pay_time      支付时间
     * @param extra         拓展字段
     */
    static ResponseWrapper<OrderInfo> abtCoinsOrder(long userId, String gameId, String channelId,
                                                    String orderId, String productId, int quantity, String  currencyCode, String price,
                                                    long pay_time, String extra
    ) {
        Type returnType = new TypeToken<ResponseWrapper<OrderInfo>>() {
        }.getType();
        // Same request body as buildOrderNum, with pay_time in the ts slot, sent to an sdk-gateway
        // path on the SERVER_URL host.
        return post(SERVER_URL + "sdk-gateway/app/payment/inapp/catappult", BindOrderRequest.create(userId, gameId, channelId, orderId, productId,
                quantity, currencyCode, price, pay_time, extra), OrderInfo.class, returnType);
    }

    static ResponseWrapper<String> getEmailCode( String email, String sence) {
        Type returnType = new TypeToken<ResponseWrapper<String>>() {
        }.getType();
        // sence is passed to EmailCodeRequest unchanged, and the payload stays a String.
        return post(SERVER_URL + "operation-api/app/identity/email/code/send", EmailCodeRequest.create(email, sence),
                String.class, returnType);
    }

    static ResponseWrapper<String> verifyEmailCode( String email, String code) {
        Type returnType = new TypeToken<ResponseWrapper<String>>() {
        }.getType();
        // The email and code go into VerifyEcRequest as given, and the outcome is read from the
        // wrapper's code.
        return post(SERVER_URL + "operation-api/app/identity/email/code/verify", VerifyEcRequest.create(email, code),
                String.class, returnType);
    }

    /**
     * 注销账号
     */
    static ResponseWrapper<String> deleteAccount() {
        Type returnType = new TypeToken<ResponseWrapper<String>>() {
        }.getType();
        // Goes through delete, which takes an explicit return type as post does. The body comes
        // from DeleteAccountRequest.create() with no arguments.
        return delete(SERVER_URL + "operation-api/app/account", DeleteAccountRequest.create(), String.class, returnType);
    }


    static ResponseWrapper<QuestionResponse> getQuestionInfo(String questionnaireId) {
        Type returnType = new TypeToken<ResponseWrapper<QuestionResponse>>() {
        }.getType();
        // Only the questionnaire id is sent, and the payload is re-mapped into QuestionResponse.
        return post(SERVER_URL + "operation-api/app/questionnaire", QuestionRequest.create(questionnaireId),
                QuestionResponse.class, returnType);
    }

    static ResponseWrapper<ShareLinkResult> getShareLink(int shareId, String gId, String channelId) {
        Type returnType = new TypeToken<ResponseWrapper<ShareLinkResult>>() {
        }.getType();
        // An sdk-gateway path on the SERVER_URL host, like abtCoinsOrder.
        return post(SERVER_URL + "sdk-gateway/app/activity/url", GetShareLinkRequest.create(shareId, gId, channelId),
                ShareLinkResult.class, returnType);
    }

    static ResponseWrapper<String> uploadShareParams(String activityCode, long accountId, String wxInitState, String channelId) {
        Type returnType = new TypeToken<ResponseWrapper<String>>() {
        }.getType();
        // The four values go into ShareParamsRequest unchanged, and the payload stays a String.
        return post(SERVER_URL + "sdk-gateway/app/activity/share", ShareParamsRequest.create(activityCode, accountId, wxInitState, channelId),
                String.class, returnType);
    }

    static ResponseWrapper<String> updatePassWord(String oldPwd, String newPwd) {
        // clazz is String, so put parses the reply with the String wrapper token.
        return put(SERVER_URL + "operation-api/app/identity/auth", UpdatePwdRequest.create(oldPwd, newPwd),
                String.class);
    }

    /**
     * Flexion 订单校验
     *
     * @param game_id      游戏id
     * @param channel_id   渠道id
     * @param orderId      创建的订单编号
     * @param productId    商品id
     * @param extra        拓展字段
     */
    static ResponseWrapper<String> flex_Verify(String game_id, String channel_id,
                                        String session_info, String player_id, String plarform, String orderId, String productId, double unity_eid, String extra) {

        // Routed through postflex_Verify with orderId as the extra key saved with the logged body.
        // That helper logs the body but has no step that deletes the row again.
        return postflex_Verify(SERVER_URL + "operation-api/app/payment/flexion/verify", VerifyFlexRequest.create(
                game_id, channel_id, session_info, player_id, plarform, orderId, productId, unity_eid, extra), String.class, orderId);
    }
    private static void logE(String msg){
    }

    /**
     * Passes a null line_id, and the four-argument form never reads line_id.
     */
    private static <T> ResponseWrapper<T> firstAccount(String url, Object requestBody, Class<T> clazz) {
        return firstAccount(url, requestBody, clazz, null);
    }

    static ResponseWrapper<BindStatus> emailIsBind(String email) {
        Type returnType = new TypeToken<ResponseWrapper<BindStatus>>() {
        }.getType();
        // Asks the email status path; checkEmailBind below uses the account status path with a
        // different request class.
        return post(SERVER_URL + "operation-api/app/identity/email/status", CheckisBindEmail.create(email),
                BindStatus.class, returnType);
    }

    static ResponseWrapper<BindStatus> checkEmailBind(String email) {
        Type returnType = new TypeToken<ResponseWrapper<BindStatus>>() {
        }.getType();
        return post(SERVER_URL + "operation-api/app/identity/account/status", CheckBindEmail.create(email),
                BindStatus.class, returnType);
    }


    /**
     * Transport for account creation. The wrapper is preset to NETWORK_ERROR with the URL
     * attached, so each failure path returns a wrapper that records which host was tried. On a
     * non-200 reply in the formal environment it fails over to the next host in server_url.
     */
    private static <T> ResponseWrapper<T> firstAccount(String url, Object requestBody, Class<T> clazz, String line_id) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
        wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        wrapper.setServerUrl(url);
        wrapper.setObject(null);
        try {
            // The connectivity check runs inside the try, so an error thrown by the check itself
            // also ends with the preset error wrapper.
            if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
                return wrapper;
            }
            String json_str = new Gson().toJson(requestBody);
            json_str = RSAUtil.buildSign(json_str);
            RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);
            Logger.d("request: url:" + url + ", body:" + json_str);

            // Tagged "i:" plus the counter value, for example "i:0" on the first call and "i:1" on
            // the next.
            Request request = BuildRequest.getRequest(url, reqBody, "i:" + (requestCounter++));

            Response response = getHttpClient().newCall(request).execute();
            logE("响应结果：" + response);
            if (response.code() == 200) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    // The reply is always parsed with the AccountInfo token, and clazz then
                    // re-maps the payload; both callers pass AccountInfo.class.
                    Type type = new TypeToken<ResponseWrapper<AccountInfo>>() {
                    }.getType();
                    ResponseWrapper<T> res = new Gson().fromJson(body, type);

                    // info and serverUrl are filled only when both a payload and clazz are
                    // present. A reply with a null object gets neither from this method.
                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body);
                            res.setServerUrl(url);
                        }
                    }
                    // The SDK receives the reply code and payload after every successful parse,
                    // before logging and returning.
                    ElvaTorSDK.getInstance().showOutServiceDialog(res.getCode(), res.getObject());
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));
                    return res;
                }
            } else if (isFormal) {
                // 当前地址失败时，换用列表中的下一个地址重试
                for (int i = 0; i < server_url.length; i++) {
                    // Example with three hosts: a non-200 from host 0 retries host 1 through
                    // buildAccount_by_retry, which sets SERVER_URL and re-enters firstAccount. A
                    // non-200 from host 2 finds no next entry, so the loop ends and the preset
                    // error is returned. Thrown errors such as timeouts go to the catch and never
                    // fail over.
                    if (url.startsWith(server_url[i])) {
                        // This bound keeps the last host from indexing past the array, so at most
                        // length minus one failovers follow one call.
                        if ((i + 1) < server_url.length) {
                            // The retry keeps the cover or plain path of this call and its result
                            // is returned.
                            return (ResponseWrapper<T>) buildAccount_by_retry(url.endsWith("operation-api/app/account/cover"), server_url[i + 1]);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    static ResponseWrapper<MDAResponse> getMDAInfo() {
        Type returnType = new TypeToken<ResponseWrapper<MDAResponse>>() {
        }.getType();
        // Reuses BuildAccountRequest as the body, and the tag makes post send it on the
        // open-gateway client.
        return post(SERVER_URL_OPEN_GATEWAY + "sdk_manager/dma/popup", BuildAccountRequest.create(), MDAResponse.class, returnType, openGatewayTag);
    }
    public static ResponseWrapper<Object> messageStatus(String accountId, String gameId, int status) {
        // Ids and status become path segments without escaping; accountId "12", gameId "7" and
        // status 1 end the path in no_sign/12/7/1. get sends this with no body and without
        // buildSign.
        String url = SERVER_URL_OPEN_GATEWAY + "event/message/status_notify/no_sign/" + accountId + "/" + gameId + "/"+ status;

        Type returnType = new TypeToken<ResponseWrapper<Object>>() {
        }.getType();
        return get(url, Object.class, returnType);
    }

    /**
     * Builds the main client once and reuses it. The failover interceptor receives SERVER_URL and
     * server_url as they are at first use, and reassigning those statics later does not change
     * what it was given. On API 24 (N) and above the SDK's SSL socket factory, X509 trust manager
     * and hostname verifier are installed; older devices keep OkHttp's defaults.
     */
    private static OkHttpClient getHttpClient() {
        if (client != null) {
            return client;
        }
        // No logging level is set on this interceptor here.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        RetryAndChangeUrlInterceptor retryAndChangeUrlInterceptor = new RetryAndChangeUrlInterceptor(SERVER_URL, server_url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .sslSocketFactory(ElvaTorSSLSocketClient.getSSLSocketFactory(), ElvaTorSSLSocketClient.X509)
                    .hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor) // 日志
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }


    /**
     * Built the same way as getHttpClient, but the interceptor receives SERVER_URL_OPEN_GATEWAY
     * and Constants.OPEN_GATEWAY_BASE_URLS.
     */
    private static OkHttpClient getHttpClientOpenGateway() {
        if (clientOpenGateway != null) {
            return clientOpenGateway;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        RetryAndChangeUrlInterceptor retryAndChangeUrlInterceptor = new RetryAndChangeUrlInterceptor(SERVER_URL_OPEN_GATEWAY, Constants.OPEN_GATEWAY_BASE_URLS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            clientOpenGateway = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .sslSocketFactory(ElvaTorSSLSocketClient.getSSLSocketFactory(), ElvaTorSSLSocketClient.X509)
                    .hostnameVerifier(ElvaTorSSLSocketClient.getHostnameVerifier())
                    .build();
        } else {
            clientOpenGateway = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor) // 日志
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return clientOpenGateway;
    }

    /**
     * Untagged form, so the request always goes on the main client.
     */
    private static <T> ResponseWrapper<T> post(String url, Object body, Class<T> clazz, Type type) {
       return post(url, body, clazz, type, null);
    }

    /**
     * Main JSON POST: sign, send, parse with the caller's type token, then serialise the payload
     * back to JSON and parse it again as clazz. After that step the object is an instance of clazz
     * even if the token produced another shape. A non-200 status or a thrown error becomes
     * NETWORK_ERROR, and for a thrown error its message is added after a comma.
     */
    private static <T> ResponseWrapper<T> post(String url, Object body, Class<T> clazz, Type type, String tag) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            Logger.d("网络诊断未通过.");
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return wrapper;
        }

        //请求
        String json_str = new Gson().toJson(body);

        // The body actually sent is whatever buildSign returns for the serialised JSON, and the
        // log line below shows that signed form.
        json_str = RSAUtil.buildSign(json_str);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);
        Request request = BuildRequest.getRequest(url, requestBody, tag);
        // A null tag or any tag other than openGatewayTag uses the main client.
        OkHttpClient client = openGatewayTag.equals(tag) ? getHttpClientOpenGateway() : getHttpClient();

        Logger.d("request: url:" + url + ", body:" + json_str);
        try {
            Response response = client.newCall(request).execute();
            Logger.d("request: url:" + url + ", http request code:" + response.code());
            if (response.code() == 200) {
                String body_str = response.body().string();

                // A 200 reply with an empty body skips parsing and returns the wrapper with no
                // code or message set.
                if (!TextUtils.isEmpty(body_str)) {
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, type);

                    // info is set only when both the payload and clazz are non-null, so a reply
                    // with a null object carries no raw body.
                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));
                    return res;
                }
            }else{
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            }
        } catch (Throwable e) {
            Logger.d(e.getMessage() + "," + e.getLocalizedMessage());
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg + "," + e.getMessage());
        }

        return wrapper;
    }

    private static <T> ResponseWrapper<T> postflex_Verify(String url, Object body, Class<T> clazz, String content) {
        return postflex_Verify(url, body, clazz, content, null);
    }

    /**
     * Verification POST that logs the signed body to SQLite after the connectivity check, so an
     * offline call logs nothing; postVerify logs before its check. Non-200 and thrown errors both
     * give NETWORK_ERROR with a null object.
     */
    private static <T> ResponseWrapper<T> postflex_Verify(String url, Object body, Class<T> clazz, String content, String tag) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        try {
            //检测网络可用
            if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                return wrapper;
            }

            String json_str = new Gson().toJson(body);


            json_str = RSAUtil.buildSign(json_str);
            // Arguments reach saveLog as url, signed body and orderId in its content, logContent
            // and adjustJson slots.
            saveOrderInfoToDB(url, json_str, content);//验单 flex
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);
            Logger.d("request: url:" + url + ", body:" + json_str);

            Request request = BuildRequest.getRequest(url, requestBody, tag);
            OkHttpClient client = getHttpClient();
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String body_str = response.body().string();

                if (!TextUtils.isEmpty(body_str)) {
                    // The body is parsed with a String-typed token and then re-mapped into clazz.
                    Type type = new TypeToken<ResponseWrapper<String>>() {
                    }.getType();
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, type);

                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    res.getCode();
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));
                    return res;

                }
            } else {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                wrapper.setObject(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            wrapper.setObject(null);
        }

        return wrapper;
    }

    private static <T> ResponseWrapper<T> postVerify(String url, Object requestBody, Class<T> clazz, String content, boolean save) {
        return postVerify(url, requestBody, clazz, content, save, null);
    }

    /**
     * Signs the body and, when save is true, logs it before the connectivity check, so the row
     * exists even when the call returns at once because the device is offline. After a parsed
     * reply with one of the four accepted codes, the row is removed with deleteOrderInfo(content,
     * json_str).
     */
    private static <T> ResponseWrapper<T> postVerify(String url, Object requestBody, Class<T> clazz, String content, boolean save, String tag) {
        String json_str = new Gson().toJson(requestBody);
        json_str = RSAUtil.buildSign(json_str);

        if (save) {
            saveOrderInfoToDB(url, json_str, content);
        }
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return wrapper;
        }

        //请求
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);
        Logger.d("request: url:" + url + ", body:" + json_str);
        Request request = BuildRequest.getRequest(url, body, tag);
        OkHttpClient client = getHttpClient();
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String body_str = response.body().string();
                if (!TextUtils.isEmpty(body_str)) {
                    Type type = new TypeToken<ResponseWrapper<String>>() {
                    }.getType();
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, type);

                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));
                    if (res.getCode() == 20000
                            || res.getCode() == 90007
                            || res.getCode() == 90006
                            || res.getCode() == 90020) {
                        // With a non-empty content the delete matches on content; with a null or
                        // empty content it matches the signed body instead.
                        deleteOrderInfo(content, json_str);
                    }

                    return res;
                }
            } else {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                // A non-200 status is kept in the message, for example "http response code:502",
                // in place of the generic text.
                wrapper.setMsg("http response code:" + response.code());
                Logger.d("验单异常信息：" + "http response code:" + response.code());
                wrapper.setObject(null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            // The exception's own message replaces the generic text and can be null.
            wrapper.setMsg(e.getMessage());
            Logger.d("验单异常信息：" + e.getMessage());
            wrapper.setObject(null);
        }
        return wrapper;
    }

    private static <T> ResponseWrapper<T> delete(String url, Object requestBody, Class<T> clazz, Type returnType) {
       return delete(url, requestBody, clazz, returnType, null);
    }
    /**
     * Same flow as post, but built with BuildRequest.getDeleteRequest and always sent on the main
     * client; the tag only reaches BuildRequest.
     */
    private static <T> ResponseWrapper<T> delete(String url, Object requestBody, Class<T> clazz, Type returnType, String tag) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return wrapper;
        }

        //请求
        String json_str = new Gson().toJson(requestBody);
        json_str = RSAUtil.buildSign(json_str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);

        Logger.d("request: url:" + url + ", body:" + json_str);
        Request request = BuildRequest.getDeleteRequest(url, body, tag);
        OkHttpClient client = getHttpClient();

        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String body_str = response.body().string();

                if (!TextUtils.isEmpty(body_str)) {
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, returnType);

                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));

                    return res;
                }
            } else {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        }
        return wrapper;
    }

    private static <T> ResponseWrapper<T> put(String url, Object requestBody, Class<T> clazz) {
        return put(url, requestBody, clazz, null);
    }

    /**
     * Gson serialisation is guarded on its own: a failure returns ENCRYPT_ERROR before anything is
     * signed or sent. The reply type is chosen from clazz instead of being passed in.
     */
    private static <T> ResponseWrapper<T> put(String url, Object requestBody, Class<T> clazz, String tag) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return wrapper;
        }

        //请求

        String json;
        // Only the URL is logged here, not the body.
        Logger.i("request: url:" + url);

        try {
            json = new Gson().toJson(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return wrapper;
        }
        json = RSAUtil.buildSign(json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = BuildRequest.getPutRequest(url, body, tag);
        OkHttpClient client = getHttpClient();

        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String body_str = response.body().string();

                if (!TextUtils.isEmpty(body_str)) {
                    // Parsed as a String wrapper for String callers, otherwise as an AccountInfo
                    // wrapper, before re-mapping into clazz.
                    Type type = clazz == String.class ? new TypeToken<ResponseWrapper<String>>() {
                    }.getType() : new TypeToken<ResponseWrapper<AccountInfo>>() {
                    }.getType();
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, type);

                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder()
                            .setPrettyPrinting().create().toJson(res));

                    return res;
                }
            } else {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                wrapper.setObject(null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            wrapper.setObject(null);
        }
        return wrapper;
    }


    static ResponseWrapper<String> uploadDeviceInfo() {

        // Posts device data to the account/v2 path through a helper that never reads the reply
        // body.
        return uploadDeviceInfo(SERVER_URL + "operation-api/app/account/v2", DeviceRequest.create(), String.class);
    }

    private static <T> ResponseWrapper<T> uploadDeviceInfo(String url, Object requestBody, Class<T> clazz) {
        return uploadDeviceInfo(url, requestBody, clazz , null);
    }

    /**
     * On HTTP 200 the new wrapper comes back with nothing set. Only a non-200 status or a thrown
     * error fills in NETWORK_ERROR, the URL and a null object, so a wrapper without that code is
     * the success result.
     */
    private static <T> ResponseWrapper<T> uploadDeviceInfo(String url, Object requestBody, Class<T> clazz, String tag) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        //检测网络可用
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return wrapper;
        }

        //请求

        String json_str = new Gson().toJson(requestBody);
        json_str = RSAUtil.buildSign(json_str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_str);
        Logger.d("request: url:" + url + ", body:" + json_str);
        Request request = BuildRequest.getRequest(url, body, tag );
        OkHttpClient client = getHttpClient();

        try {
            Response response = client.newCall(request).execute();
            if (response.code() != 200) {
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                wrapper.setServerUrl(url);
                wrapper.setObject(null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            wrapper.setServerUrl(url);
            wrapper.setObject(null);
        }
        return wrapper;
    }

    /**
     * Plain GET with no connectivity check, no signing and no BuildRequest. It still runs on the
     * main client with its interceptors. The reply is parsed with returnType and re-mapped into
     * clazz, as in post.
     */
    private static <T> ResponseWrapper<T> get(String url, Class<T> clazz, Type returnType){
        Logger.d("request Url:"+ url);
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        Request request;
        try {
            // Request.Builder.url rejects a malformed URL by throwing, and the catch below turns
            // that into NETWORK_ERROR.
            request = new Request.Builder().url(url).get().build();
            Response response = getHttpClient().newCall(request).execute();
            if (response.code() == 200) {
                String body_str = response.body().string();
                Headers headers = response.headers();
                JSONObject headerJS = new JSONObject();
                for (int i = 0; i < headers.size(); i++) {
                    headerJS.put(headers.name(i), headers.value(i));
                }

                Logger.d("body:" + body_str);
                if (!TextUtils.isEmpty(body_str)) {
                    ResponseWrapper<T> res = new Gson().fromJson(body_str, returnType);
                    if (res.getObject() != null) {
                        String transStr = new Gson().toJson(res.getObject());
                        if (clazz != null) {
                            T obj = new Gson().fromJson(transStr, clazz);
                            res.setObject(obj);
                            res.setInfo(body_str);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(res));

                    return res;
                }
            }else{
                Logger.d("response code:"+response.code());
                wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            }
        }catch(Throwable e){
            Logger.d("出现异常:" + e.getMessage());
            e.printStackTrace();
            wrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            wrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        }
        return wrapper;
    }

    /*
    开放平台二维码授权接口
     */
    static ResponseWrapper<String> qrAuthorizer(QrAuthorizerRq request) {
        // The caller builds the request object, and post signs it and tags it for the open-gateway
        // client.
        Type type = new TypeToken<ResponseWrapper<String>>() {}.getType();
        return post(SERVER_URL_OPEN_GATEWAY + "recharge/account/scan_code", request, String.class, type , openGatewayTag);
    }

    /*
    数据上报开放平台
     */
    static ResponseWrapper<Object> dataReport(JSONObject eventParams, String eventName, String dateTime) {
        Type type = new TypeToken<ResponseWrapper<Object>>() {}.getType();
        // The payload is re-mapped into a plain Object, so it stays in Gson's generic form of
        // maps, lists and numbers rather than a typed class.
        return post(SERVER_URL_OPEN_GATEWAY + "report", DataReport.create(eventParams, eventName, dateTime), Object.class, type, openGatewayTag);
    }
}
