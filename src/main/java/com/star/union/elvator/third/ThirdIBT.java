/*
 * Connects the game's payment calls to the AppCoins billing client. startPay checks that the
 * client is ready, asks ElvaTorSDK to map the game sku to store product ids, queries the store
 * price, builds a platform order, and then launches the billing flow with the platform order id as
 * the payload. Finished purchases arrive in purchasesUpdatedListener, which consumes each token,
 * asks the platform to verify it, and reports the outcome to the OnPayListener. onResume repeats
 * that consume-and-verify step for purchases still left unconsumed. onCreate must run first,
 * because it builds the client that every other method uses; the singleton also keeps the
 * activity, the listener and the last cp order and product ids across calls.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.BillingFlowParams;
import com.appcoins.sdk.billing.Purchase;
import com.appcoins.sdk.billing.PurchasesResult;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;
import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.SkuDetails;
import com.appcoins.sdk.billing.SkuDetailsParams;
import com.appcoins.sdk.billing.helpers.CatapultBillingAppCoinsFactory;
import com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.listeners.ConsumeResponseListener;
import com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener;
import com.appcoins.sdk.billing.types.SkuType;
import com.star.union.network.ErrorCode;
import com.star.union.network.ElvaTorEvent;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.entity.response.PidResponse;
import com.star.union.network.entity.response.Product;
import com.star.union.network.entity.response.VerifyResponse;
import com.star.union.network.plugin.interfaces.OnBuildOrderListener;
import com.star.union.network.plugin.interfaces.OnPayListener;
import com.star.union.network.plugin.interfaces.OnQuerySkuListener;
import com.star.union.network.plugin.interfaces.OnVerifyListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * One shared instance holds the billing client together with the state left by the most recent
 * startPay call.
 */
public class ThirdIBT {
    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from each creating
     * their own instance.
     */
    private static ThirdIBT instance = null;
    /**
     * Set by startPay and used both to launch the billing flow and to track pay events, so it
     * stays null until startPay has run.
     */
    private Activity activity;
    /**
     * Replaced on every startPay, so callbacks from an earlier purchase are delivered to the
     * latest listener.
     */
    private OnPayListener payListener;
    private AppcoinsBillingClient appcoinsBillingClient;
    /**
     * Used only by onResume, to query purchases away from the calling thread.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(2);
    /**
     * Filled in onCreate from application meta-data and handed to the billing factory.
     */
    public String publicKey = "";

    /**
     * Set by startPay with the cp order id and sku; the purchase callback needs both to send
     * payComplete before platform verification returns.
     */
    private String cpOrder_id;
    private String cProduct_id;

    public static synchronized ThirdIBT getInstance() {
        if (instance == null) {
            instance = new ThirdIBT();
        }
        return instance;
    }

    /**
     * Only logs the setup result; startPay does its own isReady check before each purchase.
     */
    AppCoinsBillingStateListener appCoinsBillingStateListener = new AppCoinsBillingStateListener() {
        @Override
        public void onBillingSetupFinished(int responseCode) {
            //这个responseCode是初始化状态
            if (responseCode != ResponseCode.OK.getValue()) {
                //初始化未成功
                Logger.d("Problem setting up in-app billing: " + responseCode);
            } else {
                Logger.d("appCoinsBilling onBillingSetupFinished");
            }
        }

        // A disconnect only triggers this empty callback; nothing here reconnects.
        @Override
        public void onBillingServiceDisconnected() {

        }
    };

