/*
 * Declares the typed view fields of a recorder prompt layout for Android data binding, along with
 * one binding variable, a LbRecorderPromptViewModel. A subclass passes every view to the
 * constructor, which stores each one in a public final field. The subclass also implements
 * setViewModel, and getViewModel reads back the protected field. The title bar is held as its own
 * nested TitleBarBinding rather than as a single view.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModel;
import com.obrodex.audiototext.weight.LbTouchView;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;

public abstract class RecorderPromptBinding extends ViewDataBinding {
  /**
   * Only subclasses assign this field, so getViewModel returns null until one does.
   */
  protected LbRecorderPromptViewModel mViewModel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is a nested binding, so the title bar's views are reached through its own fields rather
   * than from this class.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvHintFirst;

  @NonNull
  public final TextView tvHintSecond;

  @NonNull
  public final TextView tvRecordDuration;

  @NonNull
  public final TextView tvRecorderInit;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LbTouchView touchView;

  @NonNull
  public final LbVoiceLineWaveView voiceLineWaveView;

  /** The views the prompter screen also uses: tag, clear (icon and label), settings, save, and the edit bar. */
  @NonNull
  public final ImageView addTagIv;

  @NonNull
  public final LinearLayout clearIv;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Parameter order differs from field order, and many parameters share a type such as TextView,
   * ImageView or LinearLayout. A caller that swaps two of them still compiles but binds the wrong
   * view. Every view received after the first three arguments is kept in a field.
   */
  protected RecorderPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LbTouchView touchView, TextView tvRecorderInit, LinearLayout layoutTop,
      LinearLayout layoutCenter, TextView tvRecordDuration, EditText editText,
      ImageView imageView, LinearLayout layoutBottom, LottieAnimationView lottieAnimationView,
      ScrollView scrollView, TitleBarBinding titleBar, TextView tvHintFirst, TextView tvHintSecond,
      TextView textView, LbVoiceLineWaveView voiceLineWaveView, ImageView addTagIv,
      LinearLayout clearIv, ImageView ivClear, TextView tvClear, ImageView settingIv,
      TextView saveBtn, LinearLayout layoutEdit) {
    // Java requires this call to come first; the first three arguments go to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // These views are assigned first, but the order has no effect, since each field is simply
    // copied from its own argument.
    this.addTagIv = addTagIv;
    this.clearIv = clearIv;
    this.ivClear = ivClear;
    this.tvClear = tvClear;
    this.settingIv = settingIv;
    this.saveBtn = saveBtn;
    this.layoutEdit = layoutEdit;
    this.editText = editText;
    this.imageView = imageView;
    this.layoutBottom = layoutBottom;
    this.layoutCenter = layoutCenter;
    this.layoutTop = layoutTop;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvHintFirst = tvHintFirst;
    this.tvHintSecond = tvHintSecond;
    this.tvRecordDuration = tvRecordDuration;
    this.tvRecorderInit = tvRecorderInit;
    this.textView = textView;
    this.touchView = touchView;
    this.voiceLineWaveView = voiceLineWaveView;
  }

  @Nullable
  public LbRecorderPromptViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LbRecorderPromptViewModel viewModel);
}
