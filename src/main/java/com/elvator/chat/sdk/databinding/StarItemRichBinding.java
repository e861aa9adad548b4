/*
 * Typed access to the star_item_rich layout: an image view, a text view and an optional
 * ImgListBean model. The static factories all resolve R.layout.star_item_rich through
 * ViewDataBinding, with the shorter ones supplying the default component. setModel is left to the
 * concrete subclass.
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

/** Binding of layout star_item_rich. */
public abstract class StarItemRichBinding extends ViewDataBinding {
    /**
     * Both views are non-null and final; the subclass supplies them in constructor order, image
     * first.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgLoadView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;

    /**
     * Holds whatever the last setModel call stored, including null; getModel returns it unchanged.
     */
    @Nullable
    protected com.elvator.chat.sdk.bean.ImgListBean mModel;

    protected StarItemRichBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView imgLoadView,
            androidx.appcompat.widget.AppCompatTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLoadView = imgLoadView;
        this.tvContent = tvContent;
    }

    /**
     * The subclass stores the model, marks it dirty and asks for a rebind.
     */
    public abstract void setModel(@Nullable com.elvator.chat.sdk.bean.ImgListBean model);

    @Nullable
    public com.elvator.chat.sdk.bean.ImgListBean getModel() {
        return mModel;
    }

    /**
     * With a root but attachToRoot false, root only supplies layout parameters and the tree is not
     * added to it.
     */
    @NonNull
    public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemRichBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarItemRichBinding>inflateInternal(inflater, R.layout.star_item_rich, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarItemRichBinding>inflateInternal(inflater, R.layout.star_item_rich, null, false, component);
    }

    /**
     * component is handed through untyped and must be a DataBindingComponent or null.
     */
    @Deprecated
    public static StarItemRichBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarItemRichBinding) bind(component, view, R.layout.star_item_rich);
    }
}
