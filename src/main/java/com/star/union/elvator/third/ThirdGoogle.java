/*
 * Runs the Google Play Billing purchase flow for the SDK. tryPay maps a cp product id to a store
 * product id, using the products and sus_products lists or the platform server, then connects the
 * BillingClient, queries product details, builds a platform order and launches the billing flow.
 * Results come back through purchaseUpdateListener to handlePurchase, which reports completion,
 * consumes and acknowledges the purchase, and sends it to the platform server for verification in
 * checkOrder or loadRecommendSKU. Pay state lives in singleton fields that later asynchronous
 * callbacks read, so one payment runs at a time and init must run first. loadAllSku and
 * loadSubsDetail fill the product caches and send price lists to the SDK listeners as JSON.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.star.union.network.ErrorCode;
import com.star.union.network.ElvaTorEvent;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.entity.response.PidResponse;
import com.star.union.network.entity.response.Product;
import com.star.union.network.entity.response.SkuInfos;
import com.star.union.network.entity.response.StarSkuDetail;
import com.star.union.network.entity.response.VerifyResponse;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBuildOrderListener;
import com.star.union.network.plugin.interfaces.OnPayListener;
import com.star.union.network.plugin.interfaces.OnQuerySkuListener;
import com.star.union.network.plugin.interfaces.OnVerifyListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * google 支付
 */
public class ThirdGoogle {

    /**
     * Opened by openSubsCenter when the requested subscription id is not found among the
     * sus_products store ids.
     */
    public static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
    /**
     * The two %s slots take, in order, the store product id and the app package name;
     * openSubsCenter fills them with String.format.
     */
    public static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";

    /**
     * True when the current payment's product has sale_type 2. It selects SUBS rather than INAPP
     * queries in purchase, the offer-token branch in buildStarOrder and payType 26 rather than 1.
     * tryPay resets it to false, and the lookups only ever set it to true.
     */
    private boolean isSub = false;

    /**
     * Holds the last purchase passed to ackPurchase, and the acknowledge listener reads it to run
     * checkOrder. If acknowledgements overlap, the listener sees whichever purchase was stored
     * last, not necessarily the one its result belongs to.
     */
    private Purchase subPurchase = null;

    /**
     * Single shared instance created by getInstance; every pay and query method works on its
     * fields.
     */
    private static ThirdGoogle instance;

    /**
     * Set by init and used for analytics events, SharedPreferences access, launching the billing
     * flow and starting the subscription-center intent.
     */
    Activity mActivity;

    /**
     * Stays null when init returns early. Most billing calls below then do nothing and report
     * nothing.
     */
    private BillingClient billingClient;

    /**
     * Store product id of the pending payment, set by tryPay or loadProductId. purchase clears it
     * after reading, so later reconnects through billingClientStateListener do not start the same
     * purchase again.
     */
    private String mProductId;


    /**
     * cpOrderId, serverId, roleId and cp_productId keep the caller's arguments from the latest
     * tryPay for callbacks that fire later. A new tryPay overwrites them, and handlePurchase also
     * uses them for purchases found by the query methods.
     */
    String cpOrderId;
    private String serverId;
    private String roleId;
    private String cp_productId;

    private String plat_order_id;

    /**
     * Cp-to-store product mappings for one-time products, filled by loadAllSku. tryPay searches it
     * before asking the server, and buildSkuDetails and buildProductDetails use it to label store
     * details with cp ids.
     */
    private List<Product> products = new ArrayList<>();

    private boolean support_product_type = false; //是否支持新版Product


    /**
     * Subscription mappings filled by loadSubsDetail. tryPay searches it after products, and
     * buildSubsDetails, buildProductSubsDetails and openSubsCenter read it too.
     */
    private List<Product> sus_products = new ArrayList<>();

    /**
     * 支付用到的 listener
     */
    OnPayListener payListener;


    /**
     * Lazily creates the single instance. The method is synchronized so two threads cannot each
     * create one, which matters because all pay state is held in instance fields.
     */
    public static synchronized ThirdGoogle getInstance() {
        if (instance == null) {
            instance = new ThirdGoogle();
        }
        return instance;
    }

    /**
     * Must run before any pay, load or query method. It returns early and leaves billingClient
     * null if Play services are unavailable or the manifest meta-data
     * com.elvator.sdk.google_APP_ID is empty.
     */
    public void init(Activity activity) {
        this.mActivity = activity;

        if (!isGooglePlayServicesAvailable(mActivity)) {
            Logger.d("google service is not available");
            return;
        }

        // Only checked for presence; the value itself is not passed to the billing client.
        String appId = ElvaTorUtil.readMetaDataFromApplication(mActivity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(appId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
            return;
        }

        // purchaseUpdateListener receives every billing flow result for this client.
        // enablePendingPurchases lets pending purchases be delivered, but only those in the
        // PURCHASED state are processed later.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases()
                .build();


        // support_product_type is set only when this first connection finishes, asynchronously.
        // Calls that run before then take the SkuDetails branches.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Checks whether the installed Play Store supports the ProductDetails API. Any
                // non-OK code leaves support_product_type false.
                BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    support_product_type = true;
                }
                Logger.d("Google Play商店是否支持Product:" + support_product_type);
            }

            // Nothing reconnects here. tryPay, loadAllSku and loadSubsDetail each call
            // startConnection again before using the client.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * 支付
     */
    public void tryPay(String cpOrderId, String serverId, String roleId, String prodId, OnPayListener listener) {

        {
            // Analytics event marking the start of a payment with the caller's ids. It is sent
            // before any check, so failed attempts are recorded too.
            Map<String, Object> maps = new HashMap<>();
            maps.put("cp_orderId", cpOrderId);
            maps.put("server_id", serverId);
            maps.put("role_id", roleId);
            maps.put("prodId", prodId);
            maps.put("payment_event_name", "start_payment");

            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
        }

        if (!isGooglePlayServicesAvailable(mActivity)) {
            if (listener != null) {
                listener.payFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
            }
        }

        // purchaseUpdateListener turns the logging back on when the billing flow returns.
        ThirdFB.getInstance().setAutoLogAppEventsEnabled(false); //禁用自动打点上报
        // Clears per-payment state so values from a previous payment cannot carry over. An empty
        // mProductId means the store id has not been resolved yet.
        isSub = false;
        cp_productId = prodId;
        mProductId = "";
        this.cpOrderId = cpOrderId;
        this.serverId = serverId;
        this.roleId = roleId;
        // All later results of this payment, from server or Play callbacks, go to this listener.
        payListener = listener;


        // With no cached one-time mappings, the store id is fetched from the platform server, and
        // loadProductId continues the flow itself.
        if (products.size() == 0) {
            loadProductId(prodId);
        } else {
            // Looks up the cp id among one-time products, then among subscriptions. If the id
            // appears in both, the subscription entry wins because the second loop overwrites
            // mProductId. Example: prodId gem100 mapped to store id x.gem100 with sale_type 1
            // gives mProductId x.gem100 and isSub false.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getCp_product_id().equals(prodId)) {
                    mProductId = products.get(i).getProduct_id();
                    if (products.get(i).getSale_type() == 2) {
                        isSub = true;
                    }
                    break;
                }
            }
            for (int i = 0; i < sus_products.size(); i++) {
                if (sus_products.get(i).getCp_product_id().equals(prodId)) {
                    mProductId = sus_products.get(i).getProduct_id();
                    if (sus_products.get(i).getSale_type() == 2) {
                        isSub = true;
                    }
                    break;
                }
            }

