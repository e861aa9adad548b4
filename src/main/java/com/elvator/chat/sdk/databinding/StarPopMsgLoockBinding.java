/*
 * Holds typed references to six views of the star_pop_msg_loock layout, including its root as
 * layoutRoot. Its static entry points either inflate that layout or wrap a view already inflated
 * from it. The overloads without a component look up DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one explicitly. Those call ViewDataBinding's bind
 * or inflateInternal with R.layout.star_pop_msg_loock and cast the result to this type. The
 * protected constructor is the only place the final fields are assigned, so every view must be
 * known before the object exists.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;

/**
 * 查看消息弹出框binding
 */
@SuppressWarnings("unused")
public abstract class StarPopMsgLoockBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgTriangleBottom;
    @NonNull
    public final AppCompatImageView imgTriangleTop;
    @NonNull
    public final LinearLayoutCompat layoutRoot;
    @NonNull
    public final TextView tvLocate;
    @NonNull
    public final TextView tvLookOriginal;
    @NonNull
    public final View viewDivider;

    /**
     * Arguments are stored in the order received. The two image views share a type, as do the two
     * text views, so a mix-up between them compiles and swaps fields without warning.
     */
    protected StarPopMsgLoockBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatImageView imgTriangleBottom, AppCompatImageView imgTriangleTop,
                                     LinearLayoutCompat layoutRoot, TextView tvLocate, TextView tvLookOriginal,
                                     View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgTriangleBottom = imgTriangleBottom;
        this.imgTriangleTop = imgTriangleTop;
        this.layoutRoot = layoutRoot;
        this.tvLocate = tvLocate;
        this.tvLookOriginal = tvLookOriginal;
        this.viewDivider = viewDivider;
    }

    public static StarPopMsgLoockBinding bind(@NonNull View view) {
        // Uses the default binding component from DataBindingUtil.getDefaultComponent(); the view must come from
        // star_pop_msg_loock or the cast below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup root,
                                                 boolean attachToRoot) {
        // Delegates with the default component, so the inflate and bind overloads resolve the same
        // way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarPopMsgLoockBinding bind(@NonNull View view, Object component) {
        return (StarPopMsgLoockBinding)bind(component, view, R.layout.star_pop_msg_loock);
    }

    @Deprecated
    @NonNull
    public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, Object component) {
        // If attachToRoot is true the inflated view joins root; if false, a non-null root still
        // supplies layout parameters for the new view.
        return (StarPopMsgLoockBinding)inflateInternal(inflater, R.layout.star_pop_msg_loock, root, attachToRoot,
                component);
    }

    @NonNull
    public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the caller must add the returned binding's root view to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // With a null parent and false, the root layout parameters are not resolved against any
        // container.
        return (StarPopMsgLoockBinding)inflateInternal(inflater, R.layout.star_pop_msg_loock, null, false,
                component);
    }
}
