/*
 * Declares typed references to the views of the R.layout.star_msg_speech_like row, including
 * imgLike, imgStepOn, a divider, a background view and a StarRichTextView, plus static factories
 * that create or attach the binding. The constructor only stores views that a concrete subclass
 * has already mapped and cast. Inflation goes through ViewDataBinding.inflateInternal and
 * attachment through bind; the overloads that take no component pass DataBindingUtil's default one
 * before delegating.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarMsgSpeechLikeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgLike;

  @NonNull
  public final AppCompatImageView imgStepOn;

  @NonNull
  public final AppCompatImageView imgTriangle;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * Views arrive in the parameter order the subclass uses when it unpacks its bindings array, so
   * reordering parameters here means reordering those casts too.
   */
  protected StarMsgSpeechLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCaver, AppCompatImageView imgLike, AppCompatImageView imgStepOn,
      AppCompatImageView imgTriangle, ConstraintLayout layoutMsgContent,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq, View viewBg,
      View viewDivider, StarRichTextView viewRich) {
    // The superclass records the root and the observed field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgLike = imgLike;
    this.imgStepOn = imgStepOn;
    this.imgTriangle = imgTriangle;
    this.layoutMsgContent = layoutMsgContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewBg = viewBg;
    this.viewDivider = viewDivider;
    this.viewRich = viewRich;
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root immediately; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is passed on unchanged.
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, root, attachToRoot, component);
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached-inflate overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached row with no parent layout params.
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, null, false, component);
  }

  public static StarMsgSpeechLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarMsgSpeechLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this same layout; bind reuses a binding already
    // stored on the view or creates one.
    return (StarMsgSpeechLikeBinding)bind(component, view, R.layout.star_msg_speech_like);
  }
}
