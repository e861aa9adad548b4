/*
 * Concrete binding for star_pop_operation that maps its views once and keeps a dirty flag.
 * mapBindings fills a three-slot array, with slot 0 for the root and slots 1 and 2 for tv_withdraw
 * and tv_reply. The private constructor hands those to the parent, and the root is held privately
 * as mboundView0. With nothing bound, a rebind only clears the flag.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public class StarPopOperationBindingImpl extends StarPopOperationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is kept for the root, so the two ids take slots 1 and 2 of the three requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_withdraw, 1);
        sViewsWithIds.put(R.id.tv_reply, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Non-zero at creation so the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public StarPopOperationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarPopOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_reply was put at slot 2 and tv_withdraw at 1, so the parent's first argument tvReply
        // reads bindings[2].
        super(bindingComponent, root, 0
            , (WTextView) bindings[2]
            , (WTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared so setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the shared instance lock, then requestRebind schedules executeBindings
                // through the base class.
                mDirtyFlags = (long) 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is bound to an expression, so the reset is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
