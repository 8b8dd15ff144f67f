/*
 * Declares the data-binding base for the main screen by extending the data binding library's
 * ViewDataBinding. It keeps one final reference for each view in the layout, including four tab
 * rows that each have an animation view and a label, a bottom bar and a custom view pager. It also
 * carries a view model slot. A concrete subclass passes all the views into the constructor and
 * implements setViewModel; this class only stores the views and returns the model.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.obrodex.audiototext.ui.main.activity.LbMainViewModel;
import com.obrodex.audiototext.weight.viewpager.LbIndexViewPager;

public abstract class ActivityMainBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnMenu;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final LottieAnimationView animTab1;

  @NonNull
  public final LottieAnimationView animTab2;

  @NonNull
  public final LottieAnimationView animTab3;

  @NonNull
  public final LottieAnimationView animTab4;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabRecord;

  @NonNull
  public final LinearLayout tabMine;

  @NonNull
  public final LinearLayout tabSetting;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvTab4;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LbIndexViewPager viewPager;

  /**
   * Protected so a subclass can write it. Nothing in this class assigns it, so it stays null until
   * subclass code stores a model.
   */
  protected LbMainViewModel viewModel;

  protected ActivityMainBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnMenu, RelativeLayout layoutContent, ImageView ivLogo, ImageButton btnAdd,
      ShadowLayout shadowLayout, LottieAnimationView animTab1, LottieAnimationView animTab2,
      LottieAnimationView animTab3, LottieAnimationView animTab4, LinearLayout tabHome,
      LinearLayout tabRecord, LinearLayout tabMine, LinearLayout tabSetting,
      ConstraintLayout bottomBar, TextView tvTab1, TextView tvTab2, TextView tvTab3,
      TextView tvTab4, RelativeLayout layoutRoot, LbIndexViewPager viewPager) {
    // The binding component, root and local field count go straight to ViewDataBinding; the
    // remaining arguments are only copied into the matching fields by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenu = btnMenu;
    this.layoutContent = layoutContent;
    this.ivLogo = ivLogo;
    this.btnAdd = btnAdd;
    this.shadowLayout = shadowLayout;
    this.animTab1 = animTab1;
    this.animTab2 = animTab2;
    this.animTab3 = animTab3;
    this.animTab4 = animTab4;
    this.tabHome = tabHome;
    this.tabRecord = tabRecord;
    this.tabMine = tabMine;
    this.tabSetting = tabSetting;
    this.bottomBar = bottomBar;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.layoutRoot = layoutRoot;
    this.viewPager = viewPager;
  }

  /**
   * Returns the field as it is, so callers must handle null before a view model has been set.
   */
  @Nullable
  public LbMainViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract, so each concrete subclass must supply it; getViewModel only reflects what that
   * implementation writes into viewModel.
   */
  public abstract void setViewModel(@Nullable LbMainViewModel viewModel);
}
