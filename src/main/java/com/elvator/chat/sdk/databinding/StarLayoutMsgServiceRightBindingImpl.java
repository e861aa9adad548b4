/*
 * Binds a message row that holds two included sub-layouts, a web message part and a reply part,
 * and keeps their rebinding in step with its own. The static tables tell mapBindings where each
 * include and each view with an id sits in a 13-slot array. The constructor casts those slots into
 * the superclass fields, registers both includes and invalidates everything. One long of dirty
 * bits, guarded by synchronizing on this, records pending work. executeBindings clears the bits
 * and pushes the pass down to both includes.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarLayoutMsgServiceRightBindingImpl extends StarLayoutMsgServiceRightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: index 0 is the root, 1 and 2 are the views that contain the includes, 3
        // and 4 are the included bindings, and 5 to 12 are the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view at index 1 contains one include whose binding lands in slot 3; the next call
        // likewise puts the reply include inside index 2 at slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_msg_web"},
            new int[] {3},
            new int[] {R.layout.star_in_msg_web});
        sIncludes.setIncludes(2, 
            new String[] {"star_chat_item_reply"},
            new int[] {4},
            new int[] {R.layout.star_chat_item_reply});
        // Views found by id rather than by tag; each value is that view's slot in the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_promptTime, 5);
        sViewsWithIds.put(R.id.img_caver, 6);
        sViewsWithIds.put(R.id.img_triangle, 7);
        sViewsWithIds.put(R.id.img_status, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.view_rich, 10);
        sViewsWithIds.put(R.id.tv_commentContent, 11);
        sViewsWithIds.put(R.id.tv_seq, 12);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public StarLayoutMsgServiceRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the filled array, which the private
        // constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StarLayoutMsgServiceRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: field 0 is inMsgWeb and field 1 is
        // inReply, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.elvator.chat.sdk.databinding.StarInMsgWebBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[11]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[5]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[12]
            , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[10]
            );
        // Marks both includes as contained by this binding, so their rebind requests are routed
        // through it.
        setContainedBinding(this.inMsgWeb);
        setContainedBinding(this.inReply);
        // Slots 0 to 2 are not in the id table, so mapBindings found them by their binding tags;
        // those tags are cleared once read.
        this.layoutMsgContent.setTag(null);
        this.layoutParent.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind call on the same view returns it.
        setRootTag(root);
        // Starting dirty makes the first executeBindings run and cascade to both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 2 alone marks a full invalidation, and the include
                // bits are unneeded because each include is invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        inMsgWeb.invalidateAll();
        inReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked outside the lock; pending work in either one makes the whole
        // row pending.
        if (inMsgWeb.hasPendingBindings()) {
            return true;
        }
        if (inReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so all three bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inMsgWeb.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInMsgWeb((com.elvator.chat.sdk.databinding.StarInMsgWebBinding) object, fieldId);
            case 1 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInMsgWeb(com.elvator.chat.sdk.databinding.StarInMsgWebBinding InMsgWeb, int fieldId) {
        // Only a whole-binding change sets bit 0 and returns true; any narrower field id returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInReply(com.elvator.chat.sdk.databinding.StarChatItemReplyBinding InReply, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change raised during their pass sets
            // a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending work now instead of waiting for its own
        // scheduled pass.
        executeBindingsOn(inMsgWeb);
        executeBindingsOn(inReply);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inMsgWeb
        flag 1 (0x2L): inReply
        flag 2 (0x4L): null
    flag mapping end*/
}
