/*
 * Holds typed references to six views of the star_preview_topbar layout. These are its root as
 * layoutRoot, two LinearLayoutCompat containers, a ShapeableImageView and two AppCompatTextView
 * fields. Static methods inflate the layout or bind a view already inflated from it. Overloads
 * lacking a component fetch DataBindingUtil.getDefaultComponent() and delegate to deprecated
 * overloads. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.star_preview_topbar. The final fields are set only by the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;

/**
 * 预览页面顶部栏binding
 */
@SuppressWarnings("unused")
public abstract class StarPreviewTopbarBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView imgHead;
    @NonNull
    public final LinearLayoutCompat layoutBack;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final LinearLayoutCompat layoutSave;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * Arguments are stored as received. layoutBack and layoutSave share a type, as do tvName and
     * tvTime, so swapping either pair compiles and silently exchanges the fields.
     */
    protected StarPreviewTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ShapeableImageView imgHead, LinearLayoutCompat layoutBack, LinearLayout layoutRoot,
                                       LinearLayoutCompat layoutSave, AppCompatTextView tvName,
                                       AppCompatTextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgHead = imgHead;
        this.layoutBack = layoutBack;
        this.layoutRoot = layoutRoot;
        this.layoutSave = layoutSave;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    public static StarPreviewTopbarBinding bind(@NonNull View view) {
        // Binds an inflated star_preview_topbar view with the default binding component from
        // DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup root,
                                                   boolean attachToRoot) {
        // Passes the default component so this path matches bind(View).
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarPreviewTopbarBinding bind(@NonNull View view, Object component) {
        // The cast holds only for a view inflated from star_preview_topbar.
        return (StarPreviewTopbarBinding)bind(component, view, R.layout.star_preview_topbar);
    }

    @Deprecated
    @NonNull
    public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot, Object component) {
        // If attachToRoot is true the view is added to root; if false, a non-null root still
        // supplies layout parameters.
        return (StarPreviewTopbarBinding)inflateInternal(inflater, R.layout.star_preview_topbar, root,
                attachToRoot, component);
    }

    @NonNull
    public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // A null parent leaves the root's layout parameters unresolved against any container.
        return (StarPreviewTopbarBinding)inflateInternal(inflater, R.layout.star_preview_topbar, null, false,
                component);
    }
}
