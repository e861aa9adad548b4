/*
 * Concrete binding for star_view_select_text_operate. mapBindings fills a five-slot array in which
 * slot 0 is the root, a LinearLayout that becomes llItAll, and slots 1 to 4 hold the text views
 * named in sViewsWithIds. A single dirty bit marks pending work, and since there are no variables,
 * executing bindings only clears it.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarViewSelectTextOperateBindingImpl extends StarViewSelectTextOperateBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The value is the bindings slot; for example, tv_withdraw is read from bindings[1] into
    // tvWithdraw.
    sViewsWithIds.put(R.id.tv_withdraw, 1);
    sViewsWithIds.put(R.id.it_copy, 2);
    sViewsWithIds.put(R.id.it_select_all, 3);
    sViewsWithIds.put(R.id.it_cancel, 4);
  }

  public StarViewSelectTextOperateBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private StarViewSelectTextOperateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's parameter order, not slot order: it_cancel in slot
    // 4 comes first, and the root in slot 0 fills llItAll.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // llItAll is the root view, so its layout tag is cleared before setRootTag links it to this
    // binding.
    this.llItAll.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit in use; the all-ones initial value keeps hasPendingBindings true
        // until the first executeBindings.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // the layout has no bound expressions, so only the dirty state is cleared
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
