/*
 * Builds the concrete left-side service binding: mapBindings fills a twelve-slot array and creates
 * the two nested bindings from the sIncludes entries. The constructor then casts the slots and
 * registers those nested bindings with setContainedBinding. Dirty state is a bitmask: 0x1 records
 * a full change in inReply, 0x2 a full change in inMsgWeb, and 0x4 a call to invalidateAll.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on both
 * nested bindings, so the parent and its embedded layouts go through the same binding cycle.
 */
package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import androidx.lifecycle.LifecycleOwner;
import com.elvator.chat.sdk.R;

public class StarLayoutMsgServiceLeftBindingImpl extends StarLayoutMsgServiceLeftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots. layoutRootContent in slot 1 contains star_in_msg_web, whose
        // binding goes to slot 4, and layoutParent in slot 2 contains star_chat_item_reply, whose
        // binding goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"star_in_msg_web"}, new int[] {4}, new int[] {R.layout.star_in_msg_web});
        sIncludes.setIncludes(2, new String[] {"star_chat_item_reply"}, new int[] {3}, new int[] {R.layout.star_chat_item_reply});
        // Plain views take slots 5 to 11, with slot 0 being the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_promptTime, 5);
        sViewsWithIds.put(R.id.img_caver, 6);
        sViewsWithIds.put(R.id.tv_nickName, 7);
        sViewsWithIds.put(R.id.img_triangle, 8);
        sViewsWithIds.put(R.id.layout_msg_content, 9);
        sViewsWithIds.put(R.id.view_rich, 10);
        sViewsWithIds.put(R.id.tv_seq, 11);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public StarLayoutMsgServiceLeftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StarLayoutMsgServiceLeftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two local ids that onFieldChange tells apart: 0 for
        // inReply and 1 for inMsgWeb.
        super(bindingComponent, root, 2
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.elvator.chat.sdk.databinding.StarInMsgWebBinding) bindings[4]
            , (com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[5]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[11]
            , (com.elvator.chat.sdk.common.view.rich.StarRichTextView) bindings[10]
            );
        // Makes this binding the container of each nested one, so their rebind requests are routed
        // through this binding.
        setContainedBinding(this.inMsgWeb);
        setContainedBinding(this.inReply);
        this.layoutParent.setTag(null);
        this.layoutRootContent.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // If only the parent were invalidated, the nested bindings' content would stay stale after
        // the parent rebinds.
        inReply.invalidateAll();
        inMsgWeb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in either nested binding counts as pending for the whole item.
        if (inReply.hasPendingBindings()) {
            return true;
        }
        if (inMsgWeb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
        inMsgWeb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarChatItemReplyBinding) object, fieldId);
            case 1 :
                return onChangeInMsgWeb((com.elvator.chat.sdk.databinding.StarInMsgWebBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInReply(StarChatItemReplyBinding InReply, int fieldId) {
        // Only a whole-binding change, BR._all, sets the bit and returns true. Any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInMsgWeb(StarInMsgWebBinding InMsgWeb, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then each nested binding runs its own pending bindings,
        // reply before web.
        executeBindingsOn(inReply);
        executeBindingsOn(inMsgWeb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
