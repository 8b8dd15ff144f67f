/*
 * Declares an abstract data-binding class that keeps public final references to twenty views of
 * one layout. These include a banner, several ConstraintLayout and LinearLayout views, two
 * RelativeLayout rows with two FrameLayout views, text views, a fragment container and a
 * RecyclerView. It has no inflate or bind methods, so a concrete subclass must find the views and
 * pass them all to the protected constructor. That constructor hands the binding component, root
 * and local field count to ViewDataBinding and copies the chosen views into fields, ignoring the
 * rest.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;

public abstract class HomeBaseBinding extends ViewDataBinding {

  @NonNull
  public final LbHomeBanner banner;

  @NonNull
  public final ConstraintLayout btnOpen;

  @NonNull
  public final ConstraintLayout btnPayMonth;

  @NonNull
  public final LinearLayout btnPayAli;

  @NonNull
  public final RelativeLayout lyTipsComment;

  @NonNull
  public final RelativeLayout lyTipsVip;

  @NonNull
  public final ConstraintLayout btnPaySelectPerpetual;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout dividerTipsComment;

  @NonNull
  public final FrameLayout dividerTipsVip;

  @NonNull
  public final LinearLayout btnPayWx;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout btnPaySelectYear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnPayText;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvEveryDayPrive;

  @NonNull
  public final TextView tvMonthOriginalPrice;

  @NonNull
  public final TextView tvPerpetualOriginalPrice;

  @NonNull
  public final TextView tvYearOriginalPrice;

  // Views passed in but not stored here are kept only by the layout itself.
  protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LbHomeBanner banner, ConstraintLayout btnOpen,
      LinearLayout btnPayAli, ConstraintLayout btnPayMonth, ConstraintLayout btnPaySelectPerpetual,
      ConstraintLayout btnPaySelectYear, LinearLayout btnPayWx, FrameLayout dividerTipsComment,
      FrameLayout dividerTipsVip, ImageView ivBack, FrameLayout fragmentContainer,
      ShadowLayout shadowLayout, RelativeLayout extraRelativeLayout, RelativeLayout lyTipsComment,
      RelativeLayout lyTipsVip, RecyclerView recyclerView, TextView tvBtnPayText,
      TextView tvCountDown, TextView tvEveryDayPrive, TextView tvMonthOriginalPrice, TextView firstExtraText,
      TextView secondExtraText, TextView thirdExtraText, TextView tvPerpetualOriginalPrice,
      TextView fourthExtraText, TextView fifthExtraText, TextView sixthExtraText,
      TextView seventhExtraText, TextView eighthExtraText, TextView ninthExtraText,
      TextView tvYearOriginalPrice, TextView tenthExtraText, TextView eleventhExtraText,
      TextView twelfthExtraText, TextView thirteenthExtraText,
      LinearLayout firstExtraLinearLayout, LinearLayout secondExtraLinearLayout) {
    // The superclass call must come first; its three arguments go to ViewDataBinding unchanged and
    // are not kept in this class's own fields.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter order differs from the field order: btnPayAli comes before btnPayMonth, and
    // btnPaySelectYear before btnPayWx. Subclasses must pass arguments in the order of this
    // signature, not in the order the fields are declared.
    this.banner = banner;
    // Every field is final, so this constructor is the only place it can be set, and each of the
    // twenty must be assigned exactly once here for the class to compile.
    this.btnOpen = btnOpen;
    this.btnPayMonth = btnPayMonth;
    this.btnPayAli = btnPayAli;
    // extraRelativeLayout, just before lyTipsComment in the parameter list, has the same type, so
    // an argument passed one slot early would still compile yet store the wrong layout.
    this.lyTipsComment = lyTipsComment;
    this.lyTipsVip = lyTipsVip;
    this.btnPaySelectPerpetual = btnPaySelectPerpetual;
    this.ivBack = ivBack;
    this.dividerTipsComment = dividerTipsComment;
    this.dividerTipsVip = dividerTipsVip;
    this.btnPayWx = btnPayWx;
    this.fragmentContainer = fragmentContainer;
    this.btnPaySelectYear = btnPaySelectYear;
    this.recyclerView = recyclerView;
    // tvBtnPayText through tvMonthOriginalPrice are four consecutive parameters, stored in that
    // order before the run of unstored extra text views begins.
    this.tvBtnPayText = tvBtnPayText;
    this.tvCountDown = tvCountDown;
    this.tvEveryDayPrive = tvEveryDayPrive;
    this.tvMonthOriginalPrice = tvMonthOriginalPrice;
    // tvPerpetualOriginalPrice and tvYearOriginalPrice sit between unstored text views in the parameter list. Shifting one
    // argument by a position would store the wrong view here.
    this.tvPerpetualOriginalPrice = tvPerpetualOriginalPrice;
    this.tvYearOriginalPrice = tvYearOriginalPrice;
  }
}
