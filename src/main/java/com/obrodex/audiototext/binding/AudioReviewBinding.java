/*
 * Declares an abstract data-binding holder for an audio review screen. It keeps final, public
 * references to the screen's views, among them a CheckBox, two edit fields, Lottie animations,
 * four LbRecorderNewMenuView menus, a vertical seek bar and a LbVoiceLineWaveView, plus two
 * view-model slots. A concrete subclass hands every view, already resolved, to the protected
 * constructor, which passes the root and local field count up to ViewDataBinding. That subclass
 * also implements the two abstract setters. Callers reach the views through the fields, push
 * models in through setAudioReviewViewModel and setWaveViewModel, and read them back through the
 * matching getters.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.obrodex.audiototext.ui.record.activity.LbAudioReviewViewModel;
import com.obrodex.audiototext.ui.record.activity.LbWaveViewModel;
import com.obrodex.audiototext.ui.record.view.LbRecorderNewMenuView;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;
import com.lordatia.audiototext.ui.widget.VerticalSeekBarNew;

/**
 * Abstract, so instances come only from a subclass that implements both setters.
 */
public abstract class AudioReviewBinding extends ViewDataBinding {
  /**
   * Every field is final and set exactly once in the constructor, so the references stay fixed for
   * the binding's life. A layout whose views are replaced needs a new binding object.
   */
  @NonNull
  public final View aboveView;

  @NonNull
  public final LinearLayout adContainerView;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * A CheckBox, so its on/off state is read with isChecked rather than kept in a separate flag.
   */
  @NonNull
  public final CheckBox ivCollect;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View maskView;

  /**
   * noteEt and transcribeTxt are the two EditText views this binding exposes, so text the user
   * types is read from them.
   */
  @NonNull
  public final EditText noteEt;

  @NonNull
  public final FrameLayout rlAd;

  @NonNull
  public final ImageView rlAdClose;

  @NonNull
  public final ImageView sivTitleDate;

  @NonNull
  public final ImageView sivTitleName;

  /**
   * Typed as LottieAnimationView, like animationView and secondAnimationView, so it is driven
   * through Lottie playback calls rather than setText.
   */
  @NonNull
  public final LottieAnimationView sivTitleTitle;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RelativeLayout titleBarFoldable;

  @NonNull
  public final LinearLayout titleBarNarrow;

  @NonNull
  public final RelativeLayout titleBarFoldableOpen;

  @NonNull
  public final RelativeLayout titleBarWide;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final LinearLayout toastLayoutFold;

  @NonNull
  public final LinearLayout toastLayoutFoldOpen;

  @NonNull
  public final LinearLayout toastLayoutLand;

  @NonNull
  public final RelativeLayout toastLayoutPort;

  @NonNull
  public final LinearLayout topIcons;

  @NonNull
  public final LinearLayout topTitleBar;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  /**
   * Four menus of the same LbRecorderNewMenuView type are kept in separate fields, menuView
   * through fourthMenuView, and are told apart only by field name.
   */
  @NonNull
  public final LbRecorderNewMenuView menuView;

  @NonNull
  public final LbRecorderNewMenuView secondMenuView;

  @NonNull
  public final LbRecorderNewMenuView thirdMenuView;

  @NonNull
  public final LbRecorderNewMenuView fourthMenuView;

  @NonNull
  public final ConstraintLayout transcribeLayout;

  @NonNull
  public final ScrollView transcribeLayout2;

  @NonNull
  public final ScrollView transcribeLayout3;

  @NonNull
  public final VerticalSeekBarNew volumeSeekbar;

  /**
   * Typed as TitleBarBinding rather than as a View, so its child views are reached through that
   * object's own members, not through this class.
   */
  @NonNull
  public final TitleBarBinding waveformView;

  @NonNull
  public final View xianView;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final TextView sivTitlePlay;

  @NonNull
  public final TextView sivTitleSpeed;

  @NonNull
  public final TextView sivTitleTime;

  @NonNull
  public final EditText transcribeTxt;

  @NonNull
  public final TextView tvToast;

  @NonNull
  public final View viewXian;

  @NonNull
  public final LbVoiceLineWaveView waveformViewLand;

  /**
   * Backing field for getAudioReviewViewModel. It is protected so the subclass can write it, and
   * it is null until written, since object fields default to null.
   */
  protected LbAudioReviewViewModel mAudioReviewViewModel;

  /**
   * Backing field for getWaveViewModel, with the same null-until-written rule.
   */
  protected LbWaveViewModel mWaveViewModel;

