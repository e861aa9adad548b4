/*
 * Declares the typed binding for star_item_msg_service_comment, a rating section whose root layout
 * is itself exposed as layoutService. Alongside it are two AndRatingBar widgets and two TextViews.
 * The binding holds no model, so the rating bars and labels are reached only through these fields.
 * Instances come from the static inflate and bind methods, which go through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

/**
 * 评分---star_item_msg_service_comment
 *
 */
public abstract class StarItemMsgServiceCommentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat layoutService;

    @NonNull
    public final AndRatingBar ratingBar;

    @NonNull
    public final AndRatingBar ratingBarGame;

    @NonNull
    public final TextView tvCustomerService;

    @NonNull
    public final TextView tvScoreGame;

    /**
     * Parameters are positional: the subclass passes slots 0 (the root), 2, 4, 1 and 3 in this
     * order, so reordering them would wire the wrong views to the fields.
     */
    protected StarItemMsgServiceCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayoutCompat layoutService,
            AndRatingBar ratingBar,
            AndRatingBar ratingBarGame,
            TextView tvCustomerService,
            TextView tvScoreGame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutService = layoutService;
        this.ratingBar = ratingBar;
        this.ratingBarGame = ratingBarGame;
        this.tvCustomerService = tvCustomerService;
        this.tvScoreGame = tvScoreGame;
    }

    @NonNull
    public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemMsgServiceCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemMsgServiceCommentBinding>inflateInternal(inflater, R.layout.star_item_msg_service_comment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StarItemMsgServiceCommentBinding>inflateInternal(inflater, R.layout.star_item_msg_service_comment, null, false, component);
    }

    @Deprecated
    public static StarItemMsgServiceCommentBinding bind(@NonNull View view, Object component) {
        // Builds the binding for an existing view; the cast is valid only when the view came from
        // this layout.
        return (StarItemMsgServiceCommentBinding)bind(component, view, R.layout.star_item_msg_service_comment);
    }
}
