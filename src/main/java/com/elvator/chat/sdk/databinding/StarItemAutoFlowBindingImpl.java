/*
 * Pushes a WebContentDataOutput onto a radio button: the model's name becomes its text and its
 * checked value becomes its checked state. setModel sets dirty bit 0x1 and invalidateAll sets 0x2,
 * each requesting a rebind. executeBindings copies and clears the bits under the lock and, when
 * either is set, reads the model and applies both values through the androidx binding adapters.
 * The corner-mark image is only looked up, never bound.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.elvator.chat.sdk.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StarItemAutoFlowBindingImpl extends StarItemAutoFlowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image is found by id, into slot 2; the radio button is found by its tag into
        // slot 1, and the root takes slot 0.
        sViewsWithIds.put(R.id.img_cornerMark, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarItemAutoFlowBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarItemAutoFlowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the radio button's tag removes the marker used to locate it.
        this.rbAutoFlowTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones start value with the single invalidate bit.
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
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.WebContentDataOutput) variable);
        }
        else {
            // Other ids return false and leave the model untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.elvator.chat.sdk.bean.WebContentDataOutput Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        com.elvator.chat.sdk.bean.WebContentDataOutput model = mModel;
        boolean modelChecked = false;

        // Mask 0x3 covers a new model (0x1), a full invalidate (0x2), or both at once.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the text stays null and checked stays false, so the button is
                // shown unchecked.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.checked
                    modelChecked = model.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters compare against the current view state first, so an unchanged name or
            // checked value causes no redundant update.
            TextViewBindingAdapter.setText(this.rbAutoFlowTitle, modelName);
            CompoundButtonBindingAdapter.setChecked(this.rbAutoFlowTitle, modelChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