            // An unknown cp id falls back to the server lookup. A known one connects, and
            // billingClientStateListener then calls purchase.
            if (TextUtils.isEmpty(mProductId)) {
                loadProductId(prodId);
            } else {
                if (null != billingClient) {
                    billingClient.startConnection(billingClientStateListener);
                }
            }
        }
    }


    /**
     * Asks the platform server for the store id of one cp product and starts the billing
     * connection once it is found. If the server call fails, it reuses the last mapping list that
     * loadAllSku or loadSubsDetail saved to SharedPreferences under productIds.
     */
    private void loadProductId(String productId) {
        ElvaTorSDK.getInstance().loadSkuIds(productId, "GooglePlay", new OnQuerySkuListener() {
            @Override
            public void result(PidResponse response) {
                // A null response ends the flow silently, without notifying payListener.
                if (response == null) {
                    return;
                }
                // An empty mapping list from the server is reported as PAY_EXCEPTION.
                if (response.getProduct_ids().size() == 0) {
                    if (payListener != null) {
                        payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat has no goods Ids");
                    }
                    return;
                }
                // If no entry matches the cp id, mProductId stays empty and the connection still
                // starts. billingClientStateListener then does not call purchase and sends no
                // result.
                if (response.getProduct_ids().size() > 0) {
                    for (int i = 0; i < response.getProduct_ids().size(); i++) {
                        if (response.getProduct_ids().get(i).getCp_product_id().equals(productId)) {
                            mProductId = response.getProduct_ids().get(i).getProduct_id();
                            if (response.getProduct_ids().get(i).getSale_type() == 2) {
                                isSub = true;
                            }
                            break;
                        }
                    }
                    if (null != billingClient) {
                        billingClient.startConnection(billingClientStateListener);
                    }
                }
            }

            @Override
            public void failed(int code, String message) {
                // Offline fallback: the JSON cached by the last successful list load is parsed
                // back into a PidResponse and searched in the same way.
                String productJson = ElvaTorUtil.getDataFromSharedPreferences(mActivity, "productIds");
                if (!TextUtils.isEmpty(productJson)) {
                    Gson gson = new Gson();
                    PidResponse response = gson.fromJson(productJson, PidResponse.class);

                    if (response == null) {
                        return;
                    }
                    if (response.getProduct_ids().size() > 0) {
                        for (int i = 0; i < response.getProduct_ids().size(); i++) {
                            if (response.getProduct_ids().get(i).getCp_product_id().equals(productId)) {
                                mProductId = response.getProduct_ids().get(i).getProduct_id();
                                if (response.getProduct_ids().get(i).getSale_type() == 2) {
                                    isSub = true;
                                }
                                break;
                            }
                        }
                        if (null != billingClient) {
                            billingClient.startConnection(billingClientStateListener);
                        }
                    }
                } else {
                    // Without a cached list the store id cannot be resolved, so the payment is
                    // reported as failed.
                    if (payListener != null) {
                        payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                    }
                }
            }
        });
    }


    /**
     * 生成starUnion订单
     */
    private void buildStarOrder(String cpOrderId, String serverId, String roleId, String prodId, String price, long price_micros, String currencycode, ProductDetails productDetails, SkuDetails skuDetails) {

        {
            // Analytics event sent before the platform order request.
            Map<String, Object> maps = new HashMap<>();
            maps.put("cp_orderId", cpOrderId);
            maps.put("serverId", serverId);
            maps.put("roleId", roleId);
            maps.put("prodId", prodId);
            maps.put("payment_event_name", "start_build_plat_order");

            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
        }

        final int payType = isSub ? 26 : 1;
        // Creates the platform order with the store price. price is the formatted string,
        // price_micros is the amount in millionths of a currency unit (990000 means 0.99), and
        // currencycode is its currency code.
        ElvaTorSDK.getInstance().buildOrder(cpOrderId, serverId, roleId, prodId, payType, "GOOGLE",
                price, price_micros, currencycode,
                new OnBuildOrderListener() {
                    @Override
                    public void success(OrderInfo orderInfo) {
                        // A null order info ends the flow without notifying payListener.
                        if (orderInfo == null) {
                            return;
                        }

                        {
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("cp_orderId", cpOrderId);
                            maps.put("serverId", serverId);
                            maps.put("roleId", roleId);
                            maps.put("prodId", prodId);
                            maps.put("plat_order", orderInfo.getOrder_id());
                            maps.put("payment_event_name", "build_plat_order_result");

                            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
                        }

                        // Stored so checkOrder can still find the platform order if the returned
                        // purchase lacks the profile id.
                        String order_id = orderInfo.getOrder_id();
                        plat_order_id = order_id;
                        // The billing flow launches only with a non-empty order id and a non-zero
                        // game name from the SDK params. Otherwise BUILD_ORDER_FAILED is reported.
                        if (!TextUtils.isEmpty(order_id) && ElvaTorSDK.getInstance().getSdkParams().getGameName() != 0) {

                            BillingFlowParams billingFlowParams;

                            // Chooses between ProductDetails for the new API and SkuDetails for
                            // the old one. purchase passes only the matching details object and
                            // null for the other.
                            if (support_product_type) {
                                Logger.d("使用了新版本的api拉起付款");
                                BillingFlowParams.ProductDetailsParams productDetailsParams;
                                // Subscriptions need an offer token. The first entry of
                                // getSubscriptionOfferDetails is always used, and the subscription
                                // price in purchase was read from that same offer.
                                if (isSub) {
                                    productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(productDetails)
                                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                            // for a list of offers that are available to the user
                                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                            .build();
                                } else {
                                    productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();

                                }
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(productDetailsParams);


                                billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedProfileId(order_id)
                                        .setObfuscatedAccountId(ElvaTorSDK.getInstance().getSdkParams().getGameName() + "_" + ElvaTorSDK.getInstance().getAccountInfo().getAccount_id() + "_" + roleId + "_" + payType)
                                        .build();

                                // Reports the checkout event before the flow opens; failures
                                // inside ttCheckoutEvent are caught there.
                                ttCheckoutEvent(null, productDetails);
                            } else {
                                //以下为旧版本的api
                                Logger.d("使用了老版本的api拉起付款");
                                billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .setObfuscatedProfileId(order_id)
                                        .setObfuscatedAccountId(ElvaTorSDK.getInstance().getSdkParams().getGameName() + "_" + ElvaTorSDK.getInstance().getAccountInfo().getAccount_id() + "_" + roleId + "_" + payType)
                                        .build();

                                ttCheckoutEvent(skuDetails, null);
                            }


                            // The outcome arrives asynchronously in purchaseUpdateListener, not as
                            // a return value here.
                            if (billingClient != null) {
                                billingClient.launchBillingFlow(mActivity, billingFlowParams);
                            }
                        } else {
                            if (payListener != null) {
                                payListener.payFailed(ErrorCode.Server.BUILD_ORDER_FAILED.code,
                                        ErrorCode.Server.BUILD_ORDER_FAILED.msg);
                            }
                        }
                    }

                    @Override
                    public void failed(int code, String msg) {
                        // Server order failures pass the server's code and message straight to
                        // payListener.
                        if (payListener != null) {
                            payListener.payFailed(code, msg);
                        }
                    }
                }
        );
    }


    /**
     * Receives every billing flow result. PURCHASED items go to handlePurchase, USER_CANCELED goes
     * to payCancel, and every other non-OK code, including SERVICE_TIMEOUT, goes to payFailed. An
     * OK result with a null or empty list reports nothing to payListener.
     */
    private final PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // Runs whatever the outcome, undoing the pause set in tryPay.
            ThirdFB.getInstance().setAutoLogAppEventsEnabled(true); //启用自动打点上报
            // The analytics payload is built only when purchases is non-null, because
            // getUpdatePurchaseMap iterates the list.
            if (purchases != null) {
                Map<String, Object> maps = getUpdatePurchaseMap(billingResult, purchases);

                ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
            }

            if (billingResult.getResponseCode() == BillingResponseCode.OK
                    && purchases != null && !purchases.isEmpty()) {
                for (int i = 0; i < purchases.size(); i++) {
                    // Pending purchases are skipped here. A later queryPurchase or querySusOrder
                    // picks them up once their state is PURCHASED.
                    if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchases.get(i));
                    }
                }

            } else if (billingResult.getResponseCode() == BillingResponseCode.SERVICE_TIMEOUT) {
                if (payListener != null) {
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                if (payListener != null) {
                    payListener.payCancel();
                }
            } else {
                if (payListener != null) {
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        }

        @NonNull
        private Map<String, Object> getUpdatePurchaseMap(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // Tokens are keyed purchase_info0, purchase_info1 and so on. gpa_order_id and
            // gpa_order_status are rewritten on each pass, so they keep only the last purchase's
            // values.
            Map<String, Object> maps = new HashMap<>();
            maps.put("billing_code", "" + billingResult.getResponseCode());
            for (int i = 0; i < purchases.size(); i++) {
                maps.put("purchase_info" + i, purchases.get(i).getPurchaseToken());
                maps.put("gpa_order_id", purchases.get(i).getOrderId());
                maps.put("gpa_order_status", "" + purchases.get(i).getPurchaseState());
            }
            maps.put("payment_event_name", "google_purchase_update");
            return maps;
        }
    };

    /**
     * Returns true only when GoogleApiAvailability reports SUCCESS. Any other status, such as
     * missing or outdated Play services, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Sends the purchase to payListener as JSON with code 20000, the cp order and product ids, the
     * purchase's original JSON and the Play order id. type 1 calls paySuccess after server
     * verification; any other value calls payComplete, which handlePurchase uses before consuming.
     * Exceptions are printed and swallowed.
     */
    final void notifyPaySuccess(Purchase purchase, String cpOrderIds, String cp_product_ids, int type) {
        try {
            JSONObject jso = new JSONObject();
            jso.put("code", 20000);
            jso.put("cp_order_id", cpOrderIds);
            jso.put("cp_product_id", cp_product_ids);
            jso.put("data", purchase.getOriginalJson());
            jso.put("google_order_id", purchase.getOrderId());
            if (payListener != null) {
                if (type == 1) {
                    payListener.paySuccess(jso.toString());
                } else {
                    payListener.payComplete(jso.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles one PURCHASED purchase: it logs it, verifies it with the server when its pay type is
     * 1, reports payComplete, then consumes it. The consume callback acknowledges the purchase,
     * and a successful acknowledgement runs checkOrder, so checkOrder can run twice for one
     * purchase. synchronized covers only the synchronous part, because consume and verification
     * finish on callbacks.
     */
    private synchronized void handlePurchase(@NonNull Purchase purchases) {

        {
            Map<String, Object> maps = new HashMap<>();
            maps.put("purchase_token", purchases.getPurchaseToken());
            maps.put("gpa_order_id", purchases.getOrderId());
            maps.put("payment_event_name", "start_consume_order");

            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
        }


        // The token identifies the purchase for consumption and acknowledgement, and it is what
        // the server verifies.
        final String purchase_token = purchases.getPurchaseToken();
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase_token).build();
        ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                // Acknowledges from inside the consume callback whatever the consume result was.
                // An acknowledgement that succeeds then reaches checkOrder through
                // acknowledgePurchaseResponseListener.
                ackPurchase(purchases);

                // 12: network error
                if (billingResult.getResponseCode() == BillingResponseCode.OK || billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED ||
                        billingResult.getResponseCode() == 12) {
                    // OK, ITEM_ALREADY_OWNED and 12 are all logged as consumed; every other code
                    // is logged as consume_order_failed with its debug message and code.
                    Logger.d("订单消耗成功：" + s);

                    {
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("purchase_token", s);
                        maps.put("payment_event_name", "consume_order_success");
                        maps.put("gpa_order_id", purchases.getOrderId());

                        ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
                    }

                } else {
                    Logger.d("订单消耗失败：code=" + billingResult.getResponseCode() + "，purchaseToken：" + s);

                    {
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("purchase_token", s);
                        maps.put("payment_event_name", "consume_order_failed");
                        maps.put("gpa_order_id", purchases.getOrderId());
                        maps.put("failed_message", billingResult.getDebugMessage() + "_" + billingResult.getResponseCode());

                        ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
                    }
                }
            }
        };


        if (purchases.getAccountIdentifiers() != null) {
            String sdkDatas = purchases.getAccountIdentifiers().getObfuscatedAccountId();
            if (!TextUtils.isEmpty(sdkDatas)) {
                String[] datas = sdkDatas.split("_");
                Logger.d("透传数据长度为：" + datas.length);
                if (datas.length > 3) {
                    String pay_type = datas[3];
                    Logger.d("通过透传字段获取到商品类型为:" + pay_type);
                    if ("1".equals(pay_type)) {
                        checkOrder(purchases);
                    }
                }
            }
        }

        // Uses the cp ids from the latest tryPay and type 0, which means payComplete. For
        // purchases found by the query methods, these fields hold whatever the last tryPay set, or
        // null.
        notifyPaySuccess(purchases, cpOrderId, cp_productId, 0);//通知支付完成
        // Consuming lets a one-time product be bought again. The result is handled by
        // onConsumeListener above.
        if (null != billingClient) {
            billingClient.consumeAsync(consumeParams, onConsumeListener);
        }

    }


    private void checkOrder(Purchase purchases) {
        String plat_order_ids = "";
        String original_json = purchases.getOriginalJson();

        if (!TextUtils.isEmpty(original_json)) {
            try {
                // Malformed JSON only prints the error and leaves the id empty for the next
                // fallbacks.
                JSONObject object = new JSONObject(original_json);
                if (object.has("obfuscatedProfileId")) {
                    plat_order_ids = object.optString("obfuscatedProfileId", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AccountIdentifiers accountIdentifiers = purchases.getAccountIdentifiers();
        if (TextUtils.isEmpty(plat_order_ids) && accountIdentifiers != null) {
            plat_order_ids = accountIdentifiers.getObfuscatedProfileId();//通过g_order_id 获取平台订单号
        }
        // Last fallback: the order built in this process, which is null if no order was built.
        plat_order_ids = TextUtils.isEmpty(plat_order_ids) ? plat_order_id : plat_order_ids;


        //取sku
        String sku;

        if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
            Logger.d("不是推荐商品订单！");
            // Store id of the purchase's first product, taken from getProducts under the new API
            // and from getSkus under the old one.
            if (support_product_type) {
                sku = purchases.getProducts().get(0);
            } else {
                sku = purchases.getSkus().get(0);
            }

            String finalPlat_order_ids = plat_order_ids;
            String finalSku = sku;
            {
                Map<String, Object> maps = new HashMap<>();
                maps.put("cp_order_id", cpOrderId);
                maps.put("g_order_plat_orderId", finalPlat_order_ids);
                maps.put("purchase_token", purchases.getPurchaseToken());
                maps.put("sku", finalSku);
                maps.put("original_json", purchases.getOriginalJson());
                maps.put("payment_event_name", "start_check_order");

                ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
            }


            // Sends a zero price and empty currency fields; the server already received the price
            // in buildOrder under the same order id.
            ElvaTorSDK.getInstance().orderVerify(cpOrderId, plat_order_ids, sku,
                    purchases.getPurchaseToken(), purchases.getOriginalJson(), 0L, "", "", new OnVerifyListener() {
                        @Override
                        public void result(VerifyResponse verifyResponse, String verifyOrderId, String cpOrderResult) {

                            // checkOrderResult fires only when the server returns a verify order
                            // id.
                            if (payListener != null && !TextUtils.isEmpty(verifyOrderId)) {
                                payListener.checkOrderResult(cpOrderResult);
                            }

                            if (verifyResponse != null) {

                                // The cp order id from the server takes precedence. The local
                                // cpOrderId is used only when the server returns an empty one.
                                if (TextUtils.isEmpty(verifyResponse.getCp_order_id())) {
                                    notifyPaySuccess(purchases, cpOrderId, verifyResponse.cp_product_id, 1);
                                } else {
                                    notifyPaySuccess(purchases, verifyResponse.getCp_order_id(), verifyResponse.cp_product_id, 1);
                                }

                                // Revenue tracking in USD, using the server's price, runs only for
                                // non-sandbox purchases. Tracking exceptions are printed and
                                // ignored so they cannot break the callback.
                                if (!verifyResponse.isSand_box()) {
                                    try {
                                        double price = verifyResponse.getUsd_price();
                                        ElvaTorEvent.getInstance().trackPay(mActivity, "" + price, verifyResponse.getProduct_id(), verifyResponse.getProduct_id(), "", "USD", verifyResponse.getOrder_id());
                                        ThirdFB.getInstance().purchase("USD", verifyResponse.getProduct_id(), price, "", verifyResponse.getTrans_date());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void failed(int code, String message) {

                            // Verification failures are only recorded as an analytics event;
                            // payListener hears nothing.
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("code", code);
                            maps.put("message", message);
                            maps.put("payment_event_name", "check_order_finish");

                            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
                        }
                    });
        } else {

            Logger.d("是推荐商品订单！");
            loadRecommendSKU(purchases);
        }

    }


    /**
     * Verifies a purchase that has no platform order by sending the store price to the server. The
     * price comes from the first cached starSkuDetails entry when its productId equals the
     * purchase's first SKU; otherwise it comes from a fresh INAPP details query.
     */
    private void loadRecommendSKU(Purchase purchases) {
        Logger.d("推荐商品验单！！");
        long price = 0;
        String price_currency_code = null;
        String formart_price = null;
        // Only the first cached entry is compared. Those entries store cp product ids (see
        // buildSkuDetails), so a hit needs the purchase's store SKU to equal that cp id.
        if (starSkuDetails.size() > 0) {
            boolean isExist = starSkuDetails.get(0).getProductId().equals(purchases.getSkus().get(0));
            if (isExist) {
                Logger.d("缓存里面有推荐商品详情");
                price = starSkuDetails.get(0).getPrice_amount_micros();
                price_currency_code = starSkuDetails.get(0).getPrice_currency_code();
                formart_price = starSkuDetails.get(0).getPrice();
            }
        }

        // An empty currency code means no cached price was found, so the query branch below runs
        // instead.
        if (!TextUtils.isEmpty(price_currency_code)) {
            Logger.d("直接验单");

            String sku;

            if (support_product_type) {
                Logger.d("使用了新版本的api验单");
                sku = purchases.getProducts().get(0);
            } else {
                Logger.d("使用了老版本的api验单");
                sku = purchases.getSkus().get(0);
            }

            String finalSku = sku;

            long finalPrice = price;
            String finalPrice_currency_code = price_currency_code;
            String finalFormart_price = formart_price;
            // Verifies with an empty platform order id and the cached price, for example micros
            // 990000, currency USD and formatted price $0.99.
            ElvaTorSDK.getInstance().orderVerify(cpOrderId, "", finalSku, purchases.getPurchaseToken(), purchases.getOriginalJson(),
                    finalPrice, finalPrice_currency_code, finalFormart_price, new OnVerifyListener() {
                        @Override
                        public void result(VerifyResponse verifyResponse, String verifyOrderId, String cpOrderResult) {

                            if (payListener != null && !TextUtils.isEmpty(verifyOrderId)) {
                                payListener.checkOrderResult(cpOrderResult);
                            }

                            if (verifyResponse != null) {
                                if (TextUtils.isEmpty(verifyResponse.getCp_order_id())) {
                                    notifyPaySuccess(purchases, cpOrderId, verifyResponse.getCp_product_id(), 1);
                                } else {
                                    notifyPaySuccess(purchases, verifyResponse.getCp_order_id(), verifyResponse.getCp_product_id(), 1);
                                }
                                if (!verifyResponse.isSand_box()) {
                                    try {
                                        double price = verifyResponse.getUsd_price();
                                        ElvaTorEvent.getInstance().trackPay(mActivity, "" + price, verifyResponse.getProduct_id(), verifyResponse.getProduct_id(), "", "USD", verifyResponse.getOrder_id());
                                        ThirdFB.getInstance().purchase("USD", verifyResponse.getProduct_id(), price, "", verifyResponse.getTrans_date());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Verification failures on this path are dropped without any event or
                        // listener call.
                        @Override
                        public void failed(int i, String s) {

                        }
                    });
        } else {
            //获取价格信息后验单
            Logger.d("获取商品详情后验单");
            // Old API: queries SkuDetails for the purchased SKU and calls orderVerify once for
            // each returned entry. A null entry stops the loop.
            if (!support_product_type) {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                List<String> skuList = new ArrayList<>();
                skuList.add(purchases.getSkus().get(0));
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                if (null != billingClient) {
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult responseCode, List<SkuDetails> list) {
                            Logger.d(responseCode.getResponseCode() + "," + responseCode.getDebugMessage());
                            // Non-OK query results are only logged, and the purchase is left
                            // unverified.
                            if (responseCode.getResponseCode() == BillingResponseCode.OK) {
                                if (list.size() > 0) {
                                    SkuDetails skuDetails;
                                    for (int i = 0; i < list.size(); i++) {
                                        skuDetails = list.get(i);
                                        if (skuDetails == null) {
                                            return;
                                        }
                                        long price = skuDetails.getPriceAmountMicros();
                                        String price_currency_code = skuDetails.getPriceCurrencyCode();
                                        String formart_price = skuDetails.getPrice();

                                        // Each request uses the entry's own micros, currency code
                                        // and formatted price.
                                        ElvaTorSDK.getInstance().orderVerify(cpOrderId, "", purchases.getSkus().get(0), purchases.getPurchaseToken(), purchases.getOriginalJson(),
                                                price, price_currency_code, formart_price, new OnVerifyListener() {
                                                    @Override
                                                    public void result(VerifyResponse verifyResponse, String verifyOrderId, String cpOrderResult) {

                                                        if (payListener != null && !TextUtils.isEmpty(verifyOrderId)) {
                                                            payListener.checkOrderResult(cpOrderResult);
                                                        }

                                                        if (verifyResponse != null) {
                                                            if (TextUtils.isEmpty(verifyResponse.getCp_order_id())) {
                                                                notifyPaySuccess(purchases, cpOrderId, verifyResponse.getCp_product_id(), 1);
                                                            } else {
                                                                notifyPaySuccess(purchases, verifyResponse.getCp_order_id(), verifyResponse.getCp_product_id(), 1);
                                                            }
                                                            if (!verifyResponse.isSand_box()) {
                                                                try {
                                                                    double price = verifyResponse.getUsd_price();
                                                                    ElvaTorEvent.getInstance().trackPay(mActivity, "" + price, verifyResponse.getProduct_id(), verifyResponse.getProduct_id(), "", "USD", verifyResponse.getOrder_id());
                                                                    ThirdFB.getInstance().purchase("USD", verifyResponse.getProduct_id(), price, "", verifyResponse.getTrans_date());
                                                                } catch (Throwable e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void failed(int i, String s) {

                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // New API: only the first ProductDetails is used, and its one-time offer supplies
                // the price. An empty list ends the flow without verifying.
                Logger.d("需要使用新api获取商品详情后验单！！");
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(purchases.getProducts().get(0))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList);

                billingClient.queryProductDetailsAsync(paramsBuilder.build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (list.isEmpty()) {
                                return;
                            }
                            ProductDetails productDetails = list.get(0);
                            // The price comes from getOneTimePurchaseOfferDetails, matching the
                            // INAPP product type of the query.
                            ElvaTorSDK.getInstance().orderVerify(cpOrderId, "", purchases.getProducts().get(0), purchases.getPurchaseToken(), purchases.getOriginalJson(),
                                    productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros(), productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), new OnVerifyListener() {
                                        @Override
                                        public void result(VerifyResponse verifyResponse, String s, String s1) {

                                            if (payListener != null && !TextUtils.isEmpty(s)) {
                                                payListener.checkOrderResult(s);
                                            }

                                            if (verifyResponse != null) {
                                                if (TextUtils.isEmpty(verifyResponse.getCp_order_id())) {
                                                    notifyPaySuccess(purchases, cpOrderId, verifyResponse.getCp_product_id(), 1);
                                                } else {
                                                    notifyPaySuccess(purchases, verifyResponse.getCp_order_id(), verifyResponse.getCp_product_id(), 1);
                                                }
                                                if (!verifyResponse.isSand_box()) {
                                                    try {
                                                        double price = verifyResponse.getUsd_price();
                                                        ElvaTorEvent.getInstance().trackPay(mActivity, "" + price, verifyResponse.getProduct_id(), verifyResponse.getProduct_id(), "", "USD", verifyResponse.getOrder_id());
                                                        ThirdFB.getInstance().purchase("USD", verifyResponse.getProduct_id(), price, "", verifyResponse.getTrans_date());
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void failed(int i, String s) {

                                        }
                                    });
                        }
                    }
                });
            }

        }
    }

    /**
     * 查询订单
     */
    public void orderBusniss() {

        // Stops when ElvaTorUtil.isPresent reports the BillingClient class as absent.
        boolean doner = ElvaTorUtil.isPresent("com.android.billingclient.api.BillingClient");
        if (!doner) {
            return;
        }

        {
            // The account id is added only when account info exists, so this event can be sent
            // before login.
            Map<String, Object> maps = new HashMap<>();
            if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                maps.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
            }
            maps.put("payment_event_name", "start_query_order");

            ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
        }

        // Both queries run asynchronously and independently, and each sends PURCHASED items to
        // handlePurchase.
        queryPurchase();
        querySusOrder();
    }


    /**
     * 查询已支付但是未消耗的订单
     */
    public void queryPurchase() {
        Logger.d("开始查询未消耗的订单");

        // Returns without any listener call when init did not create the client.
        if (billingClient == null) {
            Logger.d("billingClient未初始化");
            return;
        }

        // Lists one-time purchases still owned, meaning bought but not yet consumed, such as
        // payments interrupted before consumption or pending ones that have since completed.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                Logger.d("查询到订单信息：" + list.size());

                {
                    Map<String, Object> maps = new HashMap<>();
                    if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                        maps.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
                    }
                    // The count is stored as a string. As in getUpdatePurchaseMap, tokens are
                    // indexed while gpa_order_id and gpa_order_status keep only the last
                    // purchase's values.
                    maps.put("order_num", "" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        maps.put("purchase_info" + i, list.get(i).getPurchaseToken());
                        maps.put("gpa_order_id", list.get(i).getOrderId());
                        maps.put("gpa_order_status", "" + list.get(i).getPurchaseState());
                    }
                    maps.put("payment_event_name", "query_order_result");

                    ElvaTorEvent.getInstance().trackEvent(mActivity, "sdk_payment_event", maps);
                }


                // Each PURCHASED item runs the full handlePurchase path, including payComplete
                // with the current cpOrderId and cp_productId fields.
                if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                    for (Purchase purchase : list) {

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            handlePurchase(purchase);

                        }

                    }
                }
            }
        });
    }


    /**
     * Same as queryPurchase but for subscriptions. Every PURCHASED subscription goes through
     * handlePurchase and so reaches consumption and acknowledgement.
     */
    public void querySusOrder() {
        Logger.d("开始查询未确认的订阅");
        if (billingClient == null) {
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                Logger.d("查询到未确认的订阅：" + list.size());
                if (billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
                    for (Purchase purchase : list) {

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        });
    }


    /**
     * Connection listener for the pay flow. On OK it buys mProductId if that is set; on any other
     * code it reports the setup result to payListener.
     */
    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                Logger.d("将要购买的google商品id：" + mProductId);
                // purchase clears mProductId, so a later setup callback from a reconnect finds it
                // empty and does not buy twice.
                if (!TextUtils.isEmpty(mProductId)) {
                    purchase(mProductId);
                }
            } else {
                if (payListener != null) {
                    payListener.payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects with the same listener after a disconnect. This reaches purchase again
            // only while mProductId is non-empty.
            if (null != billingClient) {
                billingClient.startConnection(billingClientStateListener);
            }
        }
    };

    public void onResume() {

    }

    /**
     * 购买
     */
    private void purchase(String productId) {
        Logger.d("本次购买的商品是否是订阅：" + isSub);
        // New API: builds one SUBS or INAPP product query according to isSub, then passes the
        // matching ProductDetails to buildStarOrder with its formatted price, micros and currency.
        if (support_product_type) {
            Logger.d("使用了新版本的api");
            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();

            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            if (isSub) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

                params.setProductList(productList);
            } else {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

                params.setProductList(productList);
            }
            // Cleared once the query is built so a reconnect of billingClientStateListener does
            // not call purchase again.
            mProductId = "";


            if (null != billingClient) {
                billingClient.queryProductDetailsAsync(params.build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {

                        Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());

                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            // An empty list means Play returned no product of this id and type,
                            // which is reported as PAY_EXCEPTION.
                            if (list.isEmpty()) {
                                Logger.d("There not found goods ");
                                if (payListener != null) {
                                    payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());

                                }
                                return;
                            }
                            for (int i = 0; i < list.size(); i++) {
                                ProductDetails item = list.get(i);
                                // A null entry ends the loop without reporting anything.
                                if (item == null) {
                                    return;
                                }
                                //判断商品ID是否一致
                                boolean isExist = item.getProductId().equals(productId);
                                // If no entry matches productId, no order is built and nothing is
                                // reported.
                                if (isExist) {
                                    if (!isSub) {
                                        buildStarOrder(cpOrderId, serverId, roleId, cp_productId, item.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                                item.getOneTimePurchaseOfferDetails().getPriceAmountMicros(),
                                                item.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), item, null);
                                    } else {

                                        // The subscription price comes from the first pricing
                                        // phase of the first offer, the same offer whose token
                                        // buildStarOrder uses.
                                        buildStarOrder(cpOrderId, serverId, roleId, cp_productId, item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(),
                                                item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros(),
                                                item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode(), item, null);
                                    }
                                    break;
                                }
                            }
                        } else {
                            Logger.d("query sku failed!");
                            if (payListener != null) {
                                payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());

                            }
                        }
                    }
                });
            }

        } else {
            // Old API: the same flow with SkuDetails, where buildStarOrder gets null
            // ProductDetails.
            Logger.d("使用了老版本的api");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            if (isSub) {
                //订阅
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            } else {
                //非订阅
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            }
            mProductId = "";

            if (null != billingClient) {
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                        Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                SkuDetails skuDetails;
                                for (int i = 0; i < list.size(); i++) {
                                    skuDetails = list.get(i);
                                    if (skuDetails == null) {
                                        return;
                                    }
                                    //判断商品ID是否一致
                                    boolean isExist = skuDetails.getSku().equals(productId);
                                    // Uses the SkuDetails fields directly: formatted price, micros
                                    // and currency code.
                                    if (isExist) {
                                        buildStarOrder(cpOrderId, serverId, roleId, cp_productId, skuDetails.getPrice(),
                                                skuDetails.getPriceAmountMicros(),
                                                skuDetails.getPriceCurrencyCode(), null, skuDetails);
                                        break;
                                    }
                                }
                            } else {
                                Logger.d("There not found goods ");
                                if (payListener != null) {
                                    payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());

                                }
                            }

                        } else {
                            Logger.d("query sku failed!");

                            if (payListener != null) {
                                payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());

                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Reports a checkout event using whichever details object is non-null. formart_price holds the
     * currency code here, not a price. Exceptions, for example from a subscription with no offers,
     * are logged and dropped so the billing flow still launches.
     */
    private void ttCheckoutEvent(SkuDetails skuDetails, ProductDetails productDetails) {
        try {
            String description = "";
            String product_id = "";
            String formart_price = "";
            if (productDetails != null) {
                description = productDetails.getDescription();
                product_id = productDetails.getProductId();
                if (isSub) {
                    formart_price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                } else {
                    formart_price = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                }
            } else {
                description = skuDetails.getDescription();
                product_id = skuDetails.getSku();
                formart_price = skuDetails.getPriceCurrencyCode();
            }
            ElvaTorEvent.getInstance().ttCheckoutEvent(description,
                    product_id, 1, formart_price);
        } catch (Exception e) {
            Logger.d("Google-TikTok-Checkout异常：" + e.getMessage());
        }
    }

    /**
     * Replaces the listener that all later callbacks use, including those of payments already in
     * progress.
     */
    public void setPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Price list of one-time products from the last loadAllSku, labelled with cp product ids.
     * loadRecommendSKU reads its first entry.
     */
    private List<StarSkuDetail> starSkuDetails = new ArrayList<>();


    /**
     * 加载所有商品信息
     */
    public void loadAllSku(List<String> skuList) {
        Logger.d("start loadAllSku,please waiting");
        // A null or empty list returns without notifying any listener.
        if (skuList == null) {
            return;
        }
        try {
            if (skuList.size() == 0) {
                return;
            }

            String cpProductList = "";

            // Joins the cp ids with commas for a single server call, so a, b, c becomes a,b,c.
            for (int i = 0; i < skuList.size(); i++) {
                if (TextUtils.isEmpty(cpProductList)) {
                    cpProductList = skuList.get(i);
                } else {
                    cpProductList = cpProductList + "," + skuList.get(i);
                }
            }
            ElvaTorSDK.getInstance().loadSkuIds(cpProductList, "GooglePlay", new OnQuerySkuListener() {
                @Override
                public void result(PidResponse response) {
                    // Null or empty server responses are reported through notifyLoadSkuFailed.
                    if (response == null) {
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    if (response.getProduct_ids().size() == 0) {
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    // Replaces the one-time mappings that tryPay searches.
                    products.clear();
                    products.addAll(response.getProduct_ids());

                    // Cached for the offline fallback in loadProductId. loadSubsDetail writes the
                    // same key, so whichever list loaded last is the one kept.
                    ElvaTorUtil.saveDataToSharedPreferences(mActivity, "productIds", new Gson().toJson(response));


                    // Collects store ids and skips null entries. The local products shadows the
                    // field but holds the same entries.
                    List<String> skuList = new ArrayList<>();
                    List<Product> products = response.getProduct_ids();
                    if (products == null) {
                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");

                        return;
                    }

                    for (int i = 0; i < products.size(); i++) {
                        if (response.getProduct_ids().get(i) != null) {
                            skuList.add(products.get(i).getProduct_id());
                        }
                    }

                    // If every entry was null, the method returns silently.
                    if (skuList.size() == 0) {
                        return;
                    }

                    if (null != billingClient) {
                        // Opens a connection on each load. On OK it queries details with the API
                        // that support_product_type selects, always as INAPP; a non-OK setup code
                        // is neither logged nor reported.
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                    if (!support_product_type) {
                                        Logger.d("使用了老版本的api获取商品详细");
                                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                                                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                                    buildSkuDetails(list);
                                                } else {
                                                    Logger.d("获取全部商品信息失败。" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                    ElvaTorSDK.getInstance().notifyLoadSkuFailed(204, "BillingServiceDisconnected");
                                                }
                                            }
                                        });
                                    } else {
                                        Logger.d("使用了新版本的api获取商品详细");
                                        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                                        if (skuList.size() > 0) {
                                            for (int i = 0; i < skuList.size(); i++) {
                                                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuList.get(i)).setProductType(BillingClient.ProductType.INAPP).build());
                                            }

                                            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder()
                                                    .setProductList(productList);

                                            // One query covers every store id; the result list may
                                            // be shorter than the request when Play does not know
                                            // some ids.
                                            billingClient.queryProductDetailsAsync(paramsBuilder.build(), new ProductDetailsResponseListener() {
                                                @Override
                                                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                                                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                                        buildProductDetails(list);
                                                    } else {
                                                        Logger.d("获取全部商品信息失败。" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                        ElvaTorSDK.getInstance().notifyLoadSkuFailed(204, "BillingServiceDisconnected");
                                                    }
                                                }
                                            });
                                        }
                                    }


                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                // A disconnect during loading is reported as failure code 204.
                                ElvaTorSDK.getInstance().notifyLoadSkuFailed(204, "BillingServiceDisconnected");
                            }
                        });
                    }
                }

                @Override
                public void failed(int code, String message) {
                    ElvaTorSDK.getInstance().notifyLoadSkuFailed(code, message);
                }
            });

        } catch (Throwable e) {
            // Synchronous failures while starting the load are reported with code 204.
            e.printStackTrace();
            ElvaTorSDK.getInstance().notifyLoadSkuFailed(204, "Billing Service connect error");
        }
    }

    /**
     * Pairs each products entry with the first SkuDetails that has the same store id and records
     * it under the cp id. Output order follows products, and products without store details are
     * left out. The list is wrapped in SkuInfos with code 20000, serialized with Gson and sent to
     * every SDK listener; any exception reports 205.
     */
    private void buildSkuDetails(List<SkuDetails> list) {
        try {
            // Clearing first means starSkuDetails reflects only the latest load.
            starSkuDetails.clear();
            for (int i = 0; i < products.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) == null) {
                        continue;
                    }

                    if (products.get(i).getProduct_id().equals(list.get(j).getSku())) {
                        StarSkuDetail starSkuDetail = new StarSkuDetail();
                        starSkuDetail.setDescription(list.get(j).getDescription()); //描述信息
                        starSkuDetail.setPrice(list.get(j).getPrice());//商品格式化价格$0.0
                        starSkuDetail.setPrice_amount_micros(list.get(j).getPriceAmountMicros());
                        starSkuDetail.setPrice_currency_code(list.get(j).getPriceCurrencyCode());
                        starSkuDetail.setTitle(list.get(j).getTitle());
                        starSkuDetail.setType(list.get(j).getType());
                        // Labels the entry with the cp id, which is the id callers and
                        // loadRecommendSKU compare against.
                        starSkuDetail.setProductId(products.get(i).getCp_product_id());
                        starSkuDetails.add(starSkuDetail);
                        break;
                    }
                }
            }
            SkuInfos skuInfos = new SkuInfos();
            skuInfos.setCode(20000);
            skuInfos.setData(starSkuDetails);
            skuInfos.setMessage("ok");
            String skuJson = new Gson().toJson(skuInfos);
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            // Holds the list's monitor for the whole iteration.
            synchronized (listeners) {
                for (int k = 0; k < listeners.size(); k++) {
                    listeners.get(k).loadSkuSuccess(skuJson);
                }
            }
        } catch (Throwable e) {
            ElvaTorSDK.getInstance().notifyLoadSkuFailed(205, "other error");
        }
    }

    /**
     * 加载订阅信息
     */
    public void loadSubsDetail(List<String> skuList) {
        // Subscription version of loadAllSku: the same joining and server lookup, but it fills
        // sus_products, queries as SUBS and reports through the Sub listener methods.
        Logger.d("start loadSubsDetail,please waiting...");
        if (skuList == null) {
            return;
        }
        try {
            if (skuList.size() == 0) {
                return;
            }

            String cpProductList = "";

            for (int i = 0; i < skuList.size(); i++) {
                if (TextUtils.isEmpty(cpProductList)) {
                    cpProductList = skuList.get(i);
                } else {
                    cpProductList = cpProductList + "," + skuList.get(i);
                }
            }
            ElvaTorSDK.getInstance().loadSkuIds(cpProductList, "GooglePlay", new OnQuerySkuListener() {
                @Override
                public void result(PidResponse response) {
                    if (response == null) {
                        ElvaTorSDK.getInstance().notifyLoadSubFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    if (response.getProduct_ids().size() == 0) {
                        ElvaTorSDK.getInstance().notifyLoadSubFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    sus_products.clear();
                    sus_products.addAll(response.getProduct_ids());

                    // Overwrites the same productIds cache that loadAllSku writes.
                    ElvaTorUtil.saveDataToSharedPreferences(mActivity, "productIds", new Gson().toJson(response));

                    List<String> skuList = new ArrayList<>();
                    List<Product> products = response.getProduct_ids();
                    if (products == null) {
                        ElvaTorSDK.getInstance().notifyLoadSubFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");

                        return;
                    }

                    for (int i = 0; i < products.size(); i++) {
                        if (response.getProduct_ids().get(i) != null) {
                            skuList.add(products.get(i).getProduct_id());
                        }
                    }

                    if (skuList.size() == 0) {
                        return;
                    }

                    if (null != billingClient) {
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                    if (!support_product_type) {
                                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                        // Old API: subscription details are queried with
                                        // SkuType.SUBS.
                                        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                                                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                                    buildSubsDetails(list);
                                                } else {
                                                    Logger.d("获取全部订阅信息失败。" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                    ElvaTorSDK.getInstance().notifyLoadSubFailed(204, "BillingServiceDisconnected");
                                                }
                                            }
                                        });

                                    } else {
                                        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                                        if (skuList.size() > 0) {
                                            for (int i = 0; i < skuList.size(); i++) {
                                                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuList.get(i)).setProductType(BillingClient.ProductType.SUBS).build());
                                            }

                                            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder()
                                                    .setProductList(productList);

                                            billingClient.queryProductDetailsAsync(paramsBuilder.build(), new ProductDetailsResponseListener() {
                                                @Override
                                                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                                                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                                        buildProductSubsDetails(list);
                                                    } else {
                                                        Logger.d("获取全部商品信息失败。" + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                                                        ElvaTorSDK.getInstance().notifyLoadSubFailed(204, "BillingServiceDisconnected");
                                                    }
                                                }
                                            });
                                        }

                                    }


                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                ElvaTorSDK.getInstance().notifyLoadSubFailed(204, "BillingServiceDisconnected");
                            }
                        });
                    }
                }

                @Override
                public void failed(int code, String message) {
                    ElvaTorSDK.getInstance().notifyLoadSubFailed(code, message);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            ElvaTorSDK.getInstance().notifyLoadSubFailed(204, "Billing Service connect error");
        }
    }


    /**
     * Unlike buildSkuDetails, this iterates the store list, keeps every non-null entry and labels
     * it by searching sus_products. Without a match productId stays unset, and with several
     * matches the last one wins. Results go to a local list and never into starSkuDetails.
     */
    private void buildSubsDetails(List<SkuDetails> list) {
        try {

            List<StarSkuDetail> subsList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) == null) {
                    continue;
                }


                StarSkuDetail starSkuDetail = new StarSkuDetail();
                starSkuDetail.setDescription(list.get(j).getDescription()); //描述信息
                for (int i = 0; i < sus_products.size(); i++) {
                    if (sus_products.get(i).getProduct_id().equals(list.get(j).getSku())) {
                        starSkuDetail.setProductId(sus_products.get(i).getCp_product_id());
                    }
                }
                starSkuDetail.setPrice(list.get(j).getPrice());//商品格式化价格$0.0
                starSkuDetail.setPrice_amount_micros(list.get(j).getPriceAmountMicros());
                starSkuDetail.setPrice_currency_code(list.get(j).getPriceCurrencyCode());
                starSkuDetail.setTitle(list.get(j).getTitle());
                starSkuDetail.setType(list.get(j).getType());
                subsList.add(starSkuDetail);
            }
            SkuInfos skuInfos = new SkuInfos();
            skuInfos.setCode(20000);
            skuInfos.setData(subsList);
            skuInfos.setMessage("ok");
            String skuJson = new Gson().toJson(skuInfos);
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int k = 0; k < listeners.size(); k++) {
                    listeners.get(k).loadSubSuccess(skuJson);
                }
            }
        } catch (Throwable e) {
            ElvaTorSDK.getInstance().notifyLoadSubFailed(205, "other error");
        }
    }


    /**
     * New-API version of buildSkuDetails: the same pairing and ordering, with the price fields
     * taken from the one-time purchase offer.
     */
    private void buildProductDetails(List<ProductDetails> list) {
        try {

            // Replaces the previous cache so loadRecommendSKU sees only this load.
            starSkuDetails.clear();
            for (int i = 0; i < products.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) == null) {
                        continue;
                    }

                    if (products.get(i).getProduct_id().equals(list.get(j).getProductId())) {
                        StarSkuDetail starSkuDetail = new StarSkuDetail();
                        starSkuDetail.setDescription(list.get(j).getDescription()); //描述信息
                        starSkuDetail.setPrice(list.get(j).getOneTimePurchaseOfferDetails().getFormattedPrice());//商品格式化价格$0.0
                        starSkuDetail.setPrice_amount_micros(list.get(j).getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                        starSkuDetail.setPrice_currency_code(list.get(j).getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                        starSkuDetail.setTitle(list.get(j).getTitle());
                        starSkuDetail.setType(list.get(j).getProductType());
                        starSkuDetail.setProductId(products.get(i).getCp_product_id());
                        starSkuDetails.add(starSkuDetail);
                        break;
                    }
                }
            }
            SkuInfos skuInfos = new SkuInfos();
            skuInfos.setCode(20000);
            skuInfos.setData(starSkuDetails);
            skuInfos.setMessage("ok");
            String skuJson = new Gson().toJson(skuInfos);
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int k = 0; k < listeners.size(); k++) {
                    listeners.get(k).loadSkuSuccess(skuJson);
                }
            }
        } catch (Throwable e) {
            ElvaTorSDK.getInstance().notifyLoadSkuFailed(205, "other error");
        }
    }


    /**
     * New-API version of buildSubsDetails. Prices come from the first pricing phase of the first
     * subscription offer; a product without offers throws, which reports 205 for the whole list.
     */
    private void buildProductSubsDetails(List<ProductDetails> list) {
        try {

            List<StarSkuDetail> subsList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) == null) {
                    continue;
                }

                StarSkuDetail starSkuDetail = new StarSkuDetail();
                starSkuDetail.setDescription(list.get(j).getDescription()); //描述信息
                for (int i = 0; i < sus_products.size(); i++) {
                    if (sus_products.get(i).getProduct_id().equals(list.get(j).getProductId())) {
                        starSkuDetail.setProductId(sus_products.get(i).getCp_product_id());
                    }
                }
                starSkuDetail.setPrice(list.get(j).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());//商品格式化价格$0.0
                starSkuDetail.setPrice_amount_micros(list.get(j).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros());
                starSkuDetail.setPrice_currency_code(list.get(j).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());
                starSkuDetail.setTitle(list.get(j).getTitle());
                starSkuDetail.setType(list.get(j).getProductType());
                subsList.add(starSkuDetail);
            }
            SkuInfos skuInfos = new SkuInfos();
            skuInfos.setCode(20000);
            skuInfos.setData(subsList);
            skuInfos.setMessage("ok");
            String skuJson = new Gson().toJson(skuInfos);
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int k = 0; k < listeners.size(); k++) {
                    listeners.get(k).loadSubSuccess(skuJson);
                }
            }
        } catch (Throwable e) {
            ElvaTorSDK.getInstance().notifyLoadSubFailed(205, "other error");
        }
    }


    /**
     * Opens the Play subscription page through an ACTION_VIEW intent. subsId is compared with
     * store product ids, not cp ids. A match opens the deep link for that product and this
     * package; otherwise the general subscriptions page opens.
     */
    public void openSubsCenter(String subsId) {

        String url = null;
        String finallySkuList = null;
        for (int i = 0; i < sus_products.size(); i++) {
            if (sus_products.get(i).getProduct_id().equals(subsId)) {
                finallySkuList = sus_products.get(i).getProduct_id();
            }
        }
        if (finallySkuList == null) {
            url = PLAY_STORE_SUBSCRIPTION_URL;
        } else {
            url = String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, finallySkuList, ElvaTorSDK.getInstance().getApplication().getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Uses the activity stored by init, so init must have run.
        mActivity.startActivity(intent);
    }


    /**
     * On OK or ITEM_ALREADY_OWNED it sends subPurchase to checkOrder; other codes are only logged.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            Logger.d("确认订单结果code=" + billingResult.getResponseCode() + "，" + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == BillingResponseCode.OK || billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
                checkOrder(subPurchase);
            }
        }
    };

    /**
     * Acknowledges a PURCHASED purchase that has not been acknowledged yet and skips every other
     * purchase. subPurchase is set in every case, before the check. Requires the billingClient
     * created by init.
     */
    public void ackPurchase(Purchase purchase) {
        this.subPurchase = purchase;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(ackPurchase, acknowledgePurchaseResponseListener);
        }
    }
}
