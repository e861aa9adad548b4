/*
 * Declares the typed view fields and the FaqBean model slot for the FAQ details screen, plus
 * static factories that inflate or bind the star_act_faq_details layout. Each view field is final
 * and is filled once by the subclass constructor from the views found in the inflated tree.
 * Callers therefore read views directly instead of looking them up. The concrete class supplies
 * setModel and the view refresh; the factories without a component argument pass the data binding
 * default component to the ones that take one.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.FaqBean;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.TopBar;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarActFaqDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgLike0;

  @NonNull
  public final AppCompatImageView imgLike1;

  @NonNull
  public final LinearLayoutCompat layoutDefault;

  @NonNull
  public final LinearLayoutCompat layoutWeb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final WTextView tvContent;

  @NonNull
  public final WTextView tvThankFeedback;

  @NonNull
  public final WTextView tvTitle;

  @NonNull
  public final MyWebView webView;

  /**
   * Last model given to setModel, read by getModel and by the concrete class when it refreshes the
   * title; null until set.
   */
  protected FaqBean mModel;

  /**
   * _localFieldCount is the number of observable fields the concrete class watches; the view
   * arguments arrive already cast and are stored unchanged.
   */
  protected StarActFaqDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgLike0, AppCompatImageView imgLike1, LinearLayoutCompat layoutDefault,
      LinearLayoutCompat layoutWeb, RecyclerView recyclerView, ScrollView scrollView,
      TopBar topBar, WTextView tvContent, WTextView tvThankFeedback, WTextView tvTitle,
      MyWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLike0 = imgLike0;
    this.imgLike1 = imgLike1;
    this.layoutDefault = layoutDefault;
    this.layoutWeb = layoutWeb;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvContent = tvContent;
    this.tvThankFeedback = tvThankFeedback;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted and
   * leaves the bound title text null.
   */
  public abstract void setModel(@Nullable FaqBean model);

  @Nullable
  public FaqBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and builds its binding, which must be of the
    // type named in the type argument.
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, null, false, component);
  }

  public static StarActFaqDetailsBinding bind(@NonNull View view) {
    // Binds an existing view tree inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built for the view, so the view must come from
    // star_act_faq_details.
    return (StarActFaqDetailsBinding)bind(component, view, R.layout.star_act_faq_details);
  }
}
