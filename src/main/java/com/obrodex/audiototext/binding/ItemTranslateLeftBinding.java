/*
 * Declares the data-binding class for one translation list item: final references to its views and
 * two bindable variables, an LbTranslateViewModel and a TranslateItemViewModel. Each variable has
 * a getter here and an abstract setter that a concrete subclass implements. The getters only
 * return what the subclass has put in the matching protected fields. Instances come from the
 * static inflate methods, which inflate item_translate_left through
 * ViewDataBinding.inflateInternal. The three-argument form forwards to the four-argument one with
 * the default binding component.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.adapter.TranslateItemViewModel;
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel;
import com.lordatia.audiototext.R;

public abstract class ItemTranslateLeftBinding extends ViewDataBinding {
  @NonNull
  public final Group groupMain;

  @NonNull
  public final Group groupSub;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarBadge;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView footerText;

  /**
   * Null until the subclass's setViewModel assigns it; getViewModel returns it unchanged.
   */
  protected LbTranslateViewModel mViewModel;

  /**
   * Kept apart from mViewModel, so an item can be given the two models independently. Each getter
   * can return null while the other returns a model.
   */
  protected TranslateItemViewModel mAudioViewModel;

  protected ItemTranslateLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier anchorStart, Group groupMain, Group groupSub, LottieAnimationView loadingAnim,
      LottieAnimationView animView, ImageView avatarImage, ImageView avatarBadge,
      LinearLayoutCompat contentLayout, View dividerView, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView timeText, AppCompatTextView statusText,
      ConstraintLayout layoutRoot, TextView nameText, TextView contentText, TextView tagText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupMain = groupMain;
    this.groupSub = groupSub;
    this.loadingAnim = loadingAnim;
    this.animView = animView;
    this.avatarImage = avatarImage;
    this.avatarBadge = avatarBadge;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.nameText = nameText;
    this.contentText = contentText;
    this.tagText = tagText;
    this.footerText = footerText;
  }

  @Nullable
  public LbTranslateViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LbTranslateViewModel viewModel);

  @Nullable
  public TranslateItemViewModel getAudioViewModel() {
    return mAudioViewModel;
  }

  public abstract void setAudioViewModel(@Nullable TranslateItemViewModel audioViewModel);

  @NonNull
  public static ItemTranslateLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns the component registered app-wide, or null if
    // none was set, so binding adapters come from that component only when one exists.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout under root, attaches it when attachToRoot is true,
    // and returns the binding created for that layout, typed as this class. This overload is
    // deprecated; the three-argument one reaches it with the default component filled in.
    return ViewDataBinding.<ItemTranslateLeftBinding>inflateInternal(inflater, R.layout.item_translate_left, root, attachToRoot, component);
  }
}
