/*
 * Declares the typed binding for star_item_msg_tab3. It exposes a RecyclerView and holds a
 * MsgTabItemBean model that a concrete subclass sets through setModel. The static inflate and bind
 * methods go through ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and use DataBindingUtil's default component when none is passed.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

public abstract class StarItemMsgTab3Binding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    /**
     * Written only through the subclass's setModel and returned as-is by getModel; it is null
     * until a model is set.
     */
    protected MsgTabItemBean mModel;

    protected StarItemMsgTab3Binding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }

    public abstract void setModel(MsgTabItemBean model);

    public MsgTabItemBean getModel() {
        return mModel;
    }

    @NonNull
    public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemMsgTab3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemMsgTab3Binding>inflateInternal(inflater, R.layout.star_item_msg_tab3, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StarItemMsgTab3Binding>inflateInternal(inflater, R.layout.star_item_msg_tab3, null, false, component);
    }

    @Deprecated
    public static StarItemMsgTab3Binding bind(@NonNull View view, Object component) {
        // The layout id picks the binding class for the view; the cast holds only for views
        // inflated from star_item_msg_tab3.
        return (StarItemMsgTab3Binding)bind(component, view, R.layout.star_item_msg_tab3);
    }
}
