/*
 * Locates the three views of the chat reply layout and binds no data to them, so executeBindings
 * only clears the dirty flag. The constructor maps the views, tags the root with this binding and
 * requests one rebind. After that pass, hasPendingBindings reports false until invalidateAll is
 * called again.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public class StarInChatReplyBindingImpl extends StarInChatReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are found by id; slot 0, the root container inRoot, is found through its
        // binding tag.
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.img_reply_close, 2);
    }

    private long mDirtyFlags = -1L;

    public StarInChatReplyBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StarInChatReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the close icon, 0 the container and 1 the text, rearranged to match the base
        // constructor.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[0], (WTextView) bindings[1]);
        this.inRoot.setTag((Object) null);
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
     * The binding holds no variables, so nothing is stored; it still reports true for every id and
     * value.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Resetting to 0 is all a bind does here, and it ends the pending state that invalidateAll
        // set.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
