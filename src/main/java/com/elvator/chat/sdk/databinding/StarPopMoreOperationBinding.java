/*
 * Holds typed references to the five id-carrying views of the star_pop_more_operation layout. Its
 * static entry points either inflate that layout or attach to a view already inflated from it.
 * Each overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to the deprecated overload that takes one. That overload calls the ViewDataBinding
 * helper bind or inflateInternal with R.layout.star_pop_more_operation. The fields are final and
 * set only by the protected constructor, so a subclass must supply every view when it is built.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;

/**
 * 更多按钮弹框binding
 */
@SuppressWarnings("unused")
public abstract class StarPopMoreOperationBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgTriangleBottom;
    @NonNull
    public final AppCompatImageView imgTriangleTop;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvWithdraw;
    @NonNull
    public final View viewDivider;

    /**
     * Views are stored in argument order. Two parameters share AppCompatImageView and two share
     * TextView, so swapped arguments would compile and quietly swap the fields.
     */
    protected StarPopMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          AppCompatImageView imgTriangleBottom, AppCompatImageView imgTriangleTop, TextView tvCopy,
                                          TextView tvWithdraw, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgTriangleBottom = imgTriangleBottom;
        this.imgTriangleTop = imgTriangleTop;
        this.tvCopy = tvCopy;
        this.tvWithdraw = tvWithdraw;
        this.viewDivider = viewDivider;
    }

    public static StarPopMoreOperationBinding bind(@NonNull View view) {
        // Binds an already inflated view of star_pop_more_operation using the default binding
        // component held by DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarPopMoreOperationBinding bind(@NonNull View view, Object component) {
        // The cast holds only when the view came from star_pop_more_operation.
        return (StarPopMoreOperationBinding)bind(component, view, R.layout.star_pop_more_operation);
    }

    @Deprecated
    @NonNull
    public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot, Object component) {
        // When attachToRoot is true the new view is added to root; otherwise root, if given, still
        // supplies the layout parameters for the inflated view.
        return (StarPopMoreOperationBinding)inflateInternal(inflater, R.layout.star_pop_more_operation, root,
                attachToRoot, component);
    }

    @NonNull
    public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // A null parent with false leaves the inflated view unattached, and its root layout
        // parameters are not resolved against any container.
        return (StarPopMoreOperationBinding)inflateInternal(inflater, R.layout.star_pop_more_operation, null, false, component);
    }
}
