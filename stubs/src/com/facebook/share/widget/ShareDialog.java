// Stand-in for com.facebook.share.widget.ShareDialog (Facebook share): showing content posts it and hands a post
// id back to the activity as the share screen's result (request code 64207, on the main looper). It keeps what was
// posted, for tests.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    private static final String EXTRA_POST_ID = "standin.facebook.post_id";
    public static final List<ShareContent> posted = new CopyOnWriteArrayList<>();
    private final Activity activity;

    public ShareDialog(Activity activity) { this.activity = activity; }

    @Override
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
            else callback.onCancel();
            return true;
        });
    }

    @Override
    public boolean canShow(ShareContent content) { return content != null; }

    @Override
    public void show(ShareContent content) {
        // Posts with no screen and always succeeds.
        posted.add(content);
        Intent data = new Intent().putExtra(EXTRA_POST_ID, UUID.randomUUID().toString());
        StandIn.deliverResult(activity, CallbackManagerImpl.SHARE_REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
