/*
 * Confirmation screen for a scanned QR code. It decrypts the intent's scanned text into a scan
 * number and shows the confirm form only when that number is non-empty. On confirm it sends an
 * authorization request built from ThirdQr's static app, game, account, nickname and role fields
 * plus the scan number. A click flag and a loading dialog cover the one pending request. Back,
 * from either the arrow or the hardware key, reopens the scanner, while cancel only closes this
 * screen.
 */
package com.star.union.starunion.scanner.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.request.QrAuthorizerRq;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;
import com.star.union.starunion.account.NLoadingDialog;
import com.star.union.starunion.scanner.utils.AESUtil;
import com.star.union.starunion.scanner.utils.ImmersionBarUtils;
import com.star.union.starunion.scanner.utils.ToastUtils;
import com.star.union.starunion.third.ThirdQr;

public class QRResultActivity extends AppCompatActivity {

    private String scanNo;
    /**
     * True while an authorization request is pending, so extra confirm taps return early until the
     * callback resets it.
     */
    private boolean isClick;
    /**
     * Created in onCreate before initView and initData, so the show and dismiss helpers can assume
     * it is set.
     */
    private NLoadingDialog loading;

    private void initData() {
        TextView tvTips = findViewById(R.id.tv_tips);
        try {
            // Any exception while decrypting falls to the catch and shows the tips view, the same
            // as an empty result.
            scanNo = AESUtil.aesDecrypt(getIntent().getStringExtra("qrResult"));
            Logger.d("AES解码后：" + scanNo);
            if (TextUtils.isEmpty(scanNo)) {
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
                findViewById(R.id.layout_root).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("ElvaTorSDK", "扫描结果解析异常：" + e);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            // Finishes first and then starts the scanner, so the scanner replaces this screen
            // instead of stacking on top of it.
            finish();
            QRScannerActivity.start(this);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> submit());
    }

    public static void start(Activity activity, String qrResult) {
        Intent intent = new Intent(activity, QRResultActivity.class);
        intent.putExtra("qrResult", qrResult);
        activity.startActivity(intent);
    }

    private void loadingDismiss() {
        // Does nothing once the activity is finishing, and only dismisses a dialog that is
        // actually showing.
        if (!isFinishing() && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void loadingShow() {
        if (!isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    private void submit() {
        if (isClick) return;
        isClick = true;
        loadingShow();
        QrAuthorizerRq qrAuthorizerRq = new QrAuthorizerRq(
            ThirdQr.appId,
            ThirdQr.gameId,
            ThirdQr.gameAccountId,
            ThirdQr.nickName,
            ThirdQr.roleId,
            scanNo);
        ElvaTorSDK.getInstance().qrAuthorizer(qrAuthorizerRq, (code, msg) -> {
            // Cleared on every response, success or failure, so confirm can be tapped again after
            // a failed attempt.
            isClick = false;
            loadingDismiss();
            // Only code 20000 counts as success and closes the screen; any other code keeps it
            // open and shows a failure toast.
            if (20000 == code) {// 授权 成功
                finish();
            } else {
                Log.e("ElvaTorSDK", "授权失败：" + msg);
                ToastUtils.showToast(QRResultActivity.this, getString(R.string.star_authorizationFailure));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.setStatusBarColor(this, R.color.star_white);
        setContentView(R.layout.act_qr_result);
        loading = new NLoadingDialog(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down of a press, so holding back does
        // not reopen the scanner again and again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            QRScannerActivity.start(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
