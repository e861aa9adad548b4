/*
 * Gives typed access to the two WTextView entries of the star_pop_operation layout, tvReply and
 * tvWithdraw. Static methods inflate that layout or wrap an already inflated view. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * ones. Those invoke ViewDataBinding's bind or inflateInternal with R.layout.star_pop_operation
 * and cast the result. The root view is not exposed as a field.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * 撤销或回复消息弹框binding
 */
@SuppressWarnings("unused")
public abstract class StarPopOperationBinding extends ViewDataBinding {
    @NonNull
    public final WTextView tvReply;
    @NonNull
    public final WTextView tvWithdraw;

    /**
     * The two views share a type, so swapping these arguments compiles but exchanges the reply and
     * withdraw fields.
     */
    protected StarPopOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      WTextView tvReply, WTextView tvWithdraw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvReply = tvReply;
        this.tvWithdraw = tvWithdraw;
    }

    public static StarPopOperationBinding bind(@NonNull View view) {
        // Binds an inflated star_pop_operation view with the default binding component from DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                  ViewGroup root,
                                                  boolean attachToRoot) {
        // Keeps the default component path consistent with bind(View).
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarPopOperationBinding bind(@NonNull View view, Object component) {
        // The cast requires a view that came from star_pop_operation.
        return (StarPopOperationBinding)bind(component, view, R.layout.star_pop_operation);
    }

    @Deprecated
    @NonNull
    public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object component) {
        // With attachToRoot true the view is added to root; with false, a non-null root only
        // supplies layout parameters.
        return (StarPopOperationBinding)inflateInternal(inflater, R.layout.star_pop_operation, root,
                attachToRoot, component);
    }

    @NonNull
    public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller must place the returned root view.
        return (StarPopOperationBinding)inflateInternal(inflater, R.layout.star_pop_operation, null, false,
                component);
    }
}
