/*
 * Provides a typed handle to the three views of activity_preview_layout: an image, a progress bar
 * and a VideoView. Overloads without a component argument pass DataBindingUtil's default component
 * to the deprecated overloads. Those overloads call ViewDataBinding's bind or inflateInternal with
 * this layout's id and cast the result.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class ActivityPreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView videoView;

  /**
   * The view arguments follow the field order, imgPreview, progressBar, videoView. Subclasses must
   * pass them in this order whatever slot each view occupies.
   */
  protected ActivityPreviewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgPreview, ProgressBar progressBar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPreview = imgPreview;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  public static ActivityPreviewLayoutBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_preview_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewLayoutBinding bind(@NonNull View view, Object component) {
    return (ActivityPreviewLayoutBinding)bind(component, view, R.layout.activity_preview_layout);
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot only adds the view to root when root is non-null. Either way, the binding
    // returned is for the inflated layout's root.
    return (ActivityPreviewLayoutBinding)inflateInternal(inflater, R.layout.activity_preview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Without a parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return (ActivityPreviewLayoutBinding)inflateInternal(inflater, R.layout.activity_preview_layout, null, false, component);
  }
}
