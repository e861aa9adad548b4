/*
 * Declares typed references to the views of the web message row, plus static factories that
 * inflate or bind its layout. A concrete subclass maps the inflated tree, casts each view and
 * passes it to the constructor, which only stores it. Every inflate overload ends in
 * inflateInternal with R.layout.star_layout_msg_web; the overloads without a component fill in
 * DataBindingUtil's default one, and bind wraps an already inflated view of that layout.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarLayoutMsgWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgTriangle;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final MyWebView webViewMsg;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
   * arrive already cast from the mapped bindings array.
   */
  protected StarLayoutMsgWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCaver, AppCompatImageView imgTriangle,
      ConstraintLayout layoutMsgContent, ProgressBar progressBar, AppCompatTextView tvNickName,
      WTextView tvPromptTime, WTextView tvSeq, MyWebView webViewMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgTriangle = imgTriangle;
    this.layoutMsgContent = layoutMsgContent;
    this.progressBar = progressBar;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.webViewMsg = webViewMsg;
  }

  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; with false root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed on to inflateInternal unchanged and may be null.
    return ViewDataBinding.<StarLayoutMsgWebBinding>inflateInternal(inflater, R.layout.star_layout_msg_web, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row comes back detached and without parent layout params.
    return ViewDataBinding.<StarLayoutMsgWebBinding>inflateInternal(inflater, R.layout.star_layout_msg_web, null, false, component);
  }

  public static StarLayoutMsgWebBinding bind(@NonNull View view) {
    // Uses the default component so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from this same layout; bind returns the binding
    // already stored on the view or creates one.
    return (StarLayoutMsgWebBinding)bind(component, view, R.layout.star_layout_msg_web);
  }
}
