/*
 * Holds typed references to the four text views and the container of the
 * star_view_select_text_operate layout and provides static factories that inflate or bind it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to deprecated
 * overloads, which call ViewDataBinding with R.layout.star_view_select_text_operate. The
 * constructor stores only the views it is given, so the subclass must locate them before it calls
 * super.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;

public abstract class StarViewSelectTextOperateBinding extends ViewDataBinding {
  @NonNull
  public final TextView itCancel;

  @NonNull
  public final TextView itCopy;

  @NonNull
  public final TextView itSelectAll;

  @NonNull
  public final LinearLayout llItAll;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Each view field is final and assigned just once here; _localFieldCount goes to the superclass
   * unchanged.
   */
  protected StarViewSelectTextOperateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itCancel, TextView itCopy, TextView itSelectAll,
      LinearLayout llItAll, TextView tvWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itCancel = itCancel;
    this.itCopy = itCopy;
    this.itSelectAll = itSelectAll;
    this.llItAll = llItAll;
    this.tvWithdraw = tvWithdraw;
  }

  @NonNull
  public static StarViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate but with the default component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // A null parent with attachToRoot false yields a detached view tree that the caller must
    // attach.
    return ViewDataBinding.<StarViewSelectTextOperateBinding>inflateInternal(inflater, R.layout.star_view_select_text_operate, null, false, _bindingComponent);
  }

  @NonNull
  public static StarViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarViewSelectTextOperateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated root
    // is also added to it.
    return ViewDataBinding.<StarViewSelectTextOperateBinding>inflateInternal(inflater, R.layout.star_view_select_text_operate, root, attachToRoot, _bindingComponent);
  }

  public static StarViewSelectTextOperateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarViewSelectTextOperateBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes view is the root of a star_view_select_text_operate tree.
    return (StarViewSelectTextOperateBinding)bind(_bindingComponent, view, R.layout.star_view_select_text_operate);
  }
}
