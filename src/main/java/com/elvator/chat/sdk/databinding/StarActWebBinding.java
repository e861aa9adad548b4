/*
 * Holds the web screen's progress bar, top bar and web view as fields fixed in the constructor. It
 * offers static ways to inflate layout star_act_web or to bind an existing view to it. The short
 * overloads fill in DataBindingUtil's default component and hand off to the overloads that take a
 * component, which do the inflating or binding.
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

/** Binding of layout star_act_web. */
public abstract class StarActWebBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final com.elvator.chat.sdk.common.view.TopBar topBar;

    @NonNull
    public final com.elvator.chat.sdk.common.view.MyWebView webView;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches.
     */
    protected StarActWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ProgressBar progressBar,
            com.elvator.chat.sdk.common.view.TopBar topBar,
            com.elvator.chat.sdk.common.view.MyWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.topBar = topBar;
        this.webView = webView;
    }

    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; root may also be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not turned into layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarActWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, null, false, component);
    }

    @Deprecated
    public static StarActWebBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from star_act_web and casts the result to this type.
        return (StarActWebBinding) bind(component, view, R.layout.star_act_web);
    }
}
