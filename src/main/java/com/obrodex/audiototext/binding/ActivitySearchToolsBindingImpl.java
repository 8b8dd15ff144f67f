/*
 * Casts the seven views that have ids in the search tools layout into the generated base class. It
 * keeps one dirty flag, which invalidateAll raises and executeBindings clears.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of activity_search_tools. The layout has no variables and no expressions: every view is found by its
 * id, slot 0 is the root, so a rebind only clears the dirty flag.
 */
public class ActivitySearchToolsBindingImpl extends ActivitySearchToolsBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Indices 1 to 7 must match the bindings[] positions the constructor casts. The root takes
    // slot 0, so mapBindings is given 8 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.search_input, 2);
    sViewsWithIds.put(R.id.history_layout, 3);
    sViewsWithIds.put(R.id.empty_layout, 4);
    sViewsWithIds.put(R.id.content_layout, 5);
    sViewsWithIds.put(R.id.history_list, 6);
    sViewsWithIds.put(R.id.result_list, 7);
  }

  /**
   * With all bits set, hasPendingBindings is true from the start. invalidateAll later narrows the
   * value to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivitySearchToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivitySearchToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observable local fields. There are none, in step with onFieldChange
    // returning false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused and the value is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, clearing the flag is the whole pass. hasPendingBindings
    // then returns false until invalidateAll runs again.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
