/*
 * Provides a typed handle to the views of fragment_preview_image: a ProgressBar and a
 * SubsamplingScaleImageView. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads inflate or bind this layout's id through
 * ViewDataBinding and cast the result to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.bigImg.SubsamplingScaleImageView;

public abstract class FragmentPreviewImageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The field name sbsamplingScaleImageView matches the view id in the layout, which is why the
   * view is stored under that name.
   */
  @NonNull
  public final SubsamplingScaleImageView sbsamplingScaleImageView;

  /**
   * The arguments come in field order, progressBar and then the image view. Subclasses must keep
   * that order.
   */
  protected FragmentPreviewImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar,
      SubsamplingScaleImageView sbsamplingScaleImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.sbsamplingScaleImageView = sbsamplingScaleImageView;
  }

  public static FragmentPreviewImageBinding bind(@NonNull View view) {
    // The view should be the root of an inflated fragment_preview_image layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewImageBinding bind(@NonNull View view, Object component) {
    return (FragmentPreviewImageBinding)bind(component, view, R.layout.fragment_preview_image);
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root. The
    // binding always wraps the layout's own root.
    return (FragmentPreviewImageBinding)inflateInternal(inflater, R.layout.fragment_preview_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Without a parent, layout_ attributes on the root take effect only after the view is added to
    // a container.
    return (FragmentPreviewImageBinding)inflateInternal(inflater, R.layout.fragment_preview_image, null, false, component);
  }
}
