/*
 * Implements the rating-section binding. It locates the root and four id-mapped child views, hands
 * them to the parent class, and does no data binding afterwards. Its dirty flags follow the same
 * lock-guarded steps but carry a single bit, and executeBindings only clears them.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * 评分---star_item_msg_service_comment
 *
 */
public class StarItemMsgServiceCommentBindingImpl extends StarItemMsgServiceCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map into slots 1 to 4, which the private constructor casts back to the two TextViews
        // and the two AndRatingBar widgets; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_customerService, 1);
        sViewsWithIds.put(R.id.ratingBar, 2);
        sViewsWithIds.put(R.id.tv_scoreGame, 3);
        sViewsWithIds.put(R.id.ratingBar_game, 4);
    }
    // control flag by bit
    private long mDirtyFlags = -1L;

    public StarItemMsgServiceCommentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StarItemMsgServiceCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingObjects) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindingObjects[0]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindingObjects[2]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindingObjects[4]
            , (android.widget.TextView) bindingObjects[1]
            , (android.widget.TextView) bindingObjects[3]
            );
        // The root is also layoutService, so clearing its tag here covers the root view; the
        // mapped children keep their tags.
        this.layoutService.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no model, 0x1 is the only flag a refresh can set.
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
        boolean variableSet = true;
            // Any variable id is reported as set, although this binding has no field to store it
            // in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only the flags are reset; nothing is written to the views, so the ratings and labels
            // keep whatever callers set.
            mDirtyFlags = 0;
        }
    }
}
