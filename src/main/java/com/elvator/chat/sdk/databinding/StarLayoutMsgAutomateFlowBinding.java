/*
 * Binding type for star_layout_msg_automate_flow, which exposes no views and no variables beyond
 * the root from getRoot. Its inflate and bind overloads all go through ViewDataBinding helpers
 * with R.layout.star_layout_msg_automate_flow, and the shorter ones fill in DataBindingUtil's
 * default component.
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

/** Binding of layout star_layout_msg_automate_flow. */
public abstract class StarLayoutMsgAutomateFlowBinding extends ViewDataBinding {
    /**
     * Only forwards to ViewDataBinding; there is nothing else to store.
     */
    protected StarLayoutMsgAutomateFlowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * attachToRoot true adds the inflated tree to root; false returns it detached.
     */
    @NonNull
    public static StarLayoutMsgAutomateFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarLayoutMsgAutomateFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a star_layout_msg_automate_flow tree.
     */
    public static StarLayoutMsgAutomateFlowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Untyped component overload; component must be a DataBindingComponent or null.
     */
    @Deprecated
    @NonNull
    public static StarLayoutMsgAutomateFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarLayoutMsgAutomateFlowBinding>inflateInternal(inflater, R.layout.star_layout_msg_automate_flow, root, attachToRoot, component);
    }

    /**
     * Same as the other no-parent inflate, with the component given explicitly.
     */
    @Deprecated
    @NonNull
    public static StarLayoutMsgAutomateFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarLayoutMsgAutomateFlowBinding>inflateInternal(inflater, R.layout.star_layout_msg_automate_flow, null, false, component);
    }

    @Deprecated
    public static StarLayoutMsgAutomateFlowBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarLayoutMsgAutomateFlowBinding) bind(component, view, R.layout.star_layout_msg_automate_flow);
    }
}
