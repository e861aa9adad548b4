/*
 * Declares the views of the FAQ search screen, the included search bar binding and a result list.
 * Static factories inflate or bind the star_act_faq_search layout. Both fields are final and set
 * once by the subclass constructor; factories without a component argument use the data binding
 * default component.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;

public abstract class StarActFaqSearchBinding extends ViewDataBinding {
  /**
   * Binding of the included search layout; its views are reached through it.
   */
  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  protected StarActFaqSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInFaqSearchBinding inSearch, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only supplies layout parameters and the new tree stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarActFaqSearchBinding>inflateInternal(inflater, R.layout.star_act_faq_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached.
    return ViewDataBinding.<StarActFaqSearchBinding>inflateInternal(inflater, R.layout.star_act_faq_search, null, false, component);
  }

  public static StarActFaqSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from star_act_faq_search for the binding built here to match this type.
    return (StarActFaqSearchBinding)bind(component, view, R.layout.star_act_faq_search);
  }
}
