/*
 * Declares the typed binding for the star_item_faq row, exposing its title WTextView and an image
 * view. It has no model and no setter, so nothing here fills the views; they are reached through
 * the two fields after an instance is obtained from inflate or bind.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * 常见问题列表
 *
 */
public abstract class StarItemFaqBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgNext;

    @NonNull
    public final WTextView tvTitle;

    /**
     * Only stores the view references found by the subclass; the local field count goes to
     * ViewDataBinding unchanged.
     */
    protected StarItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imgNext,
            WTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgNext = imgNext;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so no container layout parameters are
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemFaqBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, null, false, component);
    }

    @Deprecated
    public static StarItemFaqBinding bind(@NonNull View view, Object component) {
        // The layout id lets the base class pick the binding class for the view; the cast holds
        // only for views from star_item_faq.
        return (StarItemFaqBinding)bind(component, view, R.layout.star_item_faq);
    }
}
