/*
 * Maps a small item layout into a data binding whose two image views and one text view are handed
 * to ItemIconTextBinding2. The constructor scans the tree once through mapBindings, clears the
 * root's tag and schedules a rebind. executeBindings then only clears the dirty flags, so no
 * values are written to the views.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvavan.R;

public class AdapterFuncBinding extends
    ItemIconTextBinding2 {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

  static {
    // R.id.icon is taken from com.fenvavan.R, while the other two ids come from the app's R.
    VIEW_IDS.put(R.id.icon, 1);
    VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_text, 2);
    VIEW_IDS.put(com.lordatia.audiototext.R.id.ivFreeOrHot, 3);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public AdapterFuncBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array: slot 0 is the tagged root, and slots 1 to 3 hold the
    // views whose IDs VIEW_IDS maps to those indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private AdapterFuncBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 1 (icon) and slot 3 (ivFreeOrHot) go in as the two ImageViews and slot 2 (tv_text) as
    // the TextView; 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The field initializer runs before the constructor body, so this all-bits value is replaced by
   * invalidateAll's 0x1, which keeps hasPendingBindings true until executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
