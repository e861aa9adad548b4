/*
 * Locates the icon and the two text views of the web message card and binds no data to them. It
 * follows the same dirty-flag cycle as the other layout bindings. Construction and invalidateAll
 * set the flag to 1 and request a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public class StarInMsgWebBindingImpl extends StarInMsgWebBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title, icon and description take slots 1, 2 and 3; slot 0 is the root ConstraintLayout
        // found by its tag, which gives the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_msg_web_title, 1);
        sViewsWithIds.put(R.id.img_msg_web_icon, 2);
        sViewsWithIds.put(R.id.tv_msg_web_des, 3);
    }

    private long mDirtyFlags = -1L;

    public StarInMsgWebBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StarInMsgWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are rearranged to the base constructor's order: icon 2, root 0, description 3,
        // title 1.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[2], (ConstraintLayout) bindings[0], (WTextView) bindings[3], (WTextView) bindings[1]);
        this.layoutMsgWeb.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The card has no variables to store; every call returns true.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clearing the flag is the whole bind, and it makes hasPendingBindings false until the
        // next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
