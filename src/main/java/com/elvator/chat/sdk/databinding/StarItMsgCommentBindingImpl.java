/*
 * Connects the star_it_msg_comment views to their superclass fields and keeps the binding
 * bookkeeping, but binds no data. The static table maps thirteen view ids to array slots 1 through
 * 13. mapBindings fills a 14-slot array with the LinearLayout root in slot 0, and the constructor
 * casts each slot into the matching superclass parameter. The dirty flag only records that a pass
 * is due, and executeBindings just clears it.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarItMsgCommentBindingImpl extends StarItMsgCommentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers must match the indices read in the private constructor; for example tv_seq
     * goes to slot 13, which becomes tvSeq.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_promptTime, 1);
        sViewsWithIds.put(R.id.layout_service, 2);
        sViewsWithIds.put(R.id.tv_commentTitle, 3);
        sViewsWithIds.put(R.id.tv_customerService, 4);
        sViewsWithIds.put(R.id.ratingBar, 5);
        sViewsWithIds.put(R.id.layout_gameStar, 6);
        sViewsWithIds.put(R.id.tv_scoreGame, 7);
        sViewsWithIds.put(R.id.ratingBar_game, 8);
        sViewsWithIds.put(R.id.rv_commentGlossary, 9);
        sViewsWithIds.put(R.id.edit_comment, 10);
        sViewsWithIds.put(R.id.btn_submitComment, 11);
        sViewsWithIds.put(R.id.tv_commentTips, 12);
        sViewsWithIds.put(R.id.tv_seq, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarItMsgCommentBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 14 is the slot count: the root plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StarItMsgCommentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so btnSubmitComment
        // comes from slot 11 and editComment from slot 10.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[5]
            , (com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[12]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so a full invalidate is just 0x1.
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

    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist here, so every id returns true without storing anything.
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
            // There is nothing to push onto the views; clearing the flag is what turns
            // hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
