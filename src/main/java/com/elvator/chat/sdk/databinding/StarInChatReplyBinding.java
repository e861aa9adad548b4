/*
 * Holds typed references to the views of the star_in_chat_reply layout: a close icon, the row
 * container and a content text view. It carries no model variable, so callers fill the views
 * directly. Each bind and inflate overload passes this layout id and the default component to the
 * library and casts the binding it returns to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarInChatReplyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgReplyClose;

    @NonNull
    public final LinearLayout inRoot;

    @NonNull
    public final WTextView tvContent;

    /**
     * Parameters arrive in the order the subclass passes them, and the fields are final, so the
     * views cannot be swapped after construction.
     */
    protected StarInChatReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgReplyClose, LinearLayout inRoot, WTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReplyClose = imgReplyClose;
        this.inRoot = inRoot;
        this.tvContent = tvContent;
    }

    public static StarInChatReplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarInChatReplyBinding bind(@NonNull View view, Object component) {
        // The view must be the root of a star_in_chat_reply hierarchy; otherwise the library
        // cannot supply a binding of this type.
        return (StarInChatReplyBinding) bind(component, view, R.layout.star_in_chat_reply);
    }

    @NonNull
    public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StarInChatReplyBinding) inflateInternal(inflater, R.layout.star_in_chat_reply, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Passes no parent and attachToRoot false, so the returned root is detached and must be
        // added by the caller.
        return (StarInChatReplyBinding) inflateInternal(inflater, R.layout.star_in_chat_reply, null, false, component);
    }
}
