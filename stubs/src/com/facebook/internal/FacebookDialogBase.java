// Stand-in for com.facebook.internal.FacebookDialogBase (Facebook core).
package com.facebook.internal;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    public abstract void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback);

    public abstract boolean canShow(CONTENT content);

    public abstract void show(CONTENT content);
}
