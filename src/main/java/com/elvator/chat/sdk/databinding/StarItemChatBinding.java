/*
 * Wraps the star_item_chat layout, exposing no child views and declaring no variables, so it only
 * gives typed access to the inflated root. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated ones. Those inflate or bind through
 * ViewDataBinding with this layout's id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarItemChatBinding extends ViewDataBinding {
    protected StarItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // Only the component, root and local field count are passed on; there are no view fields
        // to assign.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemChatBinding>inflateInternal(inflater, R.layout.star_item_chat, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
        Object component) {
        // Inflates without a parent, so the root ignores layout parameters set in the XML.
        return ViewDataBinding.<StarItemChatBinding>inflateInternal(inflater, R.layout.star_item_chat, null, false, component);
    }

    @Deprecated
    public static StarItemChatBinding bind(@NonNull View view, Object component) {
        return (StarItemChatBinding)bind(component, view, R.layout.star_item_chat);
    }
}
