/*
 * Binds the FAQ list screen, which has no variables of its own. Its work is to find the views,
 * wire the included search binding as a child and pass refresh requests down to it. mapBindings
 * fills six slots: the root, an inner container holding the include, the include itself, and three
 * views by id. The dirty word tracks only whether the include changed (0x1) or a full refresh was
 * asked for (0x2). executeBindings clears it and runs the include's pending bindings.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActFaqListBindingImpl extends StarActFaqListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the container of the include, 2 the search include, and 3 to
        // 5 the views in the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The search include sits inside slot 1 and takes slot 2, inflated from
        // star_in_faq_search.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_faq_search"},
            new int[] {2},
            new int[] {R.layout.star_in_faq_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.view_search, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public StarActFaqListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StarActFaqListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 watched field: the search include, seen as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[3]
            , (android.view.View) bindings[4]
            );
        // After this the include's rebind requests go through this binding.
        setContainedBinding(this.inSearch);
        // Clearing the root and inner container tags removes the markers mapBindings used to
        // locate them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit is assigned, which drops any pending include bit; the
                // include's own invalidateAll refreshes it next.
                mDirtyFlags = 0x2L;
        }
        inSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts even when this binding's flags are clear.
        if (inSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so its observers follow the same lifecycle.
        inSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInSearch((com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInSearch(com.elvator.chat.sdk.databinding.StarInFaqSearchBinding InSearch, int fieldId) {
        // Only a whole-object change marks the include dirty; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the include runs, so a change during the run sets a new bit.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now instead of waiting for its own scheduled pass.
        executeBindingsOn(inSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
