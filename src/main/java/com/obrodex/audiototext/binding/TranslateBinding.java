package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of activity_translate. Every view is found by its id (slot 0 is the root). The layout binds no
 * expression, so the variables are only kept for the screen that reads them back, and a rebind
 * clears the dirty flags.
 */
public class TranslateBinding extends RecordTranslateBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.end_guideline, 1);
    sViewsWithIds.put(R.id.start_guideline, 2);
    sViewsWithIds.put(R.id.left_type_image, 3);
    sViewsWithIds.put(R.id.middle_type_image, 4);
    sViewsWithIds.put(R.id.right_type_image, 5);
    sViewsWithIds.put(R.id.bottom_divider_view, 6);
    sViewsWithIds.put(R.id.record_lb_button, 7);
    sViewsWithIds.put(R.id.translate_button, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.txt_hint, 10);
    sViewsWithIds.put(R.id.txt_status, 11);
    sViewsWithIds.put(R.id.txt_identify, 12);
    sViewsWithIds.put(R.id.txt_title, 13);
    sViewsWithIds.put(R.id.txt_total_dur, 14);
    sViewsWithIds.put(R.id.voice_line, 15);
  }


  /** One bit per variable in setter order, then one for a full invalidate. */
  private long mDirtyFlags = -1L;

  public TranslateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  private TranslateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[6]
        , (com.obrodex.audiototext.ui.record.view.LbRecordButton) bindings[7]
        , (com.obrodex.audiototext.ui.record.view.LbRecordButton) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (com.obrodex.audiototext.weight.textView.LbMutableLineTextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (com.obrodex.audiototext.weight.VoiceLineView) bindings[15]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (9 == variableId) {
      setTranslateViewModel((com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTranslateViewModel(@Nullable com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel value) {
    this.mTranslateViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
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
