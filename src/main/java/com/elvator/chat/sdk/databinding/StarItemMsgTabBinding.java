/*
 * Gives typed handles to the star_item_msg_tab layout: one radio button plus an optional
 * MsgTabItemBean model. Every inflate and bind overload ends in ViewDataBinding helpers keyed by
 * R.layout.star_item_msg_tab, and the short overloads fill in DataBindingUtil's default component.
 * Writing the model goes through the abstract setModel, so the concrete subclass decides when the
 * views change.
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

/** Binding of layout star_item_msg_tab. */
public abstract class StarItemMsgTabBinding extends ViewDataBinding {
    /**
     * Assigned once from the constructor argument and final afterwards.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioButton;

    /**
     * Read back by getModel; stays null until setModel runs.
     */
    @Nullable
    protected com.elvator.chat.sdk.bean.MsgTabItemBean mModel;

    protected StarItemMsgTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    /**
     * The subclass stores the model, marks it dirty and asks for a rebind instead of touching the
     * view at once.
     */
    public abstract void setModel(@Nullable com.elvator.chat.sdk.bean.MsgTabItemBean model);

    @Nullable
    public com.elvator.chat.sdk.bean.MsgTabItemBean getModel() {
        return mModel;
    }

    /**
     * The default component is null unless one was registered with DataBindingUtil; attachToRoot
     * true adds the new tree to root.
     */
    @NonNull
    public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so nothing is attached and the caller must add the root view
     * itself.
     */
    @NonNull
    public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemMsgTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component must be a DataBindingComponent or null; it is passed through untyped.
     */
    @Deprecated
    @NonNull
    public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarItemMsgTabBinding>inflateInternal(inflater, R.layout.star_item_msg_tab, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarItemMsgTabBinding>inflateInternal(inflater, R.layout.star_item_msg_tab, null, false, component);
    }

    @Deprecated
    public static StarItemMsgTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarItemMsgTabBinding) bind(component, view, R.layout.star_item_msg_tab);
    }
}
