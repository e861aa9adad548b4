/*
 * Holds typed references to the views of the star_in_msg_web layout, a card with an icon, a title
 * and a description inside a ConstraintLayout. It has no model variable, so callers set the icon
 * and texts on the exposed fields. The bind overloads wrap an existing view and the inflate
 * overloads create one. Both pass this layout id and the default component to the library and cast
 * the result to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarInMsgWebBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView imgMsgWebIcon;

    @NonNull
    public final ConstraintLayout layoutMsgWeb;

    @NonNull
    public final WTextView tvMsgWebDes;

    @NonNull
    public final WTextView tvMsgWebTitle;

    /**
     * Fields are assigned once here; the subclass supplies the description before the title, so
     * the argument order must be kept.
     */
    protected StarInMsgWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView imgMsgWebIcon, ConstraintLayout layoutMsgWeb, WTextView tvMsgWebDes, WTextView tvMsgWebTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMsgWebIcon = imgMsgWebIcon;
        this.layoutMsgWeb = layoutMsgWeb;
        this.tvMsgWebDes = tvMsgWebDes;
        this.tvMsgWebTitle = tvMsgWebTitle;
    }

    public static StarInMsgWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarInMsgWebBinding bind(@NonNull View view, Object component) {
        // The cast holds only for views inflated from star_in_msg_web; a view from another layout
        // does not yield this binding.
        return (StarInMsgWebBinding) bind(component, view, R.layout.star_in_msg_web);
    }

    @NonNull
    public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StarInMsgWebBinding) inflateInternal(inflater, R.layout.star_in_msg_web, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // The root comes back detached, so the caller must add it to a parent.
        return (StarInMsgWebBinding) inflateInternal(inflater, R.layout.star_in_msg_web, null, false, component);
    }
}
