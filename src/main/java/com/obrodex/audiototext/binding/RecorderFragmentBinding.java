/*
 * Declares the data-binding holder for the recording screen. A subclass passes in the found views,
 * and this class exposes them as public fields together with a view model slot. The view model is
 * read through getViewModel and set only through the abstract setViewModel, so the subclass
 * decides how a new model reaches the bound views.
 */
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
 * Abstract base for the recorder screen. titleLayout is the binding of a nested title bar layout, not
 * a single view.
 */
public abstract class RecorderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalPickerView viewTab;

  @NonNull
  public final RelativeLayout pickerContainer;

  @NonNull
  public final TextView tvRecordChannel;

  @NonNull
  public final LbTouchView touchView;

  @NonNull
  public final LbVoiceLineWaveView volumeView;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView btnSetConfig;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvRecordSample;

  @NonNull
  public final TextView recordDes;

  @NonNull
  public final TextView recordMode;

  @NonNull
  public final TextView pickerLabel;

  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final TextView tvRecordBit;

  protected LbRecorderViewModel viewModel;

  /**
   * Parameter names differ from the fields they fill, so argument position, not name, decides each
   * field. For example, buttonCancel becomes startText, recordingTime becomes recordDes,
   * recordingTxt becomes pickerLabel, and the parameter named pickerLabel fills tvRecordChannel.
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
    this.startText = buttonCancel;
    this.endText = buttonEnd;
    this.btnSetConfig = buttonExtra;
    this.pickerContainer = pickerContainer;
    this.llConfig = buttonRow;
    this.lottieView = leftRecord;
    this.recordDes = recordingTime;
    this.recordMode = recordingTotal;
    this.titleLayout = titleBar;
    this.tvRecordBit = tvHint;
    this.tvRecordChannel = pickerLabel;
    this.tvRecordSample = leftText;
    this.pickerLabel = recordingTxt;
    this.viewTab = picker;
    this.volumeView = waveView;
  }

  @Nullable
  public LbRecorderViewModel getViewModel() {
    // Returns whatever a subclass last stored in the protected viewModel field, which is null
    // until one is assigned.
    return viewModel;
  }

  /**
   * Implemented by the concrete binding, which decides how storing a model updates the bound
   * views; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable LbRecorderViewModel viewModel);
}
