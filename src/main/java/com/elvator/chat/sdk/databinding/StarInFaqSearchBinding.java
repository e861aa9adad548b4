/*
 * Holds typed references to the views of the star_in_faq_search layout: the search field, the back
 * button, the root container and a radio group whose two buttons choose between FAQ search and AI
 * search. It holds no model, so any reaction to the checked button lives in the code that uses it.
 * Every static entry point passes this layout id to the library's bind or inflateInternal and
 * casts the result.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarInFaqSearchBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText edtSearch;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final LinearLayoutCompat layoutRoot;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbAiSearch;

    @NonNull
    public final RadioButton rbFaqSearch;

    /**
     * Six views in a fixed order; the subclass must pass the AI button before the FAQ button so
     * each lands in the right field.
     */
    protected StarInFaqSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText edtSearch, AppCompatImageView imgBack, LinearLayoutCompat layoutRoot, RadioGroup radioGroup, RadioButton rbAiSearch, RadioButton rbFaqSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtSearch = edtSearch;
        this.imgBack = imgBack;
        this.layoutRoot = layoutRoot;
        this.radioGroup = radioGroup;
        this.rbAiSearch = rbAiSearch;
        this.rbFaqSearch = rbFaqSearch;
    }

    public static StarInFaqSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarInFaqSearchBinding bind(@NonNull View view, Object component) {
        // Fails unless the view comes from star_in_faq_search, because the library picks the
        // binding class by layout.
        return (StarInFaqSearchBinding) bind(component, view, R.layout.star_in_faq_search);
    }

    @NonNull
    public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root; the binding is returned
        // either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StarInFaqSearchBinding) inflateInternal(inflater, R.layout.star_in_faq_search, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // With no parent, the layout's root layout parameters are not applied until the caller
        // adds the view to a container.
        return (StarInFaqSearchBinding) inflateInternal(inflater, R.layout.star_in_faq_search, null, false, component);
    }
}
