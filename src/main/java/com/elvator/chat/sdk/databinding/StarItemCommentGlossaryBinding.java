/*
 * Declares the typed binding for the star_item_comment_glossary layout. It exposes the layout's
 * single checkbox and holds a CommentGlossaryBean model that a concrete subclass pushes into that
 * checkbox. Callers get an instance from the static inflate or bind methods, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and then pass in a
 * model through setModel.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CommentGlossaryBean;

/**
 * 评论标签
 *
 */
public abstract class StarItemCommentGlossaryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkbox;

    /**
     * Written only by the subclass's setModel and returned as-is by getModel; it stays null until
     * a model is set.
     */
    protected CommentGlossaryBean mModel;

    protected StarItemCommentGlossaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox checkbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
    }

    public abstract void setModel(CommentGlossaryBean model);

    public CommentGlossaryBean getModel() {
        return mModel;
    }

    @NonNull
    public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static StarItemCommentGlossaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, null, false, component);
    }

    @Deprecated
    public static StarItemCommentGlossaryBinding bind(@NonNull View view, Object component) {
        // The layout id tells the base class which binding class to build for the view; the cast
        // holds only if the view came from star_item_comment_glossary.
        return (StarItemCommentGlossaryBinding)bind(component, view, R.layout.star_item_comment_glossary);
    }
}
