package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel;
import com.lordatia.audiototext.R;

/**
 * Binding of activity_translate (voice translate). The view model's observables drive the views:
 * each language's name over its record button, the buttons' language and recording state, what is
 * heard now, the state text, the level line, the hint while the dialogue is empty and the scroll to
 * the newest row; the buttons' clicks go to the view model. Every view is found by its id (slot 0
 * is the root); the flag table is at the end of the class.
 */
public class TranslateBinding extends RecordTranslateBinding implements ClickListener.ClickCallback {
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
    sViewsWithIds.put(R.id.left_language_layout, 16);
    sViewsWithIds.put(R.id.txt_left_language, 17);
    sViewsWithIds.put(R.id.right_language_layout, 18);
    sViewsWithIds.put(R.id.txt_right_language, 19);
  }

  // views the base class does not name
  @NonNull
  private final android.widget.LinearLayout leftLanguageLayout;
  @NonNull
  private final android.widget.TextView txtLeftLanguage;
  @NonNull
  private final android.widget.LinearLayout rightLanguageLayout;
  @NonNull
  private final android.widget.TextView txtRightLanguage;
  // listeners
  private final View.OnClickListener mLeftButtonClickListener;
  private final View.OnClickListener mRightButtonClickListener;
  private final View.OnClickListener mSwapClickListener;
  private final View.OnClickListener mLeftLanguageClickListener;
  private final View.OnClickListener mRightLanguageClickListener;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TranslateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private TranslateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 12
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
    this.leftLanguageLayout = (android.widget.LinearLayout) bindings[16];
    this.txtLeftLanguage = (android.widget.TextView) bindings[17];
    this.rightLanguageLayout = (android.widget.LinearLayout) bindings[18];
    this.txtRightLanguage = (android.widget.TextView) bindings[19];
    setRootTag(root);
    // listeners; the ids are the sources _internalCallbackOnClick tells apart
    mLeftButtonClickListener = new ClickListener(this, 1);
    mRightButtonClickListener = new ClickListener(this, 2);
    mSwapClickListener = new ClickListener(this, 3);
    mLeftLanguageClickListener = new ClickListener(this, 4);
    mRightLanguageClickListener = new ClickListener(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2000L;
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
      mDirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot is one observable of the view model; its bit is 1 << slot. fieldId 0 is a change
    // of the whole observable, which is what set() reports.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 11) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety; a click before the view model is set does nothing
    LbTranslateViewModel viewModel = this.mTranslateViewModel;
    if (viewModel == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        viewModel.onLeftButtonClick();
        break;
      case 2:
        viewModel.onRightButtonClick();
        break;
      case 3:
        viewModel.swapLanguages();
        break;
      case 4:
        viewModel.showLeftLanguageDialog();
        break;
      case 5:
        viewModel.openLanguageSelector();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LbTranslateViewModel viewModel = this.mTranslateViewModel;
    LanguageBean leftLanguage = null;
    boolean leftActive = false;
    LanguageBean rightLanguage = null;
    boolean rightActive = false;
    String textDisplay = null;
    String statusText = null;
    int volumeLevel = 0;
    boolean recognizing = false;
    int hintVisibility = View.GONE;
    int selectedIndex = 0;
    String leftLanguageText = null;
    String rightLanguageText = null;

    // 0x3000: a new view model or a full pass; each read below also runs when its own observable
    // changed. Registering null drops the watch on a previous view model's observable.
    if ((dirtyFlags & 0x3003L) != 0) {
      ObservableField<LanguageBean> language = viewModel != null ? viewModel.getLeftLanguage() : null;
      updateRegistration(0, language);
      leftLanguage = language != null ? language.get() : null;
      ObservableBoolean active = viewModel != null ? viewModel.getLeftActive() : null;
      updateRegistration(1, active);
      leftActive = active != null && active.get();
    }
    if ((dirtyFlags & 0x300cL) != 0) {
      ObservableField<LanguageBean> language = viewModel != null ? viewModel.getRightLanguage() : null;
      updateRegistration(2, language);
      rightLanguage = language != null ? language.get() : null;
      ObservableBoolean active = viewModel != null ? viewModel.getRightActive() : null;
      updateRegistration(3, active);
      rightActive = active != null && active.get();
    }
    if ((dirtyFlags & 0x3010L) != 0) {
      ObservableField<String> field = viewModel != null ? viewModel.getTextDisplay() : null;
      updateRegistration(4, field);
      textDisplay = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x3020L) != 0) {
      ObservableField<String> field = viewModel != null ? viewModel.getStatusText() : null;
      updateRegistration(5, field);
      statusText = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x30c0L) != 0) {
      ObservableInt volume = viewModel != null ? viewModel.getVolumeLevel() : null;
      updateRegistration(6, volume);
      volumeLevel = volume != null ? volume.get() : 0;
      ObservableBoolean field = viewModel != null ? viewModel.getRecognizing() : null;
      updateRegistration(7, field);
      recognizing = field != null && field.get();
    }
    if ((dirtyFlags & 0x3100L) != 0) {
      ObservableBoolean field = viewModel != null ? viewModel.getEmptyListVisible() : null;
      updateRegistration(8, field);
      hintVisibility = field != null && field.get() ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3200L) != 0) {
      ObservableField<Integer> field = viewModel != null ? viewModel.getSelectedIndex() : null;
      updateRegistration(9, field);
      selectedIndex = safeUnbox(field != null ? field.get() : null);
    }
    if ((dirtyFlags & 0x3400L) != 0) {
      ObservableField<String> field = viewModel != null ? viewModel.getLeftLanguageText() : null;
      updateRegistration(10, field);
      leftLanguageText = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x3800L) != 0) {
      ObservableField<String> field = viewModel != null ? viewModel.getRightLanguageText() : null;
      updateRegistration(11, field);
      rightLanguageText = field != null ? field.get() : null;
    }

    // listeners are final, so they are set on a full pass only
    if ((dirtyFlags & 0x2000L) != 0) {
      this.recordLbButton.setOnClickListener(mLeftButtonClickListener);
      this.translateButton.setOnClickListener(mRightButtonClickListener);
      this.middleTypeImage.setOnClickListener(mSwapClickListener);
      this.leftLanguageLayout.setOnClickListener(mLeftLanguageClickListener);
      this.rightLanguageLayout.setOnClickListener(mRightLanguageClickListener);
    }
    // a button shows its language's short name, and its done word while that side records; it
    // keeps its look until the language is known
    if ((dirtyFlags & 0x3003L) != 0 && leftLanguage != null) {
      WidgetBindingAdapter.setRecordButtonState(this.recordLbButton, leftLanguage, leftActive);
    }
    if ((dirtyFlags & 0x300cL) != 0 && rightLanguage != null) {
      WidgetBindingAdapter.setRecordButtonState(this.translateButton, rightLanguage, rightActive);
    }
    if ((dirtyFlags & 0x3010L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtIdentify, textDisplay);
    }
    if ((dirtyFlags & 0x3020L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatus, statusText);
    }
    if ((dirtyFlags & 0x30c0L) != 0) {
      // the level line is flat while nothing is being recognized
      WidgetBindingAdapter.setVoiceVolume(this.voiceLine, volumeLevel, !recognizing);
    }
    if ((dirtyFlags & 0x3100L) != 0) {
      this.txtHint.setVisibility(hintVisibility);
    }
    if ((dirtyFlags & 0x3200L) != 0) {
      WidgetBindingAdapter.scrollToPosition(this.recyclerView, selectedIndex);
    }
    if ((dirtyFlags & 0x3400L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLeftLanguage, leftLanguageText);
    }
    if ((dirtyFlags & 0x3800L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRightLanguage, rightLanguageText);
    }
  }
  /* flag mapping
      0x1L: translateViewModel.leftLanguage
      0x2L: translateViewModel.leftActive
      0x4L: translateViewModel.rightLanguage
      0x8L: translateViewModel.rightActive
      0x10L: translateViewModel.textDisplay
      0x20L: translateViewModel.statusText
      0x40L: translateViewModel.volumeLevel
      0x80L: translateViewModel.recognizing
      0x100L: translateViewModel.emptyListVisible
      0x200L: translateViewModel.selectedIndex
      0x400L: translateViewModel.leftLanguageText
      0x800L: translateViewModel.rightLanguageText
      0x1000L: translateViewModel
      0x2000L: invalidate all
  flag mapping end*/
}
