/*
 * Provides a typed handle to the views of the activity_npreview_layout layout: an included top
 * bar, held as its own binding, and a ViewPager. The static bind and inflate overloads that take
 * no component argument pass DataBindingUtil's default component to the deprecated overloads.
 * Those overloads call ViewDataBinding's bind or inflateInternal with this layout's id and cast
 * the result to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;

public abstract class ActivityNpreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final StarPreviewTopbarBinding inTopBar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Both view references are fixed here and never change afterwards. _localFieldCount tells the
   * base class how many observed fields the subclass tracks.
   */
  protected ActivityNpreviewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StarPreviewTopbarBinding inTopBar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inTopBar = inTopBar;
    this.viewpager = viewpager;
  }

  public static ActivityNpreviewLayoutBinding bind(@NonNull View view) {
    // The view passed in should be the root of an inflated activity_npreview_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNpreviewLayoutBinding bind(@NonNull View view, Object component) {
    return (ActivityNpreviewLayoutBinding)bind(component, view, R.layout.activity_npreview_layout);
  }

  @Deprecated
  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityNpreviewLayoutBinding)inflateInternal(inflater, R.layout.activity_npreview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is passed, so the root's layout_ attributes are not applied until the caller adds
    // the view to a container.
    return (ActivityNpreviewLayoutBinding)inflateInternal(inflater, R.layout.activity_npreview_layout, null, false, component);
  }
}
