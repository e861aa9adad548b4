/*
 * Holds the typed views for the FAQ list screen, including the binding of the included search bar.
 * Static factories inflate or bind the star_act_faq_list layout. Fields are final and set once by
 * the subclass constructor, and the layout declares no model variable. Factories without a
 * component argument use the data binding default component.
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
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActFaqListBinding extends ViewDataBinding {
  /**
   * Binding of the included search layout rather than a plain view; its own views are reached
   * through it.
   */
  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewSearch;

  protected StarActFaqListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInFaqSearchBinding inSearch, RecyclerView recyclerView, TopBar topBar,
      View viewSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.viewSearch = viewSearch;
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached.
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, null, false, component);
  }

  public static StarActFaqListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqListBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view tree inflated from star_act_faq_list.
    return (StarActFaqListBinding)bind(component, view, R.layout.star_act_faq_list);
  }
}
