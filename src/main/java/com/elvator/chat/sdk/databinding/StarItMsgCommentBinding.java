/*
 * Holds typed references to the thirteen views of the star_it_msg_comment layout and offers static
 * inflate and bind entry points. The views include two rating bars, an edit field, a submit button
 * and a RecyclerView. The short overloads fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads, which do the actual inflation or binding through ViewDataBinding.
 * No variables are declared, so callers work with the views directly through the public fields.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

public abstract class StarItMsgCommentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnSubmitComment;
    @NonNull
    public final AppCompatEditText editComment;
    @NonNull
    public final LinearLayoutCompat layoutGameStar;
    @NonNull
    public final LinearLayoutCompat layoutService;
    @NonNull
    public final AndRatingBar ratingBar;
    @NonNull
    public final AndRatingBar ratingBarGame;
    @NonNull
    public final RecyclerView rvCommentGlossary;
    @NonNull
    public final WTextView tvCommentTips;
    @NonNull
    public final WTextView tvCommentTitle;
    @NonNull
    public final TextView tvCustomerService;
    @NonNull
    public final WTextView tvPromptTime;
    @NonNull
    public final TextView tvScoreGame;
    @NonNull
    public final WTextView tvSeq;
    /**
     * The local field count and every view are supplied by the subclass constructor. Each field is
     * final and assigned once, so a reference stays the same view for the binding's lifetime.
     */
    protected StarItMsgCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnSubmitComment, AppCompatEditText editComment,
        LinearLayoutCompat layoutGameStar, LinearLayoutCompat layoutService,
        AndRatingBar ratingBar, AndRatingBar ratingBarGame, RecyclerView rvCommentGlossary,
        WTextView tvCommentTips, WTextView tvCommentTitle, TextView tvCustomerService,
        WTextView tvPromptTime, TextView tvScoreGame, WTextView tvSeq) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmitComment = btnSubmitComment;
        this.editComment = editComment;
        this.layoutGameStar = layoutGameStar;
        this.layoutService = layoutService;
        this.ratingBar = ratingBar;
        this.ratingBarGame = ratingBarGame;
        this.rvCommentGlossary = rvCommentGlossary;
        this.tvCommentTips = tvCommentTips;
        this.tvCommentTitle = tvCommentTitle;
        this.tvCustomerService = tvCustomerService;
        this.tvPromptTime = tvPromptTime;
        this.tvScoreGame = tvScoreGame;
        this.tvSeq = tvSeq;
    }

    @NonNull
    public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters; the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout parameters from the XML are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view should be the root of a view tree inflated from star_it_msg_comment.
     */
    public static StarItMsgCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Every inflate path ends here, passing the star_it_msg_comment layout id so the returned
        // binding matches these fields.
        return ViewDataBinding.<StarItMsgCommentBinding>inflateInternal(inflater, R.layout.star_it_msg_comment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<StarItMsgCommentBinding>inflateInternal(inflater, R.layout.star_it_msg_comment, null, false, component);
    }

    @Deprecated
    public static StarItMsgCommentBinding bind(@NonNull View view, Object component) {
        // The cast assumes the view tree came from this layout; a binding of another type would
        // fail with a ClassCastException.
        return (StarItMsgCommentBinding)bind(component, view, R.layout.star_it_msg_comment);
    }
}
