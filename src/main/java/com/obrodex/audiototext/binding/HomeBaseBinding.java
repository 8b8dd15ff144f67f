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
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final ConstraintLayout bottomBarLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView priceText;

  // Views passed in but not stored here are kept only by the layout itself.
  protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LbHomeBanner banner, ConstraintLayout centerLayout,
      LinearLayout bottomLayout, ConstraintLayout topLayout, ConstraintLayout bottomBarLayout,
      ConstraintLayout recordLayout, LinearLayout listLayout, FrameLayout bannerContainer,
      FrameLayout adContainer, ImageView icon, FrameLayout fragmentContainer,
      ShadowLayout shadowLayout, RelativeLayout extraRelativeLayout, RelativeLayout leftLayout,
      RelativeLayout rightLayout, RecyclerView recyclerView, TextView actionText,
      TextView subtitleText, TextView titleText, TextView tipText, TextView firstExtraText,
      TextView secondExtraText, TextView thirdExtraText, TextView timeText,
      TextView fourthExtraText, TextView fifthExtraText, TextView sixthExtraText,
      TextView seventhExtraText, TextView eighthExtraText, TextView ninthExtraText,
      TextView priceText, TextView tenthExtraText, TextView eleventhExtraText,
      TextView twelfthExtraText, TextView thirteenthExtraText,
      LinearLayout firstExtraLinearLayout, LinearLayout secondExtraLinearLayout) {
    // The base class takes the binding component, the root view and the count of locally observed
    // fields before any view field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter order differs from the field order: bottomLayout comes before topLayout, and
    // recordLayout before listLayout. Subclasses must pass arguments in the order of this
    // signature, not in the order the fields are declared.
    this.banner = banner;
    this.centerLayout = centerLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomBarLayout = bottomBarLayout;
    this.icon = icon;
    this.bannerContainer = bannerContainer;
    this.adContainer = adContainer;
    this.listLayout = listLayout;
    this.fragmentContainer = fragmentContainer;
    this.recordLayout = recordLayout;
    this.recyclerView = recyclerView;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.tipText = tipText;
    // timeText and priceText sit between unstored text views in the parameter list. Shifting one
    // argument by a position would store the wrong view here.
    this.timeText = timeText;
    this.priceText = priceText;
  }
}
