/*
 * Holds typed references to the image view and progress bar of the star_view_imageload layout and
 * offers static factories that inflate that layout or bind to it. Calls without a binding
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that take one. Those overloads reach ViewDataBinding with R.layout.star_view_imageload. The
 * constructor only stores the two views, so a subclass must find them first.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;

public abstract class StarViewImageloadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both view fields are final and set once here; _localFieldCount is passed to the superclass
   * unchanged.
   */
  protected StarViewImageloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgView = imgView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil.getDefaultComponent(); the result is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Passing null as the parent with attachToRoot false leaves the caller to attach the returned
    // root.
    return ViewDataBinding.<StarViewImageloadBinding>inflateInternal(inflater, R.layout.star_view_imageload, null, false, _bindingComponent);
  }

  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // root supplies layout parameters; only when attachToRoot is true is the new view tree added
    // to it.
    return ViewDataBinding.<StarViewImageloadBinding>inflateInternal(inflater, R.layout.star_view_imageload, root, attachToRoot, _bindingComponent);
  }

  public static StarViewImageloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarViewImageloadBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes view is the root of a star_view_imageload tree.
    return (StarViewImageloadBinding)bind(_bindingComponent, view, R.layout.star_view_imageload);
  }
}
