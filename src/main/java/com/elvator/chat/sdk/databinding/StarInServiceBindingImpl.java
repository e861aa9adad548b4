/*
 * Binds a CustomerButtonList to two text views inside a horizontal scroll view, setting each one's
 * label and visibility. setBean stores the bean and sets dirty bit 0x1, invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings then copies and clears the bits under the
 * instance lock and, if either bit is set, copies four bean values onto the views.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;

public class StarInServiceBindingImpl extends StarInServiceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public StarInServiceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of length 3: slot 0 is the scroll view root and slots 1 and
        // 2 are the two text views. Both lookup tables are null, so the views are found through
        // their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarInServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HorizontalScrollView) bindings[0]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.layoutService.setTag(null);
        this.tvManualCustomerService.setTag(null);
        this.tvServiceEvaluation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value with 0x2 alone, meaning
                // refresh everything.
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
        if (BR.bean == variableId) {
            setBean((com.elvator.chat.sdk.bean.CustomerButtonList) variable);
        }
        else {
            // Any id but the bean's returns false and leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(com.elvator.chat.sdk.bean.CustomerButtonList Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            // Copy and clear happen under one lock, so a setBean after this point sets a fresh bit
            // and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String evaluateBtn = null;
        com.elvator.chat.sdk.bean.CustomerButtonList bean = mBean;
        java.lang.String humanBtn = null;
        int BeanVisibilityHumanGoneVisible = 0;
        int BeanVisibilityEvaluateGoneVisible = 0;

        // Mask 0x3 catches a new bean (0x1), a full invalidate (0x2), or both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both visibilities stay 0, which equals View.VISIBLE, and both
                // labels stay null.
                if (bean != null) {
                    // read bean.visibilityHuman
                    BeanVisibilityHumanGoneVisible = bean.isVisibilityHuman();
                    // read bean.evaluate_btn
                    evaluateBtn = bean.getEvaluate_btn();
                    // read bean.transfer_human_btn
                    humanBtn = bean.getTransfer_human_btn();
                    // read bean.visibilityEvaluate
                    BeanVisibilityEvaluateGoneVisible = bean.isVisibilityEvaluate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvManualCustomerService.setVisibility(BeanVisibilityHumanGoneVisible);
            this.tvManualCustomerService.setText(humanBtn);
            this.tvServiceEvaluation.setVisibility(BeanVisibilityEvaluateGoneVisible);
            this.tvServiceEvaluation.setText(evaluateBtn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
