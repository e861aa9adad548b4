/*
 * Holds direct references to the ten views of the robot speech message layout,
 * R.layout.star_layout_msg_robot_speech, and offers static ways to obtain them. The inflate
 * overloads parse that layout through ViewDataBinding.inflateInternal, while the bind overloads
 * wrap a view already inflated from it. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated form that takes one. The constructor
 * only stores the views it is given, so finding them is left to the subclass that calls it.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgRobotSpeechBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgSpeechRefresh;

  @NonNull
  public final AppCompatImageView imgTriangle;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final RecyclerView rvRobot;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots to track. Each view
   * parameter is stored without any check, so the argument order must match the casts made by the
   * calling subclass.
   */
  protected StarLayoutMsgRobotSpeechBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCaver, AppCompatImageView imgSpeechRefresh,
      AppCompatImageView imgTriangle, ConstraintLayout layoutMsgContent, RecyclerView rvRobot,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq, View viewDivider,
      StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgSpeechRefresh = imgSpeechRefresh;
    this.imgTriangle = imgTriangle;
    this.layoutMsgContent = layoutMsgContent;
    this.rvRobot = rvRobot;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewDivider = viewDivider;
    this.viewRich = viewRich;
  }

  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. Under LayoutInflater rules, with attachToRoot false the parent only supplies
   * layout params, and the caller still has to add the returned root to a container.
   */
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view, Object component) {
    return (StarLayoutMsgRobotSpeechBinding)bind(component, view, R.layout.star_layout_msg_robot_speech);
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (StarLayoutMsgRobotSpeechBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, as the last overload shows by passing null and
   * false, so the root gets no layout params from a parent.
   */
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (StarLayoutMsgRobotSpeechBinding)ViewDataBinding.inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, null, false, component);
  }
}
