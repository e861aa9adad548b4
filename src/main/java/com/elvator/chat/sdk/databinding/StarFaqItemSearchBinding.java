/*
 * Exposes the FAQ search row's cover image and three text views as final fields set in the
 * constructor. It has static entry points to inflate layout star_faq_item_search or to bind an
 * existing view made from it. The overloads without a component pass DataBindingUtil's default one
 * along; the overloads that take a component are marked @Deprecated and make the actual
 * inflateInternal or bind call.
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

/** Binding of layout star_faq_item_search. */
public abstract class StarFaqItemSearchBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgCover;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvImgSize;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    /**
     * Called by the subclass with views it has already looked up; nothing here finds or checks
     * them.
     */
    protected StarFaqItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView imgCover,
            androidx.appcompat.widget.AppCompatTextView tvContent,
            androidx.appcompat.widget.AppCompatTextView tvImgSize,
            androidx.appcompat.widget.AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCover = imgCover;
        this.tvContent = tvContent;
        this.tvImgSize = tvImgSize;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when it is not, attachToRoot decides whether the new view is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarFaqItemSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, null, false, component);
    }

    @Deprecated
    public static StarFaqItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view already inflated from this layout instead of inflating a new one.
        return (StarFaqItemSearchBinding) bind(component, view, R.layout.star_faq_item_search);
    }
}
