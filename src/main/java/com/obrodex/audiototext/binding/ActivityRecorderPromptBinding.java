package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of activity_recorder_prompt. Every view is found by its id (slot 0 is the root). The layout binds no
 * expression, so the variables are only kept for the screen that reads them back, and a rebind
 * clears the dirty flags.
 */
public class ActivityRecorderPromptBinding extends RecorderPromptBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.touch_view, 1);
    sViewsWithIds.put(R.id.tv_recorder_init, 2);
    sViewsWithIds.put(R.id.layout_top, 3);
    sViewsWithIds.put(R.id.layout_center, 4);
    sViewsWithIds.put(R.id.tv_record_duration, 5);
    sViewsWithIds.put(R.id.edit_text, 6);
    sViewsWithIds.put(R.id.image_view, 7);
    sViewsWithIds.put(R.id.layout_bottom, 8);
    sViewsWithIds.put(R.id.lottie_animation_view, 9);
    sViewsWithIds.put(R.id.scroll_view, 10);
    sViewsWithIds.put(R.id.title_bar, 11);
    sViewsWithIds.put(R.id.tv_hint_first, 12);
    sViewsWithIds.put(R.id.tv_hint_second, 13);
    sViewsWithIds.put(R.id.text_view, 14);
    sViewsWithIds.put(R.id.voice_line_wave_view, 15);
    sViewsWithIds.put(R.id.add_tag_iv, 16);
    sViewsWithIds.put(R.id.clear_iv, 17);
    sViewsWithIds.put(R.id.iv_clear, 18);
    sViewsWithIds.put(R.id.tv_clear, 19);
    sViewsWithIds.put(R.id.setting_iv, 20);
    sViewsWithIds.put(R.id.save_btn, 21);
    sViewsWithIds.put(R.id.layout_edit, 22);
  }


  /** One bit per variable in setter order, then one for a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityRecorderPromptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private ActivityRecorderPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obrodex.audiototext.weight.LbTouchView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (com.airbnb.lottie.LottieAnimationView) bindings[9]
        , (android.widget.ScrollView) bindings[10]
        , bindings[11] != null ? TitleBarBinding.bind((android.view.View) bindings[11]) : null
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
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
      setViewModel((com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModel value) {
    this.mViewModel = value;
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
