/*
 * Declares typed references to the views of the comment popup layout: a submit button, an edit
 * field, a close image, an AndRatingBar, a title and a customer-service text, all inside
 * layoutService. A concrete subclass maps and casts these views and passes them to the
 * constructor, which only stores them. The inflate overloads end in inflateInternal with
 * R.layout.star_pop_comment, and bind attaches to an already inflated view of that layout;
 * overloads without a component use DataBindingUtil's default.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

public abstract class StarPopCommentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmitComment;

  @NonNull
  public final AppCompatEditText editComment;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayoutCompat layoutService;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final WTextView tvCommentTitle;

  @NonNull
  public final TextView tvCustomerService;

  /**
   * The view parameters follow the order in which the subclass casts its bindings slots; both must
   * change together.
   */
  protected StarPopCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmitComment, AppCompatEditText editComment, ImageView imgClose,
      LinearLayoutCompat layoutService, AndRatingBar ratingBar, WTextView tvCommentTitle,
      TextView tvCustomerService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitComment = btnSubmitComment;
    this.editComment = editComment;
    this.imgClose = imgClose;
    this.layoutService = layoutService;
    this.ratingBar = ratingBar;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCustomerService = tvCustomerService;
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the popup content to root at once; false only uses root for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed on unchanged and may be null.
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives a detached view, suited to content that is later placed into a popup
    // window.
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, null, false, component);
  }

  public static StarPopCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from this same layout; bind reuses a binding
    // already stored on the view or creates one.
    return (StarPopCommentBinding)bind(component, view, R.layout.star_pop_comment);
  }
}
