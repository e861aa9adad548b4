/*
 * Holds an ImgListBean model for star_item_rich. setModel stores the bean, sets dirty bit 0x1,
 * notifies listeners and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock but writes nothing to the views, so image and text are
 * left to the caller.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

/** Binding of layout star_item_rich: the root is slot 0, imgLoadView slot 2, tvContent slot 1. */
public class StarItemRichBindingImpl extends StarItemRichBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_content maps to slot 1 and img_load_view to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.img_load_view, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public StarItemRichBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StarItemRichBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are swapped relative to the field order: the superclass takes the image view
        // first, so bindings[2] goes before bindings[1].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and the binding recorded on it before the first invalidate.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id but BR.model returns false; a value that is not an ImgListBean fails the cast.
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.ImgListBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.elvator.chat.sdk.bean.ImgListBean model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about BR.model before the deferred pass runs.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Example: a fresh binding holds 0x2 and setModel makes it 0x3; this pass reads 0x3
            // and leaves 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
