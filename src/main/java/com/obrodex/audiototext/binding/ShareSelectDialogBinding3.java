/*
 * Declares the typed view fields of a share dialog layout for Android data binding, with two
 * binding variables: a ShareToItemListener and a ShareSelectViewModel. Each variable has a
 * protected field, a getter that returns it and an abstract setter that a subclass implements. The
 * constructor maps several parameters onto fields with different names.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.weight.dialog.share.ShareSelectViewModel;
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener;

public abstract class ShareSelectDialogBinding3 extends ViewDataBinding {
  /**
   * Both variables stay null until a subclass setter assigns them, so either getter may return
   * null.
   */
  protected ShareToItemListener shareListener;

  protected ShareSelectViewModel viewModel;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final LinearLayoutCompat optionFirst;

  @NonNull
  public final LinearLayoutCompat optionFifth;

  @NonNull
  public final LinearLayoutCompat optionFourth;

  @NonNull
  public final LinearLayoutCompat optionSeventh;

  @NonNull
  public final LinearLayoutCompat optionSixth;

  @NonNull
  public final LinearLayoutCompat optionSecond;

  @NonNull
  public final LinearLayoutCompat optionThird;

  @NonNull
  public final View vDivider;

  /** The link entry and the SRT entry, which a dialog without a link hides. */
  @NonNull
  public final LinearLayoutCompat iconVipShareLink;

  @NonNull
  public final LinearLayoutCompat btnShareSrt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional and eight of them are LinearLayoutCompat, so swapped arguments still
   * compile but wire the wrong entries.
   */
  protected ShareSelectDialogBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, LinearLayoutCompat optionEleventh, LinearLayoutCompat optionFifth,
      LinearLayoutCompat optionFourth, LinearLayoutCompat optionNinth,
      LinearLayoutCompat optionSeventh, LinearLayoutCompat optionSixth,
      LinearLayoutCompat optionTenth, LinearLayoutCompat optionThird, View vDivider,
      Flow optionFlow, Flow optionFlow2, ImageView ivIcon, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    // Several fields come from differently named parameters: optionEleventh becomes optionFirst,
    // optionTenth becomes optionSecond, ivIcon becomes ivBadge and optionNinth becomes
    // iconVipShareLink.
    this.optionFirst = optionEleventh;
    this.optionFifth = optionFifth;
    this.optionFourth = optionFourth;
    this.optionSeventh = optionSeventh;
    this.optionSixth = optionSixth;
    this.optionSecond = optionTenth;
    this.optionThird = optionThird;
    this.vDivider = vDivider;
    this.ivBadge = ivIcon;
    this.iconVipShareLink = optionNinth;
    // The optionFourth argument is stored here as well, so btnShareSrt and optionFourth refer to
    // one view, and hiding or changing either affects both.
    this.btnShareSrt = optionFourth;
    this.tvTitle = tvTitle;
  }

  public abstract void setShareListener(@Nullable ShareToItemListener shareListener);

  @Nullable
  public ShareToItemListener getShareListener() {
    return shareListener;
  }

  @Nullable
  public ShareSelectViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);
}
