/*
 * Non-cancellable first consent dialog for the terms of service, with user-agreement and
 * privacy-policy links made tappable by StringUtils.setLinkClick. Agree stores enable_mda as
 * "true", calls mdaResponse(1, 1) on every registered IElvaTorListener and sends a consent report.
 * Cancel depends on the SDK flag isNeedSecondaryPopup. When it is set, cancel hands mdaResponse to
 * a reused SecondConfirmDialog and shows it, with nothing stored or reported here. When it is not
 * set, cancel stores "false", calls mdaResponse(2, 1) and reports a refusal. report sends the same
 * fields as SecondConfirmDialog.report.
 */
package com.star.union.starunion.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.star.union.network.ElvaTorEvent;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.MDAResponse;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.starunion.R;
import com.star.union.network.utils.ElvaTorUtil;
import com.star.union.starunion.Utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TermServiceDialog extends Dialog {

    //二次弹窗
    private SecondConfirmDialog secondConfirmDialog = null;

    /**
     * Read by report and passed on to the second dialog when the user cancels.
     */
    private MDAResponse mdaResponse;

    public TermServiceDialog(Context context) {
        super(context, R.style.starLoadingDialog);
    }

    public TermServiceDialog(Context context, int themeResId) {
        super(context);
    }

    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.star_sdk_dialog_dma_layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The window is square: both sides are the shorter screen side minus 150 px, so a
        // 1080x2340 screen gives a 930x930 dialog.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight - 150;
        } else {
            screenWidth = screenWidth - 150;
        }

        lp.width = screenWidth;
        lp.height = screenWidth;
        getWindow().setAttributes(lp);

        findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (ElvaTorSDK.getInstance().isNeedSecondaryPopup()) {
                    // A single SecondConfirmDialog is created on the first cancel and reused
                    // afterwards. mdaResponse is passed again each time so it carries the latest
                    // value, and isShowing keeps show from being called twice.
                    if (secondConfirmDialog == null) {
                        secondConfirmDialog = new SecondConfirmDialog(context);
                    }
                    secondConfirmDialog.setMDAResponse(mdaResponse);
                    if (!secondConfirmDialog.isShowing()) {
                        secondConfirmDialog.show();
                    }
                } else {
                    // Without the second prompt the refusal is final: it is stored, sent to the
                    // listeners with (2, 1), and reported with auth 0.
                    ElvaTorUtil.saveDataToSharedPreferences(context, "enable_mda", "false");
                    for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                        IElvaTorListener elvaTorListener = ElvaTorSDK.getInstance().getElvaTorListeners().get(i);
                        elvaTorListener.mdaResponse(2, 1);
                    }

                    report(context, false);
                }

            }
        });

        findViewById(R.id.txt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Stored before the listeners are told with (1, 1) and before the report with auth
                // 1.
                ElvaTorUtil.saveDataToSharedPreferences(context, "enable_mda", "true");

                for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                    IElvaTorListener elvaTorListener = ElvaTorSDK.getInstance().getElvaTorListeners().get(i);
                    elvaTorListener.mdaResponse(1, 1);
                }

                report(context, true);
            }
        });

        TextView textView = (TextView) findViewById(R.id.txt_service_detail);

        // Unlike the second dialog, this link text has no leading space.
        String priv = "<a href=\"" + ElvaTorSDK.getInstance().getUserProtocol() + "\">" + context.getString(R.string.user_agreement) + "</a>";
        String privacy = "<a href=\"" + ElvaTorSDK.getInstance().getPrivateProtocol() + "\">" + context.getString(R.string.user_privacy_policy) + "</a>";

        String urlFormatStr = getContext().getString(R.string.star_service_info);
        // The format resource takes the agreement link first and the privacy link second; newlines
        // become <br/> so the line breaks survive HTML parsing.
        StringUtils.setLinkClick(context, String.format(urlFormatStr.replace("\n","<br/>"), priv, privacy), textView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    /**
     * Same event as in SecondConfirmDialog: "dma_auth" sent to "platform", auth 1 or 0, created_at
     * in seconds, and duration taken from the millisecond clock minus getStartTime. All four
     * protocol states are set to the choice afterwards.
     */
    public void report(Context context, boolean isAgreen) {
        try {
            JSONObject ext = new JSONObject();
            ext.put("package_name", ElvaTorSDK.getInstance().getSdkParams().getPackageName());

            if (mdaResponse != null) {
                ext.put("country", mdaResponse.getCountry());
                ext.put("country_code", mdaResponse.getCountry_code());
                ext.put("ip", mdaResponse.getIp());
            }
            ext.put("device_id", DeviceUtils.getDeviceId(context));
            if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                ext.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
            }
            ext.put("server_id", ElvaTorSDK.getInstance().getServer_id());
            ext.put("role_id", ElvaTorSDK.getInstance().getRole_id());
            ext.put("ad_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
            if (isAgreen) {
                ext.put("auth", 1);
            } else {
                ext.put("auth", 0);
            }
            ext.put("created_at", System.currentTimeMillis() / 1000);
            ext.put("duration", System.currentTimeMillis() - ElvaTorSDK.getInstance().getStartTime());
            ElvaTorSDK.getInstance().dataReport(ext, "dma_auth", "platform");
            ElvaTorEvent.getInstance().setProtocolState(isAgreen, isAgreen, isAgreen, isAgreen);

        } catch (JSONException e) {
            // The JSONException is rethrown unchecked and leaves the click handler that called
            // report.
            throw new RuntimeException(e);
        }
    }


    /**
     * Call before the dialog's buttons are used so the report and the second dialog get the
     * location data.
     */
    public void setMDAResponse(MDAResponse mdaResponse) {
        this.mdaResponse = mdaResponse;
    }
}
