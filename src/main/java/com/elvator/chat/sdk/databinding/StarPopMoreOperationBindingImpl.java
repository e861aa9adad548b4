/*
 * Concrete binding for star_pop_more_operation that finds the layout's views once at construction
 * and tracks a single dirty flag. The public constructor has mapBindings walk the root and fill a
 * six-slot array: slot 0 for the root and slots 1 to 5 for the ids in sViewsWithIds. The private
 * constructor then hands those slots to the abstract parent. The layout has no variables or
 * observed fields, so a rebind only clears the flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarPopMoreOperationBindingImpl extends StarPopMoreOperationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is kept for the root,
     * which is why the count passed below is 6 for five ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_triangle_top, 1);
        sViewsWithIds.put(R.id.tv_withdraw, 2);
        sViewsWithIds.put(R.id.view_divider, 3);
        sViewsWithIds.put(R.id.tv_copy, 4);
        sViewsWithIds.put(R.id.img_triangle_bottom, 5);
    }
    @NonNull
    private final LinearLayoutCompat mboundView0;

    /**
     * Starts non-zero so the binding reads as pending from the moment it exists; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public StarPopMoreOperationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StarPopMoreOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots must match sViewsWithIds: img_triangle_bottom was put at 5, so bindings[5] becomes
        // imgTriangleBottom, and tv_withdraw at 2 becomes tvWithdraw.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under this instance's lock, the same lock hasPendingBindings and
                // executeBindings take; requestRebind then asks the base class to schedule
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind is still owed; executeBindings is the only place
            // that resets it.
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
            // Nothing in the layout is bound to an expression, so clearing the flag is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
}
