/*
 * Builds typed references to this layout's views from the bindings array that mapBindings fills,
 * wrapping the title bar's included layout in its own binding. The constructor then marks itself
 * dirty so one binding pass runs, and hasPendingBindings reports that flag under the same lock
 * that writes it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of activity_homograph. The layout has no variables and no expressions: every view is found by its
 * id, slot 0 is the root, so a rebind only clears the dirty flag.
 */
public class HomographBinding extends TitleTextBinding2 {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.action_text, 4);
  }

  private long mDirtyFlags = -1L;

  public HomographBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array size: the root in slot 0 plus the four ids in slots 1 to 4. Adding an id
    // means raising this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private HomographBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the root of an included title bar, so it is wrapped with TitleBarBinding2.bind, or
    // null is passed when that view is absent.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , bindings[2] != null ? TitleBarBinding2.bind((android.view.View) bindings[2]) : null
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the initial -1 with a single bit; either value is nonzero, so a pass is pending
      // until executeBindings clears it.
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
    // Returns false for every id, so callers see that no variable was applied.
    return false;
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
}
