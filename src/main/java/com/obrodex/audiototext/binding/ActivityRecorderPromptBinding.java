/*
 * Binds the recorder prompt screen's views to an LbRecorderPromptViewModel. setViewModel, and
 * LiveData changes reported through onFieldChange, set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads only the LiveData the
 * bits touch, and pushes the values through RecorderBindingAdapter and WidgetBindingAdapter. The
 * three LiveData slots that executeBindings registers are the only fields onFieldChange accepts.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.obrodex.audiototext.binding2.RecorderBindingAdapter;
import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModel;
import com.lordatia.audiototext.R;

/**
 * Binding of activity_recorder_prompt. The view model's LiveData drive the views (the screen sets
 * itself as lifecycle owner): the recorded time, the prompt's word count, and the save button, shown
 * once more than a second is recorded and hidden while recording. Every view is found by its id
 * (slot 0 is the root); the flag table is at the end of the class.
 */
public class ActivityRecorderPromptBinding extends RecorderPromptBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 22 are listed here, and with the root at slot 0 they make the 23 slots passed to
    // mapBindings. Each index must match the bindings[] position the constructor casts.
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


  /**
   * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityRecorderPromptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private ActivityRecorderPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observable local fields: the LiveData slots 0 to 2 that
    // executeBindings registers and onFieldChange accepts.
    super(bindingComponent, root, 3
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
    // Queues the first pass, which reads every LiveData because 0x10 is in every mask.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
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
    // Only id 9 is taken. Any other id returns false, and a value that is not an
    // LbRecorderPromptViewModel throws ClassCastException.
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
      // Bit 0x8 is in every mask in executeBindings, so a new view model re-reads and re-registers
      // all three LiveData.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is durationLive, 1 pageLive, 2 recordingLive; the bit is 1 << slot.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The bits are read and cleared in one locked step, so a change that arrives during the pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass works on one view model even if setViewModel runs meanwhile.
    LbRecorderPromptViewModel viewModel = this.mViewModel;
    // These defaults are also what safeUnbox yields for a null view model or a null LiveData
    // value: a time of 0, a count of 0 and not recording.
    long duration = 0L;
    int page = 0;
    boolean recording = false;

    // 0x18: a new view model or a full pass; each read also runs when a value its views take
    // changed. Registering null drops the watch on a previous view model's LiveData.
    if ((dirtyFlags & 0x1dL) != 0) {
      MutableLiveData<Long> live = viewModel != null ? viewModel.getDurationLive() : null;
      updateLiveDataRegistration(0, live);
      duration = safeUnbox(live != null ? live.getValue() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      MutableLiveData<Integer> live = viewModel != null ? viewModel.getPageLive() : null;
      updateLiveDataRegistration(1, live);
      page = safeUnbox(live != null ? live.getValue() : null);
    }
    // Example: only recordingLive changes, so dirtyFlags is 0x4 and 0x4 & 0x1d is nonzero. Both
    // duration and recording are re-read, and the page read (0x1a) is skipped.
    if ((dirtyFlags & 0x1dL) != 0) {
      MutableLiveData<Boolean> live = viewModel != null ? viewModel.getRecordingLive() : null;
      updateLiveDataRegistration(2, live);
      recording = safeUnbox(live != null ? live.getValue() : null);
    }

    // Mask 0x19 leaves out 0x4, so a change of recording alone does not rewrite the time.
    if ((dirtyFlags & 0x19L) != 0) {
      RecorderBindingAdapter.setRecorderTime(this.tvRecordDuration, duration);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      WidgetBindingAdapter.setTrimTextCount(this.textView, page);
    }
    if ((dirtyFlags & 0x1dL) != 0) {
      // This view takes both duration and recording, which is why its mask 0x1d covers both of
      // their bits.
      RecorderBindingAdapter.setRecorderButtonVisible(this.saveBtn, duration, recording);
    }
  }
  /* flag mapping
      0x1L: viewModel.durationLive
      0x2L: viewModel.pageLive
      0x4L: viewModel.recordingLive
      0x8L: viewModel
      0x10L: invalidate all
  flag mapping end*/
}
