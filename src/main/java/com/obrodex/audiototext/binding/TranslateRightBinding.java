package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.obrodex.audiototext.adapter.TranslateItemViewModel;
import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.data.enums.EnTranslateMenu;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel;
import com.lordatia.audiototext.R;

/**
 * Binding of item_translate_right, the right speaker's row: the mirror of TranslateLeftBinding. The
 * row shows the item's heard text, translation and error note, plays its voice, and hands its
 * clicks (menu, retry, play, copy, delete, edit, full screen) to the screen's view model. Every
 * view is found by its id (slot 0 is the root); the flag table is at the end of the class.
 */
public class TranslateRightBinding extends ItemTranslateRightBinding implements ClickListener.ClickCallback {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.barrier, 1);
    sViewsWithIds.put(R.id.group_left, 2);
    sViewsWithIds.put(R.id.group_right, 3);
    sViewsWithIds.put(R.id.anim_left, 4);
    sViewsWithIds.put(R.id.anim_right, 5);
    sViewsWithIds.put(R.id.avatar_left, 6);
    sViewsWithIds.put(R.id.avatar_right, 7);
    sViewsWithIds.put(R.id.content_layout, 8);
    sViewsWithIds.put(R.id.spacer, 9);
    sViewsWithIds.put(R.id.time_text, 10);
    sViewsWithIds.put(R.id.duration_text, 11);
    sViewsWithIds.put(R.id.status_text, 12);
    sViewsWithIds.put(R.id.copy_text, 13);
    sViewsWithIds.put(R.id.root_layout, 14);
    sViewsWithIds.put(R.id.content_text, 15);
    sViewsWithIds.put(R.id.content_text_secondary, 16);
    sViewsWithIds.put(R.id.secondary_text, 17);
    sViewsWithIds.put(R.id.tertiary_text, 18);
  }

  // views the base class takes but does not keep
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.TextView contentTextSecondary;
  // listeners
  private final View.OnClickListener mMenuClickListener;
  private final View.OnClickListener mRetryClickListener;
  private final View.OnClickListener mPlayClickListener;
  private final View.OnClickListener mCopyClickListener;
  private final View.OnClickListener mDeleteClickListener;
  private final View.OnClickListener mEditClickListener;
  private final View.OnClickListener mFullScreenClickListener;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TranslateRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private TranslateRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7
        , (androidx.constraintlayout.widget.Barrier) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
    this.contentTextSecondary = (android.widget.TextView) bindings[16];
    setRootTag(root);
    // listeners; the ids are the sources _internalCallbackOnClick tells apart
    mMenuClickListener = new ClickListener(this, 1);
    mRetryClickListener = new ClickListener(this, 2);
    mPlayClickListener = new ClickListener(this, 3);
    mCopyClickListener = new ClickListener(this, 4);
    mDeleteClickListener = new ClickListener(this, 5);
    mEditClickListener = new ClickListener(this, 6);
    mFullScreenClickListener = new ClickListener(this, 7);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x100L;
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
    if (8 == variableId) {
      setTranslateItem((com.obrodex.audiototext.adapter.TranslateItemViewModel) variable);
    }
    else if (9 == variableId) {
      setViewModel((com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTranslateItem(@Nullable com.obrodex.audiototext.adapter.TranslateItemViewModel value) {
    // Watches the item itself in slot 6; null drops the watch on the previous item.
    updateRegistration(6, value);
    this.mTranslateItem = value;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel value) {
    // No view reads the screen view model; the click handlers read it at click time.
    this.mViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot is one observable of the item (slot 6 the item); its bit is 1 << slot. fieldId 0
    // is a change of the whole observable, which is what set() reports.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 6) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety; a click before the screen view model is set does
    // nothing.
    TranslateItemViewModel item = this.mTranslateItem;
    LbTranslateViewModel viewModel = this.mViewModel;
    if (viewModel == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        viewModel.onLeftItemMenuClick(item);
        break;
      case 2:
        viewModel.retryItem(item);
        break;
      case 3:
        viewModel.playItem(item);
        break;
      case 4:
        viewModel.showItemMenu(EnTranslateMenu.MENU_COPY, item);
        break;
      case 5:
        viewModel.showItemMenu(EnTranslateMenu.MENU_DELETE, item);
        break;
      case 6:
        viewModel.showItemMenu(EnTranslateMenu.MENU_EDIT, item);
        break;
      case 7:
        viewModel.showItemMenu(EnTranslateMenu.MENU_FULL_SCREEN, item);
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
    TranslateItemViewModel item = this.mTranslateItem;
    int canRetryVisibility = View.GONE;
    String message = null;
    String source = null;
    boolean enabled = false;
    String translation = null;
    int errorVisibility = View.GONE;

    // 0x140: a new item or a full pass; each read below also runs when its own observable changed
    if ((dirtyFlags & 0x141L) != 0) {
      ObservableBoolean canRetry = item != null ? item.getCanRetry() : null;
      updateRegistration(0, canRetry);
      canRetryVisibility = canRetry != null && canRetry.get() ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x142L) != 0) {
      ObservableField<String> field = item != null ? item.getMessage() : null;
      updateRegistration(1, field);
      message = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x144L) != 0) {
      ObservableField<String> field = item != null ? item.getTranslateSource() : null;
      updateRegistration(2, field);
      source = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x148L) != 0) {
      ObservableBoolean field = item != null ? item.getEnabled() : null;
      updateRegistration(3, field);
      enabled = field != null && field.get();
    }
    if ((dirtyFlags & 0x150L) != 0) {
      ObservableField<String> field = item != null ? item.getAfterTranslateString() : null;
      updateRegistration(4, field);
      translation = field != null ? field.get() : null;
    }
    if ((dirtyFlags & 0x160L) != 0) {
      ObservableBoolean field = item != null ? item.getError() : null;
      updateRegistration(5, field);
      errorVisibility = field != null && field.get() ? View.VISIBLE : View.GONE;
    }

    // listeners are final, so they are set on a full pass only
    if ((dirtyFlags & 0x100L) != 0) {
      this.rootLayout.setOnClickListener(mMenuClickListener);
      this.avatarLeft.setOnClickListener(mMenuClickListener);
      this.avatarRight.setOnClickListener(mRetryClickListener);
      this.tertiaryText.setOnClickListener(mRetryClickListener);
      this.animRight.setOnClickListener(mPlayClickListener);
      this.copyText.setOnClickListener(mCopyClickListener);
      this.statusText.setOnClickListener(mDeleteClickListener);
      this.timeText.setOnClickListener(mEditClickListener);
      this.durationText.setOnClickListener(mFullScreenClickListener);
    }
    if ((dirtyFlags & 0x141L) != 0) {
      // the loading mark shows while the item is still being translated
      this.animLeft.setVisibility(canRetryVisibility);
    }
    if ((dirtyFlags & 0x142L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, message);
    }
    if ((dirtyFlags & 0x144L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTextSecondary, source);
    }
    if ((dirtyFlags & 0x148L) != 0) {
      WidgetBindingAdapter.setLottieAnimation(this.animRight, enabled, R.raw.translate_audio_blue, R.drawable.iv_audio_sound_blue);
    }
    if ((dirtyFlags & 0x150L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, translation);
    }
    if ((dirtyFlags & 0x160L) != 0) {
      // the error note and its retry show only after a failure
      this.secondaryText.setVisibility(errorVisibility);
      this.tertiaryText.setVisibility(errorVisibility);
    }
    // the menu and the copy and full-screen entries follow the item (the adapter rebinds a changed
    // row); with no item they are left as they are
    if ((dirtyFlags & 0x140L) != 0 && item != null) {
      WidgetBindingAdapter.setMenuAnimation(this.contentLayout, item);
      WidgetBindingAdapter.setEmptyTextVisibility(this.copyText, item);
      WidgetBindingAdapter.setEmptyTextVisibility(this.durationText, item);
    }
  }
  /* flag mapping
      0x1L: translateItem.canRetry
      0x2L: translateItem.message
      0x4L: translateItem.translateSource
      0x8L: translateItem.enabled
      0x10L: translateItem.afterTranslateString
      0x20L: translateItem.error
      0x40L: translateItem
      0x80L: viewModel
      0x100L: invalidate all
  flag mapping end*/
}