  protected AudioReviewBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull View aboveView,
      @NonNull LinearLayout adContainerView, @NonNull RelativeLayout adLayout,
      @NonNull ImageView ivBack, @NonNull CheckBox ivCollect, @NonNull ImageView ivMore,
      @NonNull View maskView, @NonNull EditText noteEt, @NonNull FrameLayout rlAd,
      @NonNull ImageView rlAdClose, @NonNull ImageView sivTitleIcon,
      @NonNull ImageView sivTitleDate, @NonNull ImageView sivTitleName,
      @NonNull LottieAnimationView sivTitleTitle,
      @NonNull RelativeLayout titleBar, @NonNull RelativeLayout titleBarFoldable,
      @NonNull LinearLayout titleBarNarrow, @NonNull RelativeLayout titleBarFoldableOpen,
      @NonNull LinearLayout toastContainer, @NonNull RelativeLayout titleBarWide,
      @NonNull LinearLayout toastLayout, @NonNull LinearLayout toastLayoutFold,
      @NonNull LinearLayout toastLayoutFoldOpen, @NonNull LinearLayout toastLayoutLand,
      @NonNull RelativeLayout touchView, @NonNull RelativeLayout toastLayoutPort,
      @NonNull LinearLayout topIcons, @NonNull LinearLayout topTitleBar,
      @NonNull RelativeLayout titleBarWidth, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView extraAnimationView,
      @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView secondAnimationView, @NonNull LbRecorderNewMenuView menuView,
      @NonNull LbRecorderNewMenuView secondMenuView, @NonNull LbRecorderNewMenuView thirdMenuView,
      @NonNull LbRecorderNewMenuView fourthMenuView,
      @NonNull ConstraintLayout transcribeLayout, @NonNull ScrollView transcribeLayout2,
      @NonNull ScrollView transcribeLayout3, @NonNull VerticalSeekBarNew volumeSeekbar,
      @NonNull TitleBarBinding waveformView, @NonNull View xianView, @NonNull TextView ivTitle,
      @NonNull TextView sivTitlePlay, @NonNull TextView sivTitleSpeed,
      @NonNull TextView templateBtn, @NonNull TextView statusText,
      @NonNull TextView sivTitleTime,
      @NonNull EditText transcribeTxt, @NonNull TextView tvToast, @NonNull View viewXian,
      @NonNull LbVoiceLineWaveView waveformViewLand) {
    // Java requires this call first. It gives ViewDataBinding the binding component, the root view
    // and the count of observable local fields it must track, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveView = aboveView;
    this.adContainerView = adContainerView;
    this.adLayout = adLayout;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivMore = ivMore;
    this.maskView = maskView;
    this.noteEt = noteEt;
    this.rlAd = rlAd;
    this.rlAdClose = rlAdClose;
    this.sivTitleDate = sivTitleDate;
    this.sivTitleName = sivTitleName;
    this.sivTitleTitle = sivTitleTitle;
    this.titleBar = titleBar;
    this.titleBarFoldable = titleBarFoldable;
    this.titleBarNarrow = titleBarNarrow;
    this.titleBarFoldableOpen = titleBarFoldableOpen;
    this.titleBarWide = titleBarWide;
    this.toastLayout = toastLayout;
    this.toastLayoutFold = toastLayoutFold;
    this.toastLayoutFoldOpen = toastLayoutFoldOpen;
    this.toastLayoutLand = toastLayoutLand;
    this.toastLayoutPort = toastLayoutPort;
    this.topIcons = topIcons;
    this.topTitleBar = topTitleBar;
    this.animationView = animationView;
    this.secondAnimationView = secondAnimationView;
    this.menuView = menuView;
    this.secondMenuView = secondMenuView;
    this.thirdMenuView = thirdMenuView;
    this.fourthMenuView = fourthMenuView;
    this.transcribeLayout = transcribeLayout;
    this.transcribeLayout2 = transcribeLayout2;
    this.transcribeLayout3 = transcribeLayout3;
    this.volumeSeekbar = volumeSeekbar;
    this.waveformView = waveformView;
    this.xianView = xianView;
    this.ivTitle = ivTitle;
    this.sivTitlePlay = sivTitlePlay;
    this.sivTitleSpeed = sivTitleSpeed;
    this.sivTitleTime = sivTitleTime;
    this.transcribeTxt = transcribeTxt;
    this.tvToast = tvToast;
    this.viewXian = viewXian;
    this.waveformViewLand = waveformViewLand;
  }

  @Nullable
  public LbAudioReviewViewModel getAudioReviewViewModel() {
    // Returns the field as it stands, so it yields null until a model has been stored and the same
    // instance on repeated calls.
    return mAudioReviewViewModel;
  }

  /**
   * Abstract, so the subclass decides how the model is stored and applied to the views. The
   * annotation permits null, for example to detach the screen from its model.
   */
  public abstract void setAudioReviewViewModel(@Nullable LbAudioReviewViewModel audioReviewViewModel);

  @Nullable
  public LbWaveViewModel getWaveViewModel() {
    // Same contract as getAudioReviewViewModel, applied to mWaveViewModel.
    return mWaveViewModel;
  }

  /**
   * Set independently of the audio review model, so either one may be null while the other is
   * present.
   */
  public abstract void setWaveViewModel(@Nullable LbWaveViewModel waveViewModel);
}
