package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.main.activity.LbMainViewModel;
import com.obrodex.audiototext.weight.viewpager.LbIndexViewPager;
import com.lordatia.audiototext.ui.widget.StBottomNavigationBar;

/**
 * The implementing subclass wires the layout's expressions. Only the listed views are kept as
 * fields.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final StBottomNavigationBar bottomNavigationBar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final LbIndexViewPager indexViewPager;

  protected LbMainViewModel mViewModel;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, RelativeLayout relBottom, ImageView ivMiddle, ImageView ivRight,
      StBottomNavigationBar bottomNavigationBar, ConstraintLayout clContent,
      ConstraintLayout clFooter, LottieAnimationView lottieAnimation,
      LbIndexViewPager indexViewPager) {
    // _localFieldCount is the number of observable fields the superclass tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.bottomNavigationBar = bottomNavigationBar;
    this.clContent = clContent;
    this.clFooter = clFooter;
    this.lottieAnimation = lottieAnimation;
    this.indexViewPager = indexViewPager;
  }

  /**
   * Null is accepted and clears the view model used by the layout's expressions.
   */
  @Nullable
  public LbMainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LbMainViewModel viewModel);
}
