/*
 * Binds the FAQ details screen, where the only data-driven view is the title, set from the model's
 * question. Views are found once by mapBindings using the id table, and the constructor passes
 * them to the base fields in the base constructor's argument order. setModel and invalidateAll set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, then writes the title when either bit was set.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActFaqDetailsBindingImpl extends StarActFaqDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so no include table is needed.
        sIncludes = null;
        // Slot 0 is the root and slot 1 the title, which is found by its binding tag and so is not
        // listed here; the other ten views take slots 2 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.layout_web, 5);
        sViewsWithIds.put(R.id.webView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.img_like_1, 8);
        sViewsWithIds.put(R.id.img_like_0, 9);
        sViewsWithIds.put(R.id.tv_thankFeedback, 10);
        sViewsWithIds.put(R.id.layout_default, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarActFaqDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, one more than the highest index 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StarActFaqDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched fields: the model is held as a plain object and its property changes are not
        // observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[2]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[4]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[10]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (com.elvator.chat.sdk.common.view.MyWebView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title's tag only marked it for mapBindings and is cleared once the view is captured.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; on its own it makes executeBindings rewrite the
                // title even before any model is set.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id changes nothing and returns false so the caller
        // can tell the variable is unknown.
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.FaqBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvator.chat.sdk.bean.FaqBean Model) {
        // The field is written before the dirty bit so the next executeBindings reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that model changed; requestRebind then schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel arriving during this run sets a
            // new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvator.chat.sdk.bean.FaqBean model = mModel;
        java.lang.String modelQuestion = null;

        // 0x3 covers both the model bit and the full-refresh bit: after only setModel, dirtyFlags
        // is 0x1 and 0x1 & 0x3 is 1, so the title is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the question stays null and the title is set to null.
                if (model != null) {
                    // read model.question
                    modelQuestion = model.getQuestion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvTitle.setText(modelQuestion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