    /**
     * Registered with the billing factory in onCreate, so the client calls it whenever a purchase
     * flow ends.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        //应用内商品购买完成时回调
        @Override
        public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
            // Codes other than OK, for example a cancelled flow, are not passed to payListener
            // from here.
            if (responseCode == ResponseCode.OK.getValue()) {
                //下单完成以后，需要使用Appcoins的消耗机制来对这个商品进行消耗，
                //否则用户再次下单时会提示已拥有当前商品。

                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // The same token is used both to consume the purchase and to verify it with
                    // the platform.
                    String orderString = purchase.getToken();
                    // A purchase can raise two callbacks: payComplete here as soon as the store
                    // reports it, provided startPay stored both ids, and paySuccess later once the
                    // platform has verified the token.
                    if (!TextUtils.isEmpty(cpOrder_id) && !TextUtils.isEmpty(cProduct_id)) {
                        notifyPaySuccess(purchase, cpOrder_id, cProduct_id, 2);
                    }
                    //使用 purchase 的 token 进行消耗
                    appcoinsBillingClient.consumeAsync(orderString, consumeResponseListener);

                    // A final copy lets the anonymous verify callback read this iteration's
                    // purchase.
                    final Purchase tempPurchase = purchase;
                    // Consumption is started just before this call without waiting for its result,
                    // so consuming and verifying run side by side.
                    ElvaTorSDK.getInstance().coinsVerify(tempPurchase.getSku(), tempPurchase.getToken(), new OnVerifyListener() {
                        // A failed verification reaches no listener, so the game hears nothing
                        // more about this purchase from this path.
                        @Override
                        public void failed(int errorcode, String errorMsg) {

                        }

                        @Override
                        public void result(VerifyResponse verify, String responseMsg, String result) {
                            // The server message is passed on before verify is checked, so the
                            // listener receives it even when verify is null.
                            if (payListener != null) {
                                payListener.checkOrderResult(responseMsg);
                            }
                            if (verify != null) {
                                // Uses the cp ids returned by the server rather than the stored
                                // fields, so this also covers purchases that the current startPay
                                // did not start.
                                notifyPaySuccess(tempPurchase, verify.getCp_order_id(), verify.getCp_product_id(), 1);
                                // 沙盒订单不上报
                                if (!verify.isSand_box()) {
                                    // Sandbox orders are not reported, and any exception thrown
                                    // while reporting is caught so the payment callback can
                                    // finish.
                                    try {
                                        // The USD price goes to trackPay as a string (0.99 becomes
                                        // "0.99") and to ThirdFB as a double.
                                        double price = verify.getUsd_price();
                                        ElvaTorEvent.getInstance().trackPay(
                                                activity, "" + price,
                                                verify.getProduct_id(),
                                                verify.getProduct_id(),
                                                "", "USD",
                                                verify.getOrder_id()
                                        );
                                        ThirdFB.getInstance().purchase("USD",
                                                verify.getProduct_id(), price, "",
                                                verify.getTrans_date());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Only logs the token; the consume response code is not checked and nothing retries a failed
     * consume.
     */
    private final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(int responseCode, String purchaseToken) {
            //消耗型商品购买完成后，需要告知服务该商品已被使用并标记为消耗掉，
            //这样用户才能再次购买这个商品。
            Logger.d("订单token：" + purchaseToken);
        }
    };

    //查询 Appcoins 商品信息
    private void queryAllSkuDetails(String params) {
        // Returns early on null or empty input; otherwise params is a comma-separated list, so
        // "a,b" becomes the skus ["a","b"].
        if (TextUtils.isEmpty(params)) {
            Logger.d("传入的商品参数不能为空！！");
            return;
        }
        SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
        skuDetailsParams.setItemType(SkuType.inapp.toString());
        skuDetailsParams.setMoreItemSkus(Arrays.asList(params.split(",")));
        // The response is not read, so this only sends the query.
        appcoinsBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
            }
        });
    }

    /**
     * Asks the platform to create an order. On success the platform order id becomes the payload
     * of the store billing flow; on failure the platform's code and message go straight to
     * payFailed.
     */
    private void buildStarOrder(final String cp_order_id, String server_id,
                                String role_id, final String cp_product_id,
                                final String product_id,
                                String product_name, long price_micros, String price_currency) {
        // product_id is kept only for runAppCoinsPay; the platform call itself receives
        // cp_product_id, the constant 1 and the channel string as written.
        ElvaTorSDK.getInstance().buildOrder(cp_order_id, server_id, role_id, cp_product_id, 1, "CATAPPULT",
                product_name, price_micros, price_currency, new OnBuildOrderListener() {
                    @Override
                    public void failed(int errorcode, String errorMsg) {
                        if (payListener != null) {
                            payListener.payFailed(errorcode, errorMsg);
                        }
                    }

                    @Override
                    public void success(OrderInfo orderInfo) {
                        //orderInfo.getOrder_id() 是平台的订单id
                        //根据这个订单id，向Appcoins拉起相关的付款界面
                        if (orderInfo == null) {
                            // A null order ends the flow here, and payListener gets no callback.
                            return;
                        }
                        String order_id = orderInfo.getOrder_id();
                        runAppCoinsPay(product_id, order_id);
                    }
                });
    }

    /**
     * developerPayload carries the platform order id from buildStarOrder into the store purchase.
     */
    private void runAppCoinsPay(final String product_id, String developerPayload) {
        final BillingFlowParams billingFlowParams =
                new BillingFlowParams(product_id, SkuType.inapp.toString(), null,
                        developerPayload, "BDS");
        // launchBillingFlow runs on a new thread, so the calling callback does not wait for it; a
        // non-OK return code is passed to payFailed unchanged.
        Thread launchBillingFlowThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int responseCode = appcoinsBillingClient.launchBillingFlow(activity, billingFlowParams);
                if (responseCode != ResponseCode.OK.getValue()) {
                    Logger.d("responseCode:" + responseCode);
                    if (payListener != null) {
                        payListener.payFailed(responseCode, "launch coins Billing failed");
                    }
                }
            }
        });
        launchBillingFlowThread.start();
    }

    /**
     * Builds the JSON sent to the game, for example
     * {"code":20000,"cp_order_id":...,"cp_product_id":...,"data":...}, where data holds the
     * purchase's original JSON. fromKey 1 marks a server-verified purchase and calls paySuccess;
     * any other value calls payComplete.
     */
    private void notifyPaySuccess(Purchase purchase, String cp_order_id, String cp_product_id, int fromKey) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", 20000);
            json.put("cp_order_id", cp_order_id);
            json.put("cp_product_id", cp_product_id);
            json.put("data", purchase.getOriginalJson());

            if (payListener != null) {
                if (fromKey == 1) {
                    payListener.paySuccess(json.toString());
                } else {
                    payListener.payComplete(json.toString());
                }
            }
        } catch (Throwable e) {
            // A JSON error is only printed, so in that case the listener gets no callback.
            e.printStackTrace();
        }
    }

    public void onCreate(Application app) {
        // When the AppCoins client class is not on the classpath, this returns and leaves
        // appcoinsBillingClient null; startPay then fails with PAY_EXCEPTION and onResume only
        // logs.
        if (!ElvaTorUtil.isPresent("com.appcoins.sdk.billing.AppcoinsBillingClient")) {
            return;
        }

        //公钥从应用的 meta-data 中读取
        publicKey = ElvaTorUtil.readMetaDataFromApplication(app, "com.appcoins.sdk.billing.key");
        appcoinsBillingClient = CatapultBillingAppCoinsFactory.BuildAppcoinsBilling(app, publicKey, purchasesUpdatedListener);
        // The connection result comes back asynchronously through appCoinsBillingStateListener,
        // which is why startPay checks isReady instead of assuming the client is connected.
        appcoinsBillingClient.startConnection(appCoinsBillingStateListener);
    }

    /**
     * Recovers purchases that are paid but still unconsumed, such as ones whose purchase callback
     * never ran, and consumes and verifies each one as purchasesUpdatedListener does.
     */
    public void onResume() {
        if (!ElvaTorUtil.isPresent("com.appcoins.sdk.billing.AppcoinsBillingClient")) {
            return;
        }
        if (appcoinsBillingClient != null) {
            Logger.d("开始拉取未消耗的订单。");
            // queryPurchases returns its result directly rather than through a callback, so it
            // runs on the pool instead of the caller's thread.
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    PurchasesResult purchasesResult = appcoinsBillingClient.queryPurchases(SkuType.inapp.toString());

                    // A null result or a non-OK code ends the task without any log.
                    if (purchasesResult != null && purchasesResult.getResponseCode() == ResponseCode.OK.getValue()) {
                        List<Purchase> purchaseList = purchasesResult.getPurchases();
                        if (purchaseList.isEmpty()) {
                            return;
                        }
                        Logger.d("拉取未消耗的订单数量：" + purchaseList.size());
                        for (int i = 0; i < purchaseList.size(); i++) {
                            Purchase purchase = purchaseList.get(i);
                            String orderId = purchase.getToken();
                            // The token is consumed before verification answers, just as in the
                            // purchase callback.
                            appcoinsBillingClient.consumeAsync(orderId, consumeResponseListener);

                            final Purchase tempPurchase = purchase;
                            ElvaTorSDK.getInstance().coinsVerify(tempPurchase.getSku(), tempPurchase.getToken(), new OnVerifyListener() {
                                @Override
                                public void failed(int errorcode, String errorMsg) {
                                }

                                @Override
                                public void result(VerifyResponse verify, String responseMsg, String result) {
                                    if (payListener != null) {
                                        payListener.checkOrderResult(responseMsg);
                                    }
                                    if (verify != null) {
                                        // Whether or not the server returns a cp order id, the
                                        // purchase is reported as paySuccess with the server's
                                        // ids, because no startPay state applies here.
                                        if (TextUtils.isEmpty(verify.getCp_order_id())) {
                                            notifyPaySuccess(tempPurchase, verify.getCp_order_id(),
                                                    verify.getCp_product_id(), 1);
                                        } else {
                                            notifyPaySuccess(tempPurchase, verify.getCp_order_id(),
                                                    verify.getCp_product_id(), 1);
                                        }

                                        // 沙盒订单不上报
                                        if (!verify.isSand_box()) {
                                            // The same rule as in the purchase callback: sandbox
                                            // orders are skipped and reporting errors are only
                                            // printed.
                                            try {
                                                double price = verify.getUsd_price();
                                                ElvaTorEvent.getInstance().trackPay(
                                                        activity,
                                                        "" + price,
                                                        verify.getProduct_id(),
                                                        verify.getProduct_id(),
                                                        "", "USD",
                                                        verify.getOrder_id()
                                                );
                                                ThirdFB.getInstance().purchase("USD",
                                                        verify.getProduct_id(), price, "",
                                                        verify.getTrans_date());
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            Logger.d("appcoinsBillingClient为null！！！");
        }
    }

    /**
     * The flow continues through callbacks in order: loadSkuIds, querySkuDetailsAsync,
     * buildStarOrder, runAppCoinsPay, and finally purchasesUpdatedListener.
     */
    public void startPay(Activity activity, String server_id, String role_id, final String sku, String extra, final String cp_order_id, OnPayListener listener) {
        // The activity and listener are stored before the checks, so even a rejected call replaces
        // the previous ones.
        this.activity = activity;
        this.payListener = listener;
        // A null client means onCreate did not build one, for example because the billing library
        // was absent.
        if (appcoinsBillingClient == null) {
            if (listener != null) {
                listener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "appcoinsBilling service has exception");
            }
            return;
        }

        if (!appcoinsBillingClient.isReady()) {
            Logger.d("Billing service is not ready yet to make purchases.");
            if (listener != null) {
                listener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "appcoinsBilling service has exception");
            }
            return;
        }

        // The ids are stored only after both checks pass, so a rejected call keeps the previous
        // order's ids.
        cpOrder_id = cp_order_id;
        cProduct_id = sku;

        //先请求平台，获取相关的商品信息
        final OnPayListener payListener = listener;
        // The platform maps the game sku to store product ids for the given channel string.
        ElvaTorSDK.getInstance().loadSkuIds(sku, "Catappult", new OnQuerySkuListener() {

            @Override
            public void failed(int errorcode, String errorMsg) {
                if (payListener != null) {
                    payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                }
            }

            @Override
            public void result(final PidResponse pidResponse) {
                // A null response ends the flow without calling payListener.
                if (pidResponse == null) {
                    return;
                }
                List<Product> product_ids = pidResponse.getProduct_ids();
                if (product_ids.isEmpty()) {
                    if (payListener != null) {
                        payListener.payFailed(ErrorCode.Server.PAY_EXCEPTION.code, "plat has no goods Ids");
                    }
                    return;
                }

                // Every entry whose cp_product_id equals sku starts its own price query and order;
                // finalI captures the index for the async callback.
                for (int i = 0; i < product_ids.size(); i++) {
                    final int finalI = i;
                    if (sku.equals(product_ids.get(i).getCp_product_id())) {
                        //查询第三方的商品金额信息，然后在平台下单
                        SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
                        skuDetailsParams.setItemType(SkuType.inapp.toString());
                        List<String> skus = new ArrayList<String>();
                        // The store is queried with the store-side product_id, not with the game
                        // sku.
                        skus.add(product_ids.get(i).getProduct_id());
                        skuDetailsParams.setMoreItemSkus(skus);
                        appcoinsBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int i, List<SkuDetails> list) {
                                // Reads the first entry, since exactly one sku was put in the
                                // query.
                                SkuDetails detail = list.get(0);
                                Logger.d("商品本地化信息：" + detail.getPrice() + "," + detail.getPriceCurrencyCode()
                                        + "," + detail.getPriceAmountMicros());
                                // The store's price in micros and its currency code go into the
                                // platform order; 0.99 USD, for example, arrives as 990000 and
                                // "USD".
                                buildStarOrder(cp_order_id, server_id, role_id,
                                        product_ids.get(finalI).getCp_product_id(), product_ids.get(finalI).getProduct_id(),
                                        detail.getPrice(), detail.getPriceAmountMicros(), detail.getPriceCurrencyCode());
                            }
                        });
                    }
                }
            }
        });
    }
}
