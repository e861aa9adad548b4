/*
 * Implements the FAQ row binding for a layout with no variables. It finds the root, title and
 * image views, stores them, and then has nothing to bind. The lock-guarded dirty-flag steps still
 * run, so hasPendingBindings reports a pending pass until executeBindings clears the flags.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * 常见问题列表
 *
 */
public class StarItemFaqBindingImpl extends StarItemFaqBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both child views are found by id: the title goes into slot 1 and the image into slot 2,
        // with slot 0 being the root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.img_next, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // control flag by bit
    private long mDirtyFlags = -1L;

    public StarItemFaqBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarItemFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingObjects) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindingObjects[2]
            , (com.elvator.chat.sdk.common.view.WTextView) bindingObjects[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindingObjects[0];
        // Only the root's tag is cleared; the id-mapped children are left as they are.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, because there is no model variable that needs a bit of its
                // own.
                mDirtyFlags = 0x1L;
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
        // With no variable fields, any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass: hasPendingBindings turns false and no view is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
