/*
 * Exposes the two id-carrying views of the star_pop_msg_look_details layout, a LinearLayout and a
 * WTextView. It also offers static ways to inflate the layout or bind one already inflated.
 * Overloads without a component argument take DataBindingUtil.getDefaultComponent() and pass it to
 * the deprecated overloads. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.star_pop_msg_look_details and cast the result. The root view is not exposed as a field.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * 查看消息详情弹框binding
 */
@SuppressWarnings("unused")
public abstract class StarPopMsgLookDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final WTextView tvReplyContent;

    /**
     * Both views are final and set only here, so a subclass must supply them before construction
     * finishes.
     */
    protected StarPopMsgLookDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout layoutContent, WTextView tvReplyContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.tvReplyContent = tvReplyContent;
    }

    public static StarPopMsgLookDetailsBinding bind(@NonNull View view) {
        // Binds an inflated star_pop_msg_look_details view using the default binding component
        // from DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                       ViewGroup root,
                                                       boolean attachToRoot) {
        // Uses the default component so this path resolves the same binding class as the other
        // overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarPopMsgLookDetailsBinding bind(@NonNull View view, Object component) {
        // The cast succeeds only for views inflated from star_pop_msg_look_details.
        return (StarPopMsgLookDetailsBinding)bind(component, view, R.layout.star_pop_msg_look_details);
    }

    @Deprecated
    @NonNull
    public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot, Object component) {
        // attachToRoot true adds the view to root; false with a non-null root still lets root
        // supply layout parameters.
        return (StarPopMsgLookDetailsBinding)inflateInternal(inflater, R.layout.star_pop_msg_look_details,
                root, attachToRoot, component);
    }

    @NonNull
    public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // No parent is given, so the result is unattached and the caller places its root view.
        return (StarPopMsgLookDetailsBinding)inflateInternal(inflater, R.layout.star_pop_msg_look_details, null,
                false, component);
    }
}
