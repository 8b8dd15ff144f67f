/*
 * Declares the data-binding contract for the purchase screen: final, typed references to its views
 * plus a slot for a GooglePayViewModel. The class is abstract, and a concrete subclass implements
 * setViewModel. getViewModel only reads mViewModel back, so it returns whatever that subclass has
 * stored.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel;
import com.obrodex.audiototext.weight.banner.PayBanner;

public abstract class BuyVipBinding extends ViewDataBinding {
  @NonNull
  public final PayBanner banner;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView checkIcon;

  /**
   * Protected so the subclass can assign it. It stays null until that happens, and getViewModel
   * returns null until then.
   */
  protected GooglePayViewModel mViewModel;

  protected BuyVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PayBanner banner, ConstraintLayout contentLayout, TextView bannerTitle, TextView titleText,
      TextView titleText1, Button buyButton, LinearLayout buttonContainer,
      TextView originalPriceText, TextView discountText, TextView renewText, ImageView closeIcon,
      ImageView iconImage, AppCompatImageView checkIcon, AppCompatTextView benefitText1,
      AppCompatTextView benefitText2) {
    // Hands the binding component, root view and count of observed local fields to
    // ViewDataBinding, which sizes its observer bookkeeping from that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.buyButton = buyButton;
    this.buttonContainer = buttonContainer;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.renewText = renewText;
    this.closeIcon = closeIcon;
    this.iconImage = iconImage;
    this.checkIcon = checkIcon;
  }

  @Nullable
  public GooglePayViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so the subclass decides how assigning a model updates the views. getViewModel
   * returns the model only if the subclass stores it in mViewModel.
   */
  public abstract void setViewModel(@Nullable GooglePayViewModel viewModel);
}
