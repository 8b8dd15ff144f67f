/*
 * Binds a video list item whose views are looked up by id into a twelve-slot array. Those slots
 * are passed to ItemSelectVideoBinding in the order its constructor expects, and slot 0, the root
 * ConstraintLayout, becomes itemLayout. No expressions are bound, so the only state is the dirty
 * flag: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class AdapterVideoBinding extends ItemSelectVideoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divide_line, 1);
    sViewsWithIds.put(R.id.frame_video, 2);
    sViewsWithIds.put(R.id.cover, 3);
    sViewsWithIds.put(R.id.progress, 4);
    sViewsWithIds.put(R.id.tb_not_support, 5);
    sViewsWithIds.put(R.id.btnPlay, 6);
    sViewsWithIds.put(R.id.tv_duration, 7);
    sViewsWithIds.put(R.id.tv_name, 8);
    sViewsWithIds.put(R.id.tv_time, 9);
    // tv_size alone is read from com.fenvavan.R rather than from the app's R imported above.
    sViewsWithIds.put(com.fenvavan.R.id.tv_size, 10);
    sViewsWithIds.put(R.id.checkbox, 11);
  }

  public AdapterVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the array length: the root at slot 0 plus the eleven ids above at slots 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AdapterVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts reorder slots into the parent's parameter order. For example, slot 6 (btnPlay)
    // goes first as an ImageView and slot 11 (checkbox) second as a CheckBox. A view of another
    // type at a slot throws ClassCastException here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[6]
        , (CheckBox) bindings[11]
        , (ImageView) bindings[3]
        , (View) bindings[1]
        , (FrameLayout) bindings[2]
        , (ProgressBar) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        );
    // itemLayout is the parent's field for slot 0, so its tag is cleared before setRootTag ties
    // this binding to root.
    this.itemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
