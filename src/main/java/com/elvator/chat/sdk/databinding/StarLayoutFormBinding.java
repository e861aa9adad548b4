/*
 * Typed handle for the star_layout_form layout, whose root LinearLayout is exposed as layoutRoot
 * alongside the text view tvForm. There is no data variable. The inflate and bind overloads all
 * resolve R.layout.star_layout_form through ViewDataBinding, and the shorter ones supply
 * DataBindingUtil's default component.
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

/** Binding of layout star_layout_form. */
public abstract class StarLayoutFormBinding extends ViewDataBinding {
    /**
     * The same view as getRoot, since the subclass fills it from slot 0.
     */
    @NonNull
    public final android.widget.LinearLayout layoutRoot;

    /**
     * Filled from slot 1 and never reassigned.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvForm;

    protected StarLayoutFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout layoutRoot,
            androidx.appcompat.widget.AppCompatTextView tvForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tvForm = tvForm;
    }

    /**
     * attachToRoot true adds the inflated tree to root as it is created.
     */
    @NonNull
    public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must already be the root of a star_layout_form tree.
     */
    public static StarLayoutFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes component as an untyped Object and passes it through; it must be a
     * DataBindingComponent or null.
     */
    @Deprecated
    @NonNull
    public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarLayoutFormBinding>inflateInternal(inflater, R.layout.star_layout_form, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarLayoutFormBinding>inflateInternal(inflater, R.layout.star_layout_form, null, false, component);
    }

    @Deprecated
    public static StarLayoutFormBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarLayoutFormBinding) bind(component, view, R.layout.star_layout_form);
    }
}
