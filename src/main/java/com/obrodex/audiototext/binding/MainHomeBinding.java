/*
 * Declares typed fields for the views of a screen layout, for Android data binding. The views are
 * named for a banner, pay buttons, price and countdown texts, tips areas and a list. The class is
 * abstract: a subclass calls the constructor with the layout's views in a fixed positional order,
 * and the constructor copies the views it exposes into public final fields. It declares no binding
 * variables and no methods of its own, so callers only read these fields.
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

public abstract class MainHomeBinding extends ViewDataBinding {
  @NonNull
  public final LbHomeBanner banner;

  @NonNull
  public final ConstraintLayout btnOpen;

  @NonNull
  public final LinearLayout btnPayAli;

  @NonNull
  public final ConstraintLayout btnPayMonth;

  @NonNull
  public final ConstraintLayout btnPaySelectPerpetual;

  @NonNull
  public final ConstraintLayout btnPaySelectYear;

  @NonNull
  public final LinearLayout btnPayWx;

  @NonNull
  public final FrameLayout dividerTipsComment;

  @NonNull
  public final FrameLayout dividerTipsVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final RelativeLayout lyTipsComment;

  @NonNull
  public final RelativeLayout lyTipsVip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnPayText;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountDownDiscountPrice;

  @NonNull
  public final TextView tvEveryDayPrive;

  @NonNull
  public final TextView tvMonthOriginalPrice;

  @NonNull
  public final TextView tvPerpetualOriginalPrice;

  @NonNull
  public final TextView tvYearOriginalPrice;

  @NonNull
  public final TextView tvYearThemeTitle;

  protected MainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LbHomeBanner banner, ConstraintLayout btnOpen,
      LinearLayout btnPayAli, ConstraintLayout btnPayMonth,
      ConstraintLayout btnPaySelectPerpetual, ConstraintLayout btnPaySelectYear,
      LinearLayout btnPayWx, FrameLayout dividerTipsComment, FrameLayout dividerTipsVip,
      ImageView ivBack, FrameLayout layout1, ShadowLayout shadowLayout,
      RelativeLayout firstRelativeLayout, RelativeLayout lyTipsComment,
      RelativeLayout lyTipsVip, RecyclerView recyclerView, TextView firstTextView,
      TextView tvBtnPayText, TextView tvCountDown, TextView tvCountDownDiscountPrice,
      TextView tvEveryDayPrive, TextView tvMonthOriginalPrice, TextView seventhTextView,
      TextView eighthTextView, TextView ninthTextView, TextView tvPerpetualOriginalPrice,
      TextView eleventhTextView, TextView twelfthTextView, TextView thirteenthTextView,
      TextView fourteenthTextView, TextView fifteenthTextView, TextView sixteenthTextView,
      TextView tvYearOriginalPrice, TextView eighteenthTextView, TextView nineteenthTextView,
      TextView tvYearThemeTitle, TextView twentyFirstTextView,
      ConstraintLayout fifthConstraintLayout, LinearLayout thirdLinearLayout) {
    // Java requires this call to come first; the binding component, root and local field count go
    // to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned once here, so a binding cannot be pointed at another view
    // later. Swapping in a different view means building a new binding.
    this.banner = banner;
    this.btnOpen = btnOpen;
    this.btnPayAli = btnPayAli;
    this.btnPayMonth = btnPayMonth;
    this.btnPaySelectPerpetual = btnPaySelectPerpetual;
    this.btnPaySelectYear = btnPaySelectYear;
    this.btnPayWx = btnPayWx;
    this.dividerTipsComment = dividerTipsComment;
    this.dividerTipsVip = dividerTipsVip;
    this.ivBack = ivBack;
    this.layout1 = layout1;
    this.lyTipsComment = lyTipsComment;
    this.lyTipsVip = lyTipsVip;
    this.recyclerView = recyclerView;
    this.tvBtnPayText = tvBtnPayText;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDiscountPrice = tvCountDownDiscountPrice;
    this.tvEveryDayPrive = tvEveryDayPrive;
    this.tvMonthOriginalPrice = tvMonthOriginalPrice;
    this.tvPerpetualOriginalPrice = tvPerpetualOriginalPrice;
    this.tvYearOriginalPrice = tvYearOriginalPrice;
    this.tvYearThemeTitle = tvYearThemeTitle;
  }

}
