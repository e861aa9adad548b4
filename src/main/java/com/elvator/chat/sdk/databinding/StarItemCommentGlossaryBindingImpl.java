/*
 * Fills the comment-glossary checkbox from a CommentGlossaryBean. setModel stores the bean, marks
 * a dirty bit and asks for a rebind, and executeBindings later copies the bean's content and check
 * state onto the checkbox. One long of dirty bits, guarded by synchronizing on this, is shared by
 * invalidateAll, setModel, hasPendingBindings and executeBindings: bit 0x1 means the model changed
 * and bit 0x2 means a full refresh was requested.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;

/**
 * 评论标签
 *
 */
public class StarItemCommentGlossaryBindingImpl extends StarItemCommentGlossaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    // control flag by bit
    private long mDirtyFlags = -1L;

    public StarItemCommentGlossaryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 is the root layout and slot 1 the checkbox; with both
        // lookup tables null, no view is found through the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StarItemCommentGlossaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingObjects) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindingObjects[1]
            );
        this.checkbox.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindingObjects[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind every view, even before any model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: it replaces the initial -1 and any
                // pending model bit with the refresh bit, which the 0x3 mask in executeBindings
                // still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the model variable is known here; any other id returns false so the caller can tell
        // it was ignored.
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.CommentGlossaryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.elvator.chat.sdk.bean.CommentGlossaryBean Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told the model property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a setModel that arrives mid-pass sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelContent = null;
        com.elvator.chat.sdk.bean.CommentGlossaryBean model = mModel;
        boolean modelIsCheck = false;

        // 0x3 covers both bits. After setModel alone the flags are 0x1, and after invalidateAll
        // they are 0x2; either value gives a nonzero AND, so the bean is read in both cases.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the checkbox is unchecked and given null text, instead of
                // failing.
                if (model != null) {
                    // read model.content
                    modelContent = model.getContent();
                    // read model.isCheck
                    modelIsCheck = model.isCheck();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, modelIsCheck);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkbox, modelContent);
        }
    }
}
