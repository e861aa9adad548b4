/*
 * Exposes the two text views of the star_item_msg_txt layout, tvContent and tvOtherType, with no
 * data variable of its own. The inflate and bind overloads differ only in whether they supply
 * DataBindingUtil's default component. All of them resolve the layout by
 * R.layout.star_item_msg_txt, and anything shown in the views must be set on them directly.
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

/** Binding of layout star_item_msg_txt. */
public abstract class StarItemMsgTxtBinding extends ViewDataBinding {
    /**
     * Both view fields are final and come from the subclass, which reads them out of the mapped
     * slots.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOtherType;

    protected StarItemMsgTxtBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView tvContent,
            androidx.appcompat.widget.AppCompatTextView tvOtherType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvOtherType = tvOtherType;
    }

    /**
     * With attachToRoot false the caller still reaches the tree through getRoot but must add it to
     * a parent.
     */
    @NonNull
    public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view tree; view has to be the root of this layout because the lookup is
     * keyed by its layout id.
     */
    public static StarItemMsgTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarItemMsgTxtBinding>inflateInternal(inflater, R.layout.star_item_msg_txt, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarItemMsgTxtBinding>inflateInternal(inflater, R.layout.star_item_msg_txt, null, false, component);
    }

    @Deprecated
    public static StarItemMsgTxtBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarItemMsgTxtBinding) bind(component, view, R.layout.star_item_msg_txt);
    }
}
