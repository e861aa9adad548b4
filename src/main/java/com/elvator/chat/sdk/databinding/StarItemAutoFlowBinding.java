/*
 * Wraps the star_item_auto_flow layout, exposing an image view and a radio button, and holds one
 * bound variable, a WebContentDataOutput model. setModel is abstract; StarItemAutoFlowBindingImpl
 * implements it by storing into mModel and requesting a rebind. getModel returns the stored value,
 * so it reflects the last setModel call even before the views update. The static inflate and bind
 * overloads use DataBindingUtil's default component and reach ViewDataBinding with this layout's
 * id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.WebContentDataOutput;

public abstract class StarItemAutoFlowBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgCornerMark;
    @NonNull
    public final AppCompatRadioButton rbAutoFlowTitle;
    /**
     * Null until setModel is called; it is protected so the implementing subclass writes it
     * directly.
     */
    protected WebContentDataOutput mModel;
    protected StarItemAutoFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgCornerMark, AppCompatRadioButton rbAutoFlowTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCornerMark = imgCornerMark;
        this.rbAutoFlowTitle = rbAutoFlowTitle;
    }

    @NonNull
    public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // attachToRoot false means root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemAutoFlowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemAutoFlowBinding>inflateInternal(inflater, R.layout.star_item_auto_flow, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<StarItemAutoFlowBinding>inflateInternal(inflater, R.layout.star_item_auto_flow, null, false, component);
    }

    @Deprecated
    public static StarItemAutoFlowBinding bind(@NonNull View view, Object component) {
        return (StarItemAutoFlowBinding)bind(component, view, R.layout.star_item_auto_flow);
    }

    /**
     * An implementation has to store the model and request a rebind for the views to follow it.
     */
    public abstract void setModel(WebContentDataOutput Model);

    /**
     * Returns the stored reference, which may be null.
     */
    public WebContentDataOutput getModel() {
        return mModel;
    }
}
