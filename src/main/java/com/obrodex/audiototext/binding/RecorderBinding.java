/*
 * Declares an abstract data-binding holder for a recording screen that keeps final public
 * references to its views. These include Lottie animations, a LbTouchView start/pause control, an
 * OcrToggleButton, a LbFingerPointEditText, a nested TitleBarBinding and a LbVoiceLineWaveView. A
 * concrete subclass passes the views in through the protected constructor, forwards the root and
 * local field count to ViewDataBinding, and implements setViewModel, which takes a
 * ScenePickerHelper.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper;
import com.obrodex.audiototext.v120.view.OcrToggleButton;
import com.obrodex.audiototext.weight.LbTouchView;
import com.obrodex.audiototext.weight.finger.LbFingerPointEditText;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;

public abstract class RecorderBinding extends ViewDataBinding {
  /**
   * A TextView here, while AudioReviewBinding declares a field of this name as a plain View.
   * rlAdClose differs the same way, a CheckBox here and an ImageView there, so code touching both
   * bindings cannot treat a shared name as one type.
   */
  @NonNull
  public final TextView aboveView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LottieAnimationView ivRecordController;

  /**
   * A LbTouchView rather than a standard button type. ivRecordController beside it is a
   * LottieAnimationView.
   */
  @NonNull
  public final LbTouchView ivStartPause;

  @NonNull
  public final TextView ivTime;

  @NonNull
  public final OcrToggleButton ocrToggle;

  @NonNull
  public final CheckBox rlAdClose;

  @NonNull
  public final LbFingerPointEditText tips;

  @NonNull
  public final ImageView topCancel;

  @NonNull
  public final ImageView topClose;

  @NonNull
  public final RelativeLayout topControllerLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final LinearLayout topLayoutAd;

  @NonNull
  public final ConstraintLayout topLayoutFold;

  @NonNull
  public final RelativeLayout topLayoutFoldOpen;

  @NonNull
  public final LinearLayout topLayoutLandFold;

  @NonNull
  public final LottieAnimationView topLoadingView;

  /**
   * tvA0, tvA1 and tvA2 are three separate TextView fields, told apart only by their suffix.
   */
  @NonNull
  public final TextView tvA0;

  @NonNull
  public final TextView tvA1;

  @NonNull
  public final TextView tvA2;

  @NonNull
  public final RelativeLayout waveformView;

  @NonNull
  public final ScrollView waveformView2;

  @NonNull
  public final TitleBarBinding waveformView3;

  @NonNull
  public final TextView waveformView4;

  @NonNull
  public final TextView waveformView5;

  @NonNull
  public final TextView waveformView6;

  @NonNull
  public final LinearLayout waveformViewLand;

  @NonNull
  public final LbVoiceLineWaveView waveformViewLand2;

  /**
   * Fields are filled by argument position and type, not by matching names. For example,
   * waveformView2 receives tvNestedScrollView, waveformViewLand receives the LinearLayout
   * waveformViewLand2, and waveformViewLand2 receives waveView.
   */
  protected RecorderBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView aboveView,
      @NonNull ConstraintLayout actionLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull LottieAnimationView ivRecordController, @NonNull LbTouchView ivStartPause,
      @NonNull TextView ivTime, @NonNull OcrToggleButton ocrToggle, @NonNull ImageView scan,
      @NonNull CheckBox rlAdClose, @NonNull LbFingerPointEditText tips,
      @NonNull ImageView topCancel, @NonNull ImageView topIcon, @NonNull ImageView topClose,
      @NonNull LinearLayout topButtons, @NonNull RelativeLayout topLayoutPort,
      @NonNull RelativeLayout topControllerLayout, @NonNull ConstraintLayout topLayout,
      @NonNull LinearLayout topLayoutRow,
      @NonNull LinearLayout topLayoutAd, @NonNull ConstraintLayout topLayoutFold,
      @NonNull RelativeLayout topLayoutFoldOpen,
      @NonNull LinearLayout topLayoutLandFold,
      @NonNull LottieAnimationView topLoadingView, @NonNull LottieAnimationView topRecording,
      @NonNull TextView tvA0, @NonNull TextView tvA1, @NonNull TextView tvA2,
      @NonNull RelativeLayout waveformBackground,
      @NonNull RelativeLayout waveformView, @NonNull ScrollView tvNestedScrollView,
      @NonNull TitleBarBinding waveformViewContainer, @NonNull TextView tvA3,
      @NonNull TextView tvA4, @NonNull TextView waveformViewLand,
      @NonNull TextView waveformViewPort, @NonNull TextView waveformViewPull,
      @NonNull LinearLayout waveformViewLand2, @NonNull LbVoiceLineWaveView waveView) {
    // Java requires this call first. It gives ViewDataBinding the component, the root and the
    // observable field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveView = aboveView;
    this.actionLayout = actionLayout;
    this.buttonsLayout = buttonsLayout;
    this.ivRecordController = ivRecordController;
    this.ivStartPause = ivStartPause;
    this.ivTime = ivTime;
    this.ocrToggle = ocrToggle;
    this.rlAdClose = rlAdClose;
    this.tips = tips;
    this.topCancel = topCancel;
    this.topClose = topClose;
    this.topControllerLayout = topControllerLayout;
    this.topLayout = topLayout;
    this.topLayoutAd = topLayoutAd;
    this.topLayoutFold = topLayoutFold;
    this.topLayoutFoldOpen = topLayoutFoldOpen;
    this.topLayoutLandFold = topLayoutLandFold;
    this.topLoadingView = topLoadingView;
    this.tvA0 = tvA0;
    this.tvA1 = tvA1;
    this.tvA2 = tvA2;
    this.waveformView = waveformView;
    this.waveformView2 = tvNestedScrollView;
    this.waveformView3 = waveformViewContainer;
    this.waveformView4 = waveformViewLand;
    this.waveformView5 = waveformViewPort;
    this.waveformView6 = waveformViewPull;
    this.waveformViewLand = waveformViewLand2;
    this.waveformViewLand2 = waveView;
  }

  /**
   * Abstract. Unlike AudioReviewBinding, this class declares neither a field nor a getter for the
   * model, so reading it back depends on the subclass. The annotation permits null.
   */
  public abstract void setViewModel(@Nullable ScenePickerHelper viewModel);
}
