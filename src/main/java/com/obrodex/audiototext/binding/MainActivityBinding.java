/*
 * Declares the data-binding holder for the main screen, with its close, VIP, record and
 * second-home buttons, a bottom bar of four tabs, a pager, an animation view and footer layouts.
 * The concrete subclass passes every view into the constructor once, and the constructor stores
 * each one in a final field. Callers reach views through these public fields. The only mutable
 * state is the view model reference, which getViewModel reads back and which setViewModel in the
 * subclass handles.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.main.activity.LbMainViewModel;
import com.obrodex.audiototext.weight.viewpager.LbIndexViewPager;

/**
 * The implementing subclass wires the layout's expressions. Each view with an id in activity_main is
 * kept as a field named after its id.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnFloatVip;

  @NonNull
  public final ImageView btnFloatVipClose;

  @NonNull
  public final ImageView btnHomeSecond;

  @NonNull
  public final LinearLayout layoutBottomView;

  @NonNull
  public final ConstraintLayout llRp;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final LottieAnimationView viewAction;

  @NonNull
  public final LbIndexViewPager viewPager;

  @NonNull
  public final TextView tabHome;

  @NonNull
  public final TextView tabFile;

  @NonNull
  public final TextView tabTools;

  @NonNull
  public final TextView tabMine;

  @NonNull
  public final View tabDefault;

  @NonNull
  public final ImageView btnRecord;

  /**
   * Starts null, so getViewModel returns null until a subclass stores a model here; it is
   * protected so that subclass can write it.
   */
  protected LbMainViewModel mViewModel;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, RelativeLayout btnFloatVip, ImageView btnFloatVipClose, ImageView btnHomeSecond,
      LinearLayout layoutBottomView, ConstraintLayout llRp,
      ConstraintLayout clFooter, LottieAnimationView viewAction,
      LbIndexViewPager viewPager, TextView tabHome, TextView tabFile, TextView tabTools,
      TextView tabMine, View tabDefault, ImageView btnRecord) {
    // _localFieldCount tells ViewDataBinding how many observable local fields it must track for
    // this layout; _bindingComponent and _root are handed on as received.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnFloatVip = btnFloatVip;
    this.btnFloatVipClose = btnFloatVipClose;
    this.btnHomeSecond = btnHomeSecond;
    this.layoutBottomView = layoutBottomView;
    this.llRp = llRp;
    this.clFooter = clFooter;
    this.viewAction = viewAction;
    this.viewPager = viewPager;
    this.tabHome = tabHome;
    this.tabFile = tabFile;
    this.tabTools = tabTools;
    this.tabMine = tabMine;
    this.tabDefault = tabDefault;
    this.btnRecord = btnRecord;
  }

  @Nullable
  public LbMainViewModel getViewModel() {
    // Returns the stored reference directly, or null if no model has been set yet.
    return mViewModel;
  }

  /**
   * Each concrete subclass decides how a new model is stored and applied; null is allowed, as the
   * annotation states.
   */
  public abstract void setViewModel(@Nullable LbMainViewModel viewModel);
}
