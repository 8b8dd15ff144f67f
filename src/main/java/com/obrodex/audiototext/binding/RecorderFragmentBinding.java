package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.record.activity.LbRecorderViewModel;
import com.obrodex.audiototext.weight.HorizontalPickerView;
import com.obrodex.audiototext.weight.LbTouchView;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;

/**
 * Abstract base for the recorder screen. titleBar is the binding of a nested title bar layout, not
 * a single view.
 */
public abstract class RecorderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalPickerView picker;

  @NonNull
  public final RelativeLayout pickerContainer;

  @NonNull
  public final TextView pickerLabel;

  @NonNull
  public final LbTouchView touchView;

  @NonNull
  public final LbVoiceLineWaveView waveView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonEnd;

  @NonNull
  public final TextView buttonExtra;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LottieAnimationView leftRecord;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final TextView recordingTotal;

  @NonNull
  public final TextView recordingTxt;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvHint;

  /**
   * Set through setViewModel, which accepts null.
   */
  protected LbRecorderViewModel viewModel;

  /**
   * Many parameters share the TextView type, so a wrong argument order still compiles but attaches
   * fields to the wrong views. recordingLayout, contentLayout, recordingLabel and buttonCenter are
   * accepted without being stored.
   */
  protected RecorderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LbTouchView touchView, ConstraintLayout recordingLayout, TextView buttonCancel,
      TextView buttonEnd, TextView buttonExtra, RelativeLayout pickerContainer,
      LinearLayout buttonRow, LinearLayout contentLayout, LottieAnimationView leftRecord,
      TextView recordingLabel, TextView recordingTime, TextView recordingTotal,
      TextView buttonCenter, TitleBarBinding titleBar, TextView tvHint, TextView pickerLabel,
      TextView leftText, TextView recordingTxt, HorizontalPickerView picker,
      LbVoiceLineWaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchView = touchView;
    this.buttonCancel = buttonCancel;
    this.buttonEnd = buttonEnd;
    this.buttonExtra = buttonExtra;
    this.pickerContainer = pickerContainer;
    this.buttonRow = buttonRow;
    this.leftRecord = leftRecord;
    this.recordingTime = recordingTime;
    this.recordingTotal = recordingTotal;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
    this.pickerLabel = pickerLabel;
    this.leftText = leftText;
    this.recordingTxt = recordingTxt;
    this.picker = picker;
    this.waveView = waveView;
  }

  @Nullable
  public LbRecorderViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable LbRecorderViewModel viewModel);
}
