/*
 * Implements the preview-screen binding. Two static tables assign each view a slot in the array
 * that mapBindings fills: slot 0 is the root ConstraintLayout, slot 1 is the included top bar
 * binding, and slot 2 is the ViewPager. The layout declares no variables, so the only bindings
 * work is dirty tracking. Flag 0x1 is set when the top bar binding reports a full change, and flag
 * 0x2 is set by invalidateAll. executeBindings clears the flags and runs the top bar's pending
 * bindings.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import androidx.lifecycle.LifecycleOwner;

public class ActivityNpreviewLayoutBindingImpl extends ActivityNpreviewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The argument 3 is the number of slots. setIncludes(0, ...) says the include sits inside
        // the view in slot 0 and that its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"star_preview_topbar"}, new int[]{1}, new int[]{R.layout.star_preview_topbar});
        sViewsWithIds = new SparseIntArray();
        // The ViewPager has an id but no expression, so this table is what places it in slot 2.
        sViewsWithIds.put(R.id.viewpager, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNpreviewLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must be one more than the highest slot index used in the two tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNpreviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the top bar binding, under local id 0. That is the id
        // onFieldChange's case 0 handles.
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Registering the contained binding lets the parent hear the child's changes.
        setContainedBinding(this.inTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's lookup tag is cleared. setRootTag then stores this binding on the root, so a
        // later bind call on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten with 0x2 rather than ORed, which drops a pending 0x1.
                // Any nonzero value still counts as pending.
                mDirtyFlags = 0x2L;
        }
        // The top bar is invalidated as well, so both bindings rebind on the next pass.
        inTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding reports pending work when its own flags are zero but the top bar still has
        // bindings to run.
        if (inTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the id and value are ignored and true is returned for
        // every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the top bar binding uses the same lifecycle as this binding.
        inTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInTopBar((com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInTopBar(StarPreviewTopbarBinding InTopBar, int fieldId) {
        // Only BR._all marks this binding dirty. Any other property id from the top bar returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // The flags are cleared under the lock before the nested work runs. A change that
            // arrives during execution sets new flags for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so executing it only runs the top bar's
        // pending bindings.
        executeBindingsOn(inTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
