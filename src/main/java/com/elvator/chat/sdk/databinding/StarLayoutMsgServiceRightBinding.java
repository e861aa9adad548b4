/*
 * Gives typed access to the right-side service message layout,
 * R.layout.star_layout_msg_service_right, plus two nested bindings for embedded layouts. Alongside
 * the message views it shares with the left-side layout, it adds imgStatus, progressBar and
 * tvCommentContent. The inflate overloads parse the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view. Overloads
 * lacking a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * forms. The constructor only stores the references a subclass passes in.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgServiceRightBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final AppCompatImageView imgTriangle;

  /**
   * This is a nested binding, not a View. The embedded layout's views are reached through its
   * fields and its root through getRoot().
   */
  @NonNull
  public final StarInMsgWebBinding inMsgWeb;

  @NonNull
  public final StarChatItemReplyBinding inReply;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WTextView tvCommentContent;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * The parameter order must match the subclass's casts. Three WTextView parameters share a type,
   * so swapping tvCommentContent, tvPromptTime or tvSeq would still compile but store the wrong
   * views.
   */
  protected StarLayoutMsgServiceRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView imgCaver, ImageView imgStatus,
      AppCompatImageView imgTriangle, StarInMsgWebBinding inMsgWeb, StarChatItemReplyBinding inReply,
      ConstraintLayout layoutMsgContent, LinearLayoutCompat layoutParent, ProgressBar progressBar,
      WTextView tvCommentContent, WTextView tvPromptTime, WTextView tvSeq,
      StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgStatus = imgStatus;
    this.imgTriangle = imgTriangle;
    this.inMsgWeb = inMsgWeb;
    this.inReply = inReply;
    this.layoutMsgContent = layoutMsgContent;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvCommentContent = tvCommentContent;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewRich = viewRich;
  }

  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. With attachToRoot false, the parent only provides layout params, following
   * LayoutInflater rules.
   */
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view, Object component) {
    return (StarLayoutMsgServiceRightBinding)bind(component, view, R.layout.star_layout_msg_service_right);
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (StarLayoutMsgServiceRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_service_right, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false, so the caller must attach the returned root to a container.
   */
  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (StarLayoutMsgServiceRightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_service_right, null, false, component);
  }
}
