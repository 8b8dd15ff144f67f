/*
 * Holds the views of the user page for data binding, together with a bindable LbUserViewModel. A
 * concrete subclass receives the views through the protected constructor and implements the
 * abstract setters for the view model and the fragment. The static inflate methods create that
 * subclass through ViewDataBinding.inflateInternal, with either a chosen DataBindingComponent or
 * the default one. getViewModel only returns the field a subclass has set, so it stays null until
 * one does.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;
import com.lordatia.audiototext.ui.main.fragment.StUserFragment;

public abstract class FragmentStUserBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final AppCompatTextView nicknameText;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView vipText;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final ShapeableImageView headImage;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final ImageView userOpenVipLayout;

  @NonNull
  public final com.lordatia.audiototext.ui.widget.VipBenefitsView vipBenefitsView;

  @NonNull
  public final RelativeLayout vipLockBtnsView;

  @NonNull
  public final TextView copyLayout;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvMs;

  @NonNull
  public final LinearLayout starOpenVipLayout;

  @Bindable
  protected LbUserViewModel viewModel;

  /**
   * Takes 34 views by position. placeholderText, bannerLayout, walletArrowLayout and scrollLayout
   * are accepted but not stored, so 30 become fields. Reordering parameters silently swaps views
   * of the same type.
   */
  protected FragmentStUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingAnimation, TextView placeholderText, ImageView avatarImage,
      ImageView bgImage, ImageView settingsIcon, LinearLayout bannerLayout,
      LinearLayout walletArrowLayout, LinearLayout orderLayout, LinearLayout walletLayout,
      ConstraintLayout headerLayout, LbOverScrollLayout scrollLayout,
      RelativeLayout toolbarLayout, RecyclerView menuList, AppCompatTextView nicknameText,
      AppCompatTextView phoneText, AppCompatTextView vipText, AppCompatTextView balanceText,
      TextView levelText, TextView pointsText, TextView inviteText, TextView couponText,
      TextView signText, ShapeableImageView headImage, TextView followText, TextView fansText,
      ImageView userOpenVipLayout, com.lordatia.audiototext.ui.widget.VipBenefitsView vipBenefitsView, RelativeLayout vipLockBtnsView, TextView copyLayout, TextView tvH, TextView tvM, TextView tvS, TextView tvMs, LinearLayout starOpenVipLayout) {
    // Hands the binding component, root and observed field count to ViewDataBinding before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set once here. Because the fields are public, other classes read the
    // views directly through this binding.
    this.loadingAnimation = loadingAnimation;
    this.avatarImage = avatarImage;
    this.bgImage = bgImage;
    this.settingsIcon = settingsIcon;
    this.orderLayout = orderLayout;
    this.walletLayout = walletLayout;
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.menuList = menuList;
    this.nicknameText = nicknameText;
    this.phoneText = phoneText;
    this.vipText = vipText;
    this.balanceText = balanceText;
    this.levelText = levelText;
    this.pointsText = pointsText;
    this.inviteText = inviteText;
    this.couponText = couponText;
    this.signText = signText;
    this.headImage = headImage;
    this.followText = followText;
    this.fansText = fansText;
    this.userOpenVipLayout = userOpenVipLayout;
    this.vipBenefitsView = vipBenefitsView;
    this.vipLockBtnsView = vipLockBtnsView;
    this.copyLayout = copyLayout;
    this.tvH = tvH;
    this.tvM = tvM;
    this.tvS = tvS;
    this.tvMs = tvMs;
    this.starOpenVipLayout = starOpenVipLayout;
  }

  /**
   * Returns whatever a subclass last stored, or null before any assignment.
   */
  @Nullable
  public LbUserViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented by the concrete binding, which decides how the new model reaches the views.
   */
  public abstract void setViewModel(@Nullable LbUserViewModel viewModel);

  /**
   * No field or getter for the fragment exists here, so any stored reference lives in the
   * subclass.
   */
  public abstract void setFragment(@Nullable StUserFragment fragment);

  @NonNull
  public static FragmentStUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Unlike the other overloads, this one accepts a parent and an attach flag, and it uses the
    // default component.
    return ViewDataBinding.<FragmentStUserBinding>inflateInternal(inflater, R.layout.fragment_st_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<FragmentStUserBinding>inflateInternal(inflater, R.layout.fragment_st_user, null, false, component);
  }
}
