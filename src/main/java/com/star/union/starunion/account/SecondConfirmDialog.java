/*
 * Non-cancellable dialog that asks the user again to agree, with text that links the SDK's
 * user-agreement and privacy-policy URLs through StringUtils.setLinkClick. Cancel dismisses it and
 * calls mdaResponse(2, 2) on every registered IElvaTorListener; it neither writes enable_mda nor
 * calls report. Agree dismisses it, stores enable_mda as "true", calls mdaResponse(1, 2) and sends
 * a consent report through report. The second argument is 2 here, while TermServiceDialog sends 1.
 * mdaResponse is read only when report runs, so setMDAResponse only has to be called before the
 * user taps agree.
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

public class SecondConfirmDialog extends Dialog {

    /**
     * Optional location data for the report; when it is null, the country, country_code and ip
     * keys are left out.
     */
    private MDAResponse mdaResponse;

    public SecondConfirmDialog(Context context) {
        // Uses the SDK's starLoadingDialog theme.
        super(context, R.style.starLoadingDialog);
    }

    public SecondConfirmDialog(Context context, int themeResId) {
        super(context);
    }


    /**
     * Called from onCreate, so the layout, window size and listeners are set up on the first show,
     * not at construction.
     */
    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.star_sdk_dialog_second_layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The width is the shorter screen side minus 150 px, and the height wraps its content. For
        // example, 1080x2340 in portrait and 2340x1080 in landscape both give a width of 930.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight - 150;
        } else {
            screenWidth = screenWidth - 150;
        }
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Every listener registered with the SDK is told about the refusal, in list order.
                for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                    IElvaTorListener elvaTorListener = ElvaTorSDK.getInstance().getElvaTorListeners().get(i);
                    elvaTorListener.mdaResponse(2, 2);
                }
            }
        });

        findViewById(R.id.txt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The agreement is stored before the listeners are notified and the report is
                // sent.
                ElvaTorUtil.saveDataToSharedPreferences(context, "enable_mda", "true");

                for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                    IElvaTorListener elvaTorListener = ElvaTorSDK.getInstance().getElvaTorListeners().get(i);
                    elvaTorListener.mdaResponse(1, 2);
                }

                report(context, true);
            }
        });

        TextView textView = (TextView) findViewById(R.id.txt_content);

        String urlFormatStr = context.getString(R.string.star_second_tips);
        // The link text here starts with a space before the agreement label. The format resource
        // must take two string arguments, first this link and then the privacy link.
        String priv = "<a href=\"" + ElvaTorSDK.getInstance().getUserProtocol() + "\"> " + context.getString(R.string.user_agreement) + "</a>";
        String privacy = "<a href=\"" + ElvaTorSDK.getInstance().getPrivateProtocol() + "\">" + context.getString(R.string.user_privacy_policy) + "</a>";
        // Newlines become <br/> because HTML parsing folds plain newlines into spaces.
        StringUtils.setLinkClick(context, String.format(urlFormatStr.replace("\n","<br/>"), priv, privacy), textView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    /**
     * Builds the consent event and sends it as "dma_auth" to "platform". It includes the package
     * name, account id when an account exists, server and role ids, device and ad ids, and auth as
     * 1 or 0. created_at is in seconds, while duration subtracts getStartTime from the millisecond
     * clock. All four protocol states are then set to the same choice.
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
            if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                ext.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
            }
            ext.put("server_id", ElvaTorSDK.getInstance().getServer_id());
            ext.put("role_id", ElvaTorSDK.getInstance().getRole_id());
            ext.put("device_id", DeviceUtils.getDeviceId(context));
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
            // The JSONException is rethrown unchecked, so it leaves the click handler that called
            // report.
            throw new RuntimeException(e);
        }
    }

    /**
     * Must be called before agree is tapped for the location fields to reach the report.
     */
    public void setMDAResponse(MDAResponse mdaResponse) {
        this.mdaResponse = mdaResponse;
    }

}
