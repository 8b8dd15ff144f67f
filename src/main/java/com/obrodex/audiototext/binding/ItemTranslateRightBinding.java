/*
 * Declares the abstract data binding for the item_translate_right row layout. It holds the row's
 * views as public final fields, plus two bound variables: a TranslateItemViewModel and an
 * LbTranslateViewModel. The setters are abstract, so storing a value in mTranslateItem or
 * mViewModel and triggering a rebind is left to the concrete subclass, while the getters only
 * return what is stored. Instances come from the static inflate methods, which delegate inflation
 * and creation of the binding to ViewDataBinding.inflateInternal.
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

public abstract class ItemTranslateRightBinding extends ViewDataBinding {
  @NonNull
  public final Group groupLeft;

  @NonNull
  public final Group groupRight;

  @NonNull
  public final LottieAnimationView animLeft;

  @NonNull
  public final LottieAnimationView animRight;

  @NonNull
  public final ImageView avatarLeft;

  @NonNull
  public final ImageView avatarRight;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView copyText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Null until a subclass's setTranslateItem assigns it; getTranslateItem returns it unchanged, as
   * getViewModel does for mViewModel.
   */
  protected TranslateItemViewModel mTranslateItem;

  protected LbTranslateViewModel mViewModel;

  protected ItemTranslateRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Group groupLeft, Group groupRight, LottieAnimationView animLeft,
      LottieAnimationView animRight, ImageView avatarLeft, ImageView avatarRight,
      LinearLayoutCompat contentLayout, View spacer, AppCompatTextView timeText,
      AppCompatTextView durationText, AppCompatTextView statusText, AppCompatTextView copyText,
      ConstraintLayout rootLayout, TextView contentText, TextView contentTextSecondary,
      TextView secondaryText, TextView tertiaryText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.animLeft = animLeft;
    this.animRight = animRight;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.timeText = timeText;
    this.durationText = durationText;
    this.statusText = statusText;
    this.copyText = copyText;
    this.contentText = contentText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Nullable
  public TranslateItemViewModel getTranslateItem() {
    return mTranslateItem;
  }

  /**
   * Implemented by the concrete subclass, which decides how the new value is stored and when the
   * row is rebound; the same holds for setViewModel.
   */
  public abstract void setTranslateItem(@Nullable TranslateItemViewModel translateItem);

  @Nullable
  public LbTranslateViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LbTranslateViewModel viewModel);

  @NonNull
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the binding component set through DataBindingUtil.setDefaultComponent, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_translate_right under root, attaching only when attachToRoot
    // is true, and returns the binding created for that layout; the cast requires that binding to
    // extend this class.
    return (ItemTranslateRightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_translate_right, root, attachToRoot, component);
  }
}
