/*
 * Concrete binding for star_pop_msg_loock that resolves the layout's views once and tracks whether
 * a rebind is owed. mapBindings fills a six-slot array from the root: slot 0 is the root and slots
 * 1 to 5 come from sViewsWithIds. The private constructor casts each slot to the parent's field
 * types. Because the root is itself the layoutRoot field, no separate root reference is kept. With
 * no variables or observed fields, a rebind only clears the dirty flag.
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

public class StarPopMsgLoockBindingImpl extends StarPopMsgLoockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the array slot mapBindings fills for it; slot 0 is reserved for the root,
     * hence six slots for five ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_triangle_top, 1);
        sViewsWithIds.put(R.id.tv_locate, 2);
        sViewsWithIds.put(R.id.view_divider, 3);
        sViewsWithIds.put(R.id.tv_lookOriginal, 4);
        sViewsWithIds.put(R.id.img_triangle_bottom, 5);
    }

    /**
     * Non-zero at creation, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public StarPopMsgLoockBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StarPopMsgLoockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in bindings[0] becomes layoutRoot, and the rest follow sViewsWithIds:
        // tv_lookOriginal was put at 4, so bindings[4] becomes tvLookOriginal.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (LinearLayoutCompat) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (View) bindings[3]
            );
        // The root's tag is cleared through layoutRoot before setRootTag stores this binding on
        // it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the instance lock shared with hasPendingBindings and
                // executeBindings, then requestRebind has the base class schedule a pass.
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
            // The layout holds no bound expressions, so resetting the flag is all the rebind does.
            mDirtyFlags = 0;
        }
    }
}
