/*
 * Wraps an inflated view tree for data binding. The static table maps eight view ids to slots 1 to
 * 8, mapBindings fills a nine-slot array from the root, and the private constructor casts slots 1
 * to 8 into the six TextViews, the LinearLayout and the View that TextBaseBinding receives.
 * Construction ends with invalidateAll, so a rebind is requested at once, and hasPendingBindings
 * reports it until executeBindings resets the flag.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of pop_dubbing_menu. The layout has no variables and no expressions: every view is found by its
 * id, slot 0 is the root, so a rebind only clears the dirty flag.
 */
public class DubbingShareBinding extends TextBaseBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number here must match the bindings index the private constructor casts, so moving
    // an id to another slot hands the wrong view to the superclass.
    sViewsWithIds.put(R.id.tv_text1, 1);
    sViewsWithIds.put(R.id.tv_text2, 2);
    sViewsWithIds.put(R.id.tv_text3, 3);
    sViewsWithIds.put(R.id.tv_text4, 4);
    sViewsWithIds.put(R.id.tv_text5, 5);
    sViewsWithIds.put(R.id.tv_text6, 6);
    sViewsWithIds.put(R.id.z1, 7);
    sViewsWithIds.put(R.id.delimiter1, 8);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;

  public DubbingShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 is the root slot plus the eight mapped ids, and null means the layout includes no
    // other layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private DubbingShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange has no case
    // to handle.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.view.View) bindings[8]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every id, so a caller learns that the variable was not applied.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // This uses the same lock as invalidateAll and hasPendingBindings, so a reset cannot
    // interleave with those reads and writes.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
