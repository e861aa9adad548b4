/*
 * Declares the typed binding for the star_item_cus_btn_menu layout. It exposes an icon view and a
 * WTextView and holds a CustomerBtnMenuBean for a subclass to display. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and the overloads without a component supply DataBindingUtil's default one.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarItemCusBtnMenuBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final WTextView tvServiceEvaluation;

    /**
     * Written only by the subclass's setModel and returned as-is by getModel; it stays null until
     * a model is set.
     */
    protected CustomerBtnMenuBean mModel;

    /**
     * Only stores the view references the subclass already found; _localFieldCount is passed on
     * unchanged to ViewDataBinding.
     */
    protected StarItemCusBtnMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imgIcon,
            WTextView tvServiceEvaluation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.tvServiceEvaluation = tvServiceEvaluation;
    }

    public abstract void setModel(CustomerBtnMenuBean model);

    public CustomerBtnMenuBean getModel() {
        return mModel;
    }

    @NonNull
    public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemCusBtnMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemCusBtnMenuBinding>inflateInternal(inflater, R.layout.star_item_cus_btn_menu, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StarItemCusBtnMenuBinding>inflateInternal(inflater, R.layout.star_item_cus_btn_menu, null, false, component);
    }

    @Deprecated
    public static StarItemCusBtnMenuBinding bind(@NonNull View view, Object component) {
        // The layout id selects which binding class the base class builds for the view; the cast
        // holds only if the view came from star_item_cus_btn_menu.
        return (StarItemCusBtnMenuBinding)bind(component, view, R.layout.star_item_cus_btn_menu);
    }
}
