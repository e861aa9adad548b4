/*
 * Wraps the star_item_ai_faq layout, whose one exposed view is tvTitle, and offers static inflate
 * and bind entry points. The short overloads supply DataBindingUtil's default component and pass
 * through to the deprecated ones. Those inflate or bind through ViewDataBinding with this layout's
 * id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarItemAiFaqBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * tvTitle is assigned once by the subclass and is final, so it remains the same view for the
     * binding's lifetime.
     */
    protected StarItemAiFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout parameters in the XML are dropped.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemAiFaqBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemAiFaqBinding>inflateInternal(inflater, R.layout.star_item_ai_faq, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<StarItemAiFaqBinding>inflateInternal(inflater, R.layout.star_item_ai_faq, null, false, component);
    }

    @Deprecated
    public static StarItemAiFaqBinding bind(@NonNull View view, Object component) {
        // The cast needs the view to have been inflated from star_item_ai_faq.
        return (StarItemAiFaqBinding)bind(component, view, R.layout.star_item_ai_faq);
    }
}
