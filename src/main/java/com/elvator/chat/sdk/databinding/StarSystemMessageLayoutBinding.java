/*
 * Holds typed references to the five views of the star_system_message_layout layout and provides
 * static factories that inflate that layout or bind an existing view tree to it. Each factory ends
 * in a ViewDataBinding call with R.layout.star_system_message_layout. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take
 * one. The abstract constructor only stores views that it receives, so a subclass must locate them
 * before it calls super.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarSystemMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat layoutRoot;

  @NonNull
  public final AppCompatTextView tvEditor;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final TextView txtSystem;

  /**
   * Every view field is final and assigned only here, and _localFieldCount goes to the superclass
   * unchanged.
   */
  protected StarSystemMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat layoutRoot, AppCompatTextView tvEditor, WTextView tvPromptTime,
      WTextView tvSeq, TextView txtSystem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvEditor = tvEditor;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.txtSystem = txtSystem;
  }

  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent() supplies the default binding component, so this overload and the deprecated one
    // inflate the same layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // With a null parent and attachToRoot false, the returned root view is detached, so the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<StarSystemMessageLayoutBinding>inflateInternal(inflater, R.layout.star_system_message_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters for the root view.
    return ViewDataBinding.<StarSystemMessageLayoutBinding>inflateInternal(inflater, R.layout.star_system_message_layout, root, attachToRoot, _bindingComponent);
  }

  public static StarSystemMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarSystemMessageLayoutBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes that view is the root of a star_system_message_layout tree.
    return (StarSystemMessageLayoutBinding)bind(_bindingComponent, view, R.layout.star_system_message_layout);
  }
}
