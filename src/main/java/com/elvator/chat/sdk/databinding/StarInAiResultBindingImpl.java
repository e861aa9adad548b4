/*
 * Writes the model's question into tvQuestion and leaves the answer view and the list for other
 * code to fill. Changes are tracked in mDirtyFlags: setModel sets bit 1 and invalidateAll sets bit
 * 2, and each then asks the library for a rebind. executeBindings reads and clears the flags under
 * the same lock before copying the question text. The constructor locates the views, tags the root
 * with this binding and queues a full first bind.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvator.chat.sdk.bean.AiSearchBean;

public class StarInAiResultBindingImpl extends StarInAiResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the views found only by id to their slots in the bindings array; slots 0 and 1 hold
        // the root and tvQuestion, which are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_answer, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    /**
     * Bit 1 marks a new model and bit 2 a full refresh; starting with every bit set means the
     * binding counts as pending until the constructor resets it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public StarInAiResultBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StarInAiResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed: 3 is the list, 2 the answer view and 1 the question view,
        // rearranged to the parameter order of the base constructor.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the view tags once the views have been located.
        this.mboundView0.setTag((Object) null);
        this.tvQuestion.setTag((Object) null);
        // setRootTag lets a later bind call on root return this same binding, and invalidateAll
        // queues the first pass that writes the question.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them; the value 2 still falls inside the mask 3
            // that executeBindings tests, so the question is rewritten.
            this.mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted and any other id returns false; a value that is not
        // an AiSearchBean fails the cast, while null passes it.
        if (BR.model == variableId) {
            setModel((AiSearchBean) variable);
            boolean version = true;
            return version;
        }
        return false;
    }

    public void setModel(@Nullable AiSearchBean Model) {
        this.mModel = Model;
        synchronized (this) {
            // ORing keeps a pending full refresh, so after invalidateAll and then setModel the
            // flags are 2 | 1 = 3 until the next executeBindings.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setModel that arrives
            // during the bind marks a fresh pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AiSearchBean Model = this.mModel;
        String modelQuestion = null;
        // Example: after setModel, dirtyFlags is 1 and 1 & 3 is non-zero, so the question is read;
        // a null model leaves modelQuestion null, and null is then passed to the text view.
        if ((dirtyFlags & 3L) != 0L &&
                Model != null) {
            modelQuestion = Model.getQuestion();
        }
        if ((dirtyFlags & 3L) != 0L)
            TextViewBindingAdapter.setText(this.tvQuestion, modelQuestion);
    }
}
