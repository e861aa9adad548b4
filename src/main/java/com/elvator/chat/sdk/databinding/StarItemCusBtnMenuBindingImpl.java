/*
 * Shows a CustomerBtnMenuBean's name in the menu item's text view. setModel stores the bean, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings later writes getName() into
 * tvServiceEvaluation. invalidateAll sets bit 0x2 for a full refresh, and both bits live in one
 * long guarded by synchronizing on this. The icon is only looked up and exposed; no binding writes
 * to it.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;

public class StarItemCusBtnMenuBindingImpl extends StarItemCusBtnMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id, and it goes into slot 2; slot 1, the text view, is filled
        // without an id entry.
        sViewsWithIds.put(R.id.img_icon, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // control flag by bit
    private long mDirtyFlags = -1L;

    public StarItemCusBtnMenuBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root LinearLayout, 1 the text view and 2 the icon,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarItemCusBtnMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingObjects) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindingObjects[2]
            , (com.elvator.chat.sdk.common.view.WTextView) bindingObjects[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindingObjects[0];
        this.mboundView0.setTag(null);
        // The root and the text view have their tags cleared; the icon, found through the id
        // table, is not touched here.
        this.tvServiceEvaluation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits, including the initial -1, with the refresh bit.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.CustomerBtnMenuBean) variable);
        }
        else {
            // Any id other than model is refused, so setVariable returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(CustomerBtnMenuBean Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared in one locked step, so a model set during the pass raises new
            // bits and causes a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        com.elvator.chat.sdk.bean.CustomerBtnMenuBean model = mModel;

        // Either bit passes the 0x3 mask, for example 0x1 after setModel or 0x2 after
        // invalidateAll, so the name is read again in both cases.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelName null, so the text view is given null text.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvServiceEvaluation.setText(modelName);
        }
    }
}
