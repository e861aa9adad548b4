/*
 * Gives typed access to the left-side service message layout,
 * R.layout.star_layout_msg_service_left, including two nested bindings for layouts it embeds, and
 * static factories that produce it. The inflate overloads parse the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 * The constructor only stores what it receives, so finding the views and nested bindings is the
 * subclass's task.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgServiceLeftBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgTriangle;

  /**
   * This is a binding object, not a View. Reach the embedded layout's views through its own fields
   * and its root through getRoot().
   */
  @NonNull
  public final StarInMsgWebBinding inMsgWeb;

  /**
   * The same kind of nested binding as inMsgWeb, here for the embedded reply layout.
   */
  @NonNull
  public final StarChatItemReplyBinding inReply;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final ConstraintLayout layoutRootContent;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * The nested bindings must already exist when passed in. The parameter order has to match the
   * casts in the subclass: both ConstraintLayout parameters share a type, as do both WTextView
   * parameters, so a swap would still compile.
   */
  protected StarLayoutMsgServiceLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView imgCaver, AppCompatImageView imgTriangle,
      StarInMsgWebBinding inMsgWeb, StarChatItemReplyBinding inReply,
      ConstraintLayout layoutMsgContent, LinearLayoutCompat layoutParent,
      ConstraintLayout layoutRootContent, AppCompatTextView tvNickName, WTextView tvPromptTime,
      WTextView tvSeq, StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgTriangle = imgTriangle;
    this.inMsgWeb = inMsgWeb;
    this.inReply = inReply;
    this.layoutMsgContent = layoutMsgContent;
    this.layoutParent = layoutParent;
    this.layoutRootContent = layoutRootContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewRich = viewRich;
  }

  public static StarLayoutMsgServiceLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgServiceLeftBinding bind(@NonNull View view, Object component) {
    return (StarLayoutMsgServiceLeftBinding)bind(component, view, R.layout.star_layout_msg_service_left);
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (StarLayoutMsgServiceLeftBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_service_left, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses null as the parent and false for attachToRoot, so the caller must add the returned root
   * to a container.
   */
  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (StarLayoutMsgServiceLeftBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_service_left, null, false, component);
  }
}
