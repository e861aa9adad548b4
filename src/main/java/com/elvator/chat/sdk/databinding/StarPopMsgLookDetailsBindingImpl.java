/*
 * Concrete binding for star_pop_msg_look_details that locates its views once and keeps one dirty
 * flag. mapBindings fills a three-slot array from the root: slot 0 is the root, slots 1 and 2 come
 * from sViewsWithIds, and the private constructor passes them to the parent. With no variables or
 * observed fields, a rebind only clears the flag.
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

public class StarPopMsgLookDetailsBindingImpl extends StarPopMsgLookDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root, so two ids need the three slots requested below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_reply_content, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts non-zero so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public StarPopMsgLookDetailsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarPopMsgLookDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not slot number: layout_content sits at slot 2 but
        // is passed first as layoutContent.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (WTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag record this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that hasPendingBindings and executeBindings also hold;
                // requestRebind then asks the base class to schedule a pass.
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
            // Nothing is bound to an expression, so the flag reset is the entire rebind.
            mDirtyFlags = 0;
        }
    }
}
