/*
 * Holds typed references to the views of the star_in_ai_result layout (a result list, an answer
 * text and a question text) and keeps the AiSearchBean the layout shows. Subclasses store the
 * model in mModel through setModel and copy its values into the views. Each static bind and
 * inflate method passes this layout id and the default binding component to ViewDataBinding, then
 * casts the binding it returns to this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.AiSearchBean;

public abstract class StarInAiResultBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvAnswer;

    @NonNull
    public final AppCompatTextView tvQuestion;

    /**
     * Last model given to setModel, read back by getModel and by the subclass when it refreshes
     * the views; null until a model is set.
     */
    protected AiSearchBean mModel;

    /**
     * The views arrive already located in the inflated hierarchy and are only stored here, so the
     * subclass must pass them in this parameter order.
     */
    protected StarInAiResultBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, AppCompatTextView tvAnswer, AppCompatTextView tvQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvAnswer = tvAnswer;
        this.tvQuestion = tvQuestion;
    }

    public abstract void setModel(AiSearchBean model);

    public AiSearchBean getModel() {
        return mModel;
    }

    public static StarInAiResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarInAiResultBinding bind(@NonNull View view, Object component) {
        // Works only on a view inflated from star_in_ai_result; the cast assumes the library
        // returned this layout's binding.
        return (StarInAiResultBinding) bind(component, view, R.layout.star_in_ai_result);
    }

    @NonNull
    public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (StarInAiResultBinding) inflateInternal(inflater, R.layout.star_in_ai_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return (StarInAiResultBinding) inflateInternal(inflater, R.layout.star_in_ai_result, null, false, component);
    }
}
