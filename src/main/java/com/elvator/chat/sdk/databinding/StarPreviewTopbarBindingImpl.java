/*
 * Concrete binding for star_preview_topbar that finds its views once and tracks one dirty flag.
 * mapBindings fills a six-slot array from the root: slot 0 is the root and slots 1 to 5 come from
 * sViewsWithIds. The private constructor casts each slot to the parent's field types. Because the
 * root is the layoutRoot field, no separate root reference is kept. No variables or observed
 * fields exist, so a rebind only clears the flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;

public class StarPreviewTopbarBindingImpl extends StarPreviewTopbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its slot in the array mapBindings fills; slot 0 is reserved for the root, so
     * five ids need six slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_back, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.layout_save, 5);
    }

    /**
     * Starts non-zero so the binding is pending before the constructor's invalidateAll sets it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public StarPreviewTopbarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StarPreviewTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: img_head at 2 becomes imgHead and layout_save at 5 becomes
        // layoutSave, while bindings[0] is the root as layoutRoot.
        super(bindingComponent, root, 0
            , (ShapeableImageView) bindings[2]
            , (LinearLayoutCompat) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayoutCompat) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        // The root's tag is cleared through layoutRoot so setRootTag can record this binding
        // there.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that hasPendingBindings and executeBindings share;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only executeBindings sets the flag back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so the reset is all the rebind does.
            mDirtyFlags = 0;
        }
    }
}
