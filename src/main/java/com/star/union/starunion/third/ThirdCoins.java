/*
 * Runs a wallet payment in two steps: startOneStepPayment asks ElvaTorSDK to build an order and
 * opens the returned payment URL with ACTION_VIEW for a result, and onActivityResult later checks
 * the transaction hash with the server before reporting success. The pay listener and cp order id
 * are kept in the singleton between those two calls, so results always go to the listener of the
 * most recent payment. startPayment opens a known URL directly under the same request code. The
 * listener hears payComplete, paySuccess followed by checkOrderResult, or payFailed.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.plugin.interfaces.Callback;
import com.star.union.network.plugin.interfaces.OnBuildOrderListener;
import com.star.union.network.plugin.interfaces.OnPayListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdCoins {

    /**
     * Set by startOneStepPayment together with cp_order_id; a later payment overwrites both.
     */
    private OnPayListener onPayListener;
    /**
     * Request code given to startActivityForResult and matched in onActivityResult.
     */
    private static int RC_ONE_STEP = 10003;
    private String cp_order_id;
    private static ThirdCoins instance = null;

    public static synchronized ThirdCoins getInstance() {
        if (instance == null) {
            instance = new ThirdCoins();
        }
        return instance;
    }

    /**
     * True only when some activity resolves a bare ACTION_VIEW intent and the wallet package is
     * installed; callers then pin the payment intent to that package, otherwise the system chooses
     * a handler.
     */
    private static boolean isWalletInstalled(Activity act) {
        final PackageManager pm = act.getApplicationContext().getPackageManager();
        boolean installed = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        if (intent.resolveActivity(pm) != null) {
            try {

                pm.getPackageInfo("com.appcoins.wallet", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }

        return installed;
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. payComplete is sent first for
     * every result, whatever the request code, before any verification.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (onPayListener != null) {
                onPayListener.payComplete("");
            }
            if (requestCode == RC_ONE_STEP) {
                if (data != null && data.getExtras() != null) {
                    String txHash = data.getStringExtra("transaction_hash");
                    // A missing or empty transaction_hash ends handling with only payComplete
                    // sent.
                    if (TextUtils.isEmpty(txHash)) return;

                    // The check is asynchronous; the callback parses msg as JSON with an "items"
                    // array and looks for the entry whose hash equals txHash.
                    ElvaTorSDK.getInstance().checkIptCoinsPayStatus(txHash, new Callback() {
                        @Override
                        public void onback(Object code, String msg) {
                            try {
                                JSONObject object = new JSONObject(msg);
                                JSONArray items = object.optJSONArray("items");
                                if (items != null) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = (JSONObject) items.get(i);
                                        if (item != null) {
                                            String itemHash = item.optString("hash", "");
                                            if (txHash.equals(itemHash)) {
                                                String status = item.optString("status", "");
                                                // For txHash "abc" and items
                                                // [{"hash":"abc","status":"COMPLETED"}] the listener
                                                // gets {"code":20000,"cp_order_id":…} in paySuccess,
                                                // then in checkOrderResult; any other status, or no
                                                // matching hash, sends nothing further.
                                                if ("COMPLETED".equals(status)) {
                                                    JSONObject result = new JSONObject();
                                                    result.put("code", 20000);
                                                    result.put("cp_order_id", cp_order_id);
                                                    if (onPayListener != null) {
                                                        onPayListener.paySuccess(result.toString());
                                                        onPayListener.checkOrderResult(result.toString());
                                                    }

                                                    // Stops at the first completed match, so the
                                                    // listener is told once.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // An unparsable response sends payComplete a second time.
                                e.printStackTrace();
                                if (onPayListener != null) {
                                    onPayListener.payComplete("");
                                }
                            }
                        }
                    });
                } else {
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable while handling the result also ends in payComplete.
            if (onPayListener != null) {
                onPayListener.payComplete("");
            }
        }

    }

    /**
     * auth is stored as the cp order id echoed back on success. On order success a null orderInfo
     * ends silently; on failure payFailed receives the server's code and message.
     */
    public void startOneStepPayment(Activity context, String auth, String productCode, String productName, String productType, int quantity, String currency, String sub_account, long timestamp, String sign, OnPayListener listener) {
        cp_order_id = auth;
        this.onPayListener = listener;
        ElvaTorSDK.getInstance().iptCoinsOrder(auth, productCode, productName, productType, quantity, currency, sub_account, timestamp, sign, new OnBuildOrderListener() {
            @Override
            public void success(OrderInfo orderInfo) {
                if (orderInfo == null) return;
                final Intent intentPayment = new Intent(Intent.ACTION_VIEW);
                intentPayment.setData(Uri.parse(orderInfo.getPayment_url()));
                if (isWalletInstalled(context)) {
                    intentPayment.setPackage("com.appcoins.wallet");
                }

                // Uses the shared request code so the result comes back through onActivityResult.
                context.startActivityForResult(intentPayment, RC_ONE_STEP);
            }

            @Override
            public void failed(int code, String msg) {
                if (listener != null) {
                    listener.payFailed(code, msg);
                }
            }
        });

    }

    /**
     * Skips order building; the listener and cp_order_id left by the previous startOneStepPayment
     * are the ones used when this result arrives.
     */
    public void startPayment(Activity context, String payment_url) {

        final Intent intentPayment = new Intent(Intent.ACTION_VIEW);
        intentPayment.setData(Uri.parse(payment_url));
        if (isWalletInstalled(context)) {
            intentPayment.setPackage("com.appcoins.wallet");
        }

        context.startActivityForResult(intentPayment, RC_ONE_STEP);
    }


}
