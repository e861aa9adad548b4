/*
 * A Dialog styled by starLoadingDialog whose content is the star_sdk_loading_view layout; callers
 * show and dismiss it themselves.
 */
package com.star.union.starunion.account;

import android.content.Context;
import android.app.Dialog;

import com.star.union.starunion.R;

/**
 * The SDK's loading dialog: a progress indicator over the game while a request runs.
 */
public class NLoadingDialog extends Dialog {

    public NLoadingDialog(Context context) {
        super(context, R.style.starLoadingDialog);
        setContentView(R.layout.star_sdk_loading_view);
    }
}
