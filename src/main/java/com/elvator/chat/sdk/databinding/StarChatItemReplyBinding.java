/*
 * Exposes the reply item's LinearLayout and three AppCompatTextViews as final fields set once in
 * the constructor. It gives static entry points to inflate layout star_chat_item_reply or to bind
 * a view already built from it. Each short entry point supplies DataBindingUtil's default
 * component and forwards to the overload that takes one; those call the base class's
 * inflateInternal or bind with this layout's id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/** Binding of layout star_chat_item_reply. */
public abstract class StarChatItemReplyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutReplyContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvReplyContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvReplyContentCopy;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvReplyNickName;

    /**
     * The views arrive already found by the subclass and are only stored here; _localFieldCount
     * goes to the base class.
     */
    protected StarChatItemReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout layoutReplyContent,
            androidx.appcompat.widget.AppCompatTextView tvReplyContent,
            androidx.appcompat.widget.AppCompatTextView tvReplyContentCopy,
            androidx.appcompat.widget.AppCompatTextView tvReplyNickName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutReplyContent = layoutReplyContent;
        this.tvReplyContent = tvReplyContent;
        this.tvReplyContentCopy = tvReplyContentCopy;
        this.tvReplyNickName = tvReplyNickName;
    }

    @NonNull
    public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false for attachToRoot still lets a non-null root supply layout params while
        // leaving the view unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarChatItemReplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarChatItemReplyBinding>inflateInternal(inflater, R.layout.star_chat_item_reply, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarChatItemReplyBinding>inflateInternal(inflater, R.layout.star_chat_item_reply, null, false, component);
    }

    @Deprecated
    public static StarChatItemReplyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from this layout.
        return (StarChatItemReplyBinding) bind(component, view, R.layout.star_chat_item_reply);
    }
}
