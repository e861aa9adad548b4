/*
 * Supplies the concrete binding for star_system_message_layout. ViewDataBinding.mapBindings walks
 * the inflated tree and fills a five-slot array, with slot 0 as the root and slots 1 to 4 taken
 * from the id table in sViewsWithIds. The private constructor casts each slot to the type its
 * parent field expects. A single dirty bit in mDirtyFlags tracks pending work, and because the
 * layout declares no variables, a rebind only clears that bit.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public class StarSystemMessageLayoutBindingImpl extends StarSystemMessageLayoutBinding {

  /**
   * A null value means this layout pulls in no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the bindings array; for example, tv_promptTime lands in bindings[1]
    // and becomes tvPromptTime.
    sViewsWithIds.put(R.id.tv_promptTime, 1);
    sViewsWithIds.put(R.id.txt_system, 2);
    sViewsWithIds.put(R.id.tv_editor, 3);
    sViewsWithIds.put(R.id.tv_seq, 4);
  }

  public StarSystemMessageLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 must match the number of slots used: the root plus the four ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private StarSystemMessageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayoutCompat) bindings[0]
        , (AppCompatTextView) bindings[3]
        , (WTextView) bindings[1]
        , (WTextView) bindings[4]
        , (TextView) bindings[2]
        );
    // Clears the root's layout tag, then setRootTag links the root view to this binding.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit; the field's initial all-ones value makes hasPendingBindings
        // true even before this runs.
        mDirtyFlags = 0x1L;
    }
    // This schedules a later executeBindings pass, which resets the flags to 0.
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
