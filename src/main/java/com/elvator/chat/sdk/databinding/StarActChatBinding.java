/*
 * Provides a typed handle to every view of the star_act_chat layout. That layout holds a text
 * input and send button, image buttons, bottom control rows, two RecyclerViews, a
 * SwipeRefreshLayout, a ViewPager and a TopBar, plus two included layouts held as nested bindings
 * (inReply and inService). As in the other bindings, overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads bind or inflate
 * this layout's id through ViewDataBinding and cast the result.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final AppCompatImageView imgCamera;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final AppCompatImageView imgOpt;

  @NonNull
  public final AppCompatImageView imgPicture;

  @NonNull
  public final AppCompatImageView imgRefreshLogin;

  @NonNull
  public final AppCompatImageView imgVideo;

  /**
   * This field and inService are nested bindings for included layouts, not plain views, so their
   * own views are reached through them.
   */
  @NonNull
  public final StarInChatReplyBinding inReply;

  @NonNull
  public final StarInServiceBinding inService;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field and rvBtnMenu are separate RecyclerViews, each needing its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBtnMenu;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * topBar is typed as the custom TopBar view itself, not as a binding of an included layout.
   */
  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ViewPager viewPager;

  /**
   * There are 22 view and binding parameters, in alphabetical field order. A subclass must pass
   * each one in exactly this position, because swapping two arguments of the same type, such as
   * two LinearLayouts or two AppCompatImageViews, would still compile but assign the wrong views.
   * _localFieldCount comes first and tells the base class how many observed fields the subclass
   * tracks.
   */
  protected StarActChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, LinearLayout faceLayout, AppCompatImageView imgCamera, ImageView imgFace,
      ImageView imgMore, AppCompatImageView imgOpt, AppCompatImageView imgPicture,
      AppCompatImageView imgRefreshLogin, AppCompatImageView imgVideo,
      StarInChatReplyBinding inReply, StarInServiceBinding inService, LinearLayout layoutBottom,
      LinearLayout layoutBottomControls, LinearLayout layoutDot, LinearLayout layoutMore,
      ProgressBar progressBar, RecyclerView recyclerView, RecyclerView rvBtnMenu,
      SwipeRefreshLayout swipeRefreshLayout, TopBar topBar, TextView tvSend, ViewPager viewPager) {
    // The base class must be set up before the final fields are assigned. After the constructor
    // returns, every reference stays fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.faceLayout = faceLayout;
    this.imgCamera = imgCamera;
    this.imgFace = imgFace;
    this.imgMore = imgMore;
    this.imgOpt = imgOpt;
    this.imgPicture = imgPicture;
    this.imgRefreshLogin = imgRefreshLogin;
    this.imgVideo = imgVideo;
    this.inReply = inReply;
    this.inService = inService;
    this.layoutBottom = layoutBottom;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutDot = layoutDot;
    this.layoutMore = layoutMore;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rvBtnMenu = rvBtnMenu;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.tvSend = tvSend;
    this.viewPager = viewPager;
  }

  public static StarActChatBinding bind(@NonNull View view) {
    // The view should be the root of an inflated star_act_chat layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActChatBinding bind(@NonNull View view, Object component) {
    return (StarActChatBinding)bind(component, view, R.layout.star_act_chat);
  }

  @Deprecated
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When root is non-null and attachToRoot is true, the inflated tree is added to root. The
    // binding returned always wraps the layout's own root.
    return (StarActChatBinding)inflateInternal(inflater, R.layout.star_act_chat, root, attachToRoot, component);
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Without a parent, the root's layout_ attributes are not applied until the caller adds the
    // view to a container.
    return (StarActChatBinding)inflateInternal(inflater, R.layout.star_act_chat, null, false, component);
  }
}
