/*
 * Binds the chat screen layout: the static tables map view ids and two included sub-layouts to
 * fixed slots in a 23-entry array that mapBindings fills from the inflated root. The private
 * constructor then hands those slots, cast to their view types, to the superclass fields. The only
 * bound state is the two included bindings, so the dirty-flag word records just whether either
 * include changed or a full refresh was asked for. executeBindings clears the flags and runs both
 * includes. Invalidation, pending checks and the lifecycle owner are each passed to the service
 * include first and then to the reply include.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActChatBindingImpl extends StarActChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 23 slots are indices 0 to 22: 0 is the root, 1 the bottom layout holding the
        // includes, 2 and 3 the two included bindings, and 4 to 22 the views in the id table
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Names, slots and layout resources pair by position: the service include takes slot 2 and
        // the reply include slot 3, both inside slot 1.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_service", "star_in_chat_reply"},
            new int[] {2, 3},
            new int[] {R.layout.star_in_service,
                R.layout.star_in_chat_reply});
        // These views are found by id rather than by a binding tag; each value is a slot in the
        // bindings array, so each must stay unique and below 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.img_refreshLogin, 6);
        sViewsWithIds.put(R.id.img_opt, 7);
        sViewsWithIds.put(R.id.rv_btnMenu, 8);
        sViewsWithIds.put(R.id.layout_bottom_controls, 9);
        sViewsWithIds.put(R.id.editText, 10);
        sViewsWithIds.put(R.id.img_face, 11);
        sViewsWithIds.put(R.id.img_more, 12);
        sViewsWithIds.put(R.id.tv_send, 13);
        sViewsWithIds.put(R.id.layout_more, 14);
        sViewsWithIds.put(R.id.img_camera, 15);
        sViewsWithIds.put(R.id.img_picture, 16);
        sViewsWithIds.put(R.id.img_video, 17);
        sViewsWithIds.put(R.id.face_layout, 18);
        sViewsWithIds.put(R.id.layout_dot, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarActChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 23-slot array filled from sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private StarActChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of watched local fields, matching the two includes seen as fields 0
        // and 1 in onFieldChange; each cast must match the view class in the layout or
        // construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.elvator.chat.sdk.databinding.StarInChatReplyBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarInServiceBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[21]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            );
        // Once registered as contained bindings, the includes send their rebind requests through
        // this binding.
        setContainedBinding(this.inReply);
        setContainedBinding(this.inService);
        // Clearing the tag drops the marker that mapBindings used to locate this view.
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Runs last, after every field is set, because it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; assigning rather than OR-ing drops the include
                // bits, which the includes' own invalidateAll calls below cover.
                mDirtyFlags = 0x4L;
        }
        inService.invalidateAll();
        inReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or either include still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inService.hasPendingBindings()) {
            return true;
        }
        if (inReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inService.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the reply include and field 1 the service include, matching bits 0x1 and 0x2;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarInChatReplyBinding) object, fieldId);
            case 1 :
                return onChangeInService((com.elvator.chat.sdk.databinding.StarInServiceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInReply(com.elvator.chat.sdk.databinding.StarInChatReplyBinding InReply, int fieldId) {
        // Only a whole-object change (BR._all) marks the reply include dirty; a single-property
        // change returns false, so no rebind is asked for here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInService(com.elvator.chat.sdk.databinding.StarInServiceBinding InService, int fieldId) {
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
            // Flags are cleared under the lock before the includes run, so a change arriving
            // during the run sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings at once, service first, then
        // reply.
        executeBindingsOn(inService);
        executeBindingsOn(inReply);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inReply
        flag 1 (0x2L): inService
        flag 2 (0x4L): null
    flag mapping end*/
}
