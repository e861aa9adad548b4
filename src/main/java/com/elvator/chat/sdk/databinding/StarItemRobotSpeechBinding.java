/*
 * Typed handle for the star_item_robot_speech layout with a single text view, tvName, and no data
 * variable. Every inflate and bind overload resolves R.layout.star_item_robot_speech through
 * ViewDataBinding, and the shorter ones pass DataBindingUtil's default component. Text for tvName
 * is set on the view directly.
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

/** Binding of layout star_item_robot_speech. */
public abstract class StarItemRobotSpeechBinding extends ViewDataBinding {
    /**
     * Filled from binding slot 1 by the subclass and never reassigned.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;

    protected StarItemRobotSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    @NonNull
    public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the returned root is unattached and the layout parameters on its XML
     * root are ignored.
     */
    @NonNull
    public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a star_item_robot_speech tree.
     */
    public static StarItemRobotSpeechBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, null, false, component);
    }

    /**
     * component is passed through untyped; it must be a DataBindingComponent or null.
     */
    @Deprecated
    public static StarItemRobotSpeechBinding bind(@NonNull View view, @Nullable Object component) {
        return (StarItemRobotSpeechBinding) bind(component, view, R.layout.star_item_robot_speech);
    }
}
