/*
 * Holds typed references to the views of the star_in_service layout: a horizontal scroll strip
 * with the manual-customer-service and service-evaluation text views. It also keeps a
 * CustomerButtonList bean, which a subclass binds through setBean. getBean returns whatever is
 * stored in mBean. The static bind and inflate overloads pass this layout id and the default
 * component to the library and cast the binding it returns to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerButtonList;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarInServiceBinding extends ViewDataBinding {

    @NonNull
    public final HorizontalScrollView layoutService;

    /**
     * Holds the bean for this layout; it is null until assigned and is what getBean returns.
     */
    protected CustomerButtonList mBean;

    @NonNull
    public final WTextView tvManualCustomerService;

    @NonNull
    public final WTextView tvServiceEvaluation;

    protected StarInServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalScrollView layoutService, WTextView tvManualCustomerService, WTextView tvServiceEvaluation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutService = layoutService;
        this.tvManualCustomerService = tvManualCustomerService;
        this.tvServiceEvaluation = tvServiceEvaluation;
    }

    /**
     * Implemented by the concrete binding; getBean sees a value only if that implementation
     * assigns mBean.
     */
    public abstract void setBean(CustomerButtonList bean);

    public CustomerButtonList getBean() {
        return mBean;
    }

    public static StarInServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarInServiceBinding bind(@NonNull View view, Object component) {
        // Requires a view inflated from star_in_service; the cast assumes the library returned
        // this layout's binding.
        return (StarInServiceBinding) bind(component, view, R.layout.star_in_service);
    }

    @NonNull
    public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the new root is added
        // to root right away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StarInServiceBinding) inflateInternal(inflater, R.layout.star_in_service, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates detached with no parent, so the caller must add the returned root to a
        // container.
        return (StarInServiceBinding) inflateInternal(inflater, R.layout.star_in_service, null, false, component);
    }
}
