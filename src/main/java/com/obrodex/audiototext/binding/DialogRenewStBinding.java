/*
 * Declares the abstract data-binding holder for the renewal dialog layout, keeping two checkboxes,
 * an update button, price labels, four AppCompatTextViews and a divider as public final fields.
 * Variable handling and binding work are left to subclasses. Instances are obtained through the
 * static inflate methods, which pass the layout ID and a binding component to
 * ViewDataBinding.inflateInternal.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public abstract class DialogRenewStBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox keepRenewAlipayCheckbox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView keepRenewUpdateBtn;

  @NonNull
  public final CheckBox keepRenewWechatCheckbox;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final AppCompatTextView tvH;

  @NonNull
  public final AppCompatTextView tvM;

  @NonNull
  public final AppCompatTextView tvMs;

  @NonNull
  public final AppCompatTextView tvS;

  @NonNull
  public final View divider;

  /**
   * Receives the layout's views as arguments but keeps only some as fields; titleText is filled
   * from the specificationText argument, and _localFieldCount is passed to ViewDataBinding as the
   * number of observable fields the binding tracks.
   */
  protected DialogRenewStBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headText, CheckBox keepRenewAlipayCheckbox, TextView specificationText,
      LinearLayout specificationLayout, TextView keepRenewUpdateBtn, CheckBox keepRenewWechatCheckbox,
      LinearLayout messageLayout, LinearLayout renewalLayout, TextView originPrice,
      TextView priceTag, TextView overdueText, AppCompatTextView tvH,
      AppCompatTextView tvM, AppCompatTextView tvMs, AppCompatTextView tvS,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keepRenewAlipayCheckbox = keepRenewAlipayCheckbox;
    this.titleText = specificationText;
    this.keepRenewUpdateBtn = keepRenewUpdateBtn;
    this.keepRenewWechatCheckbox = keepRenewWechatCheckbox;
    this.originPrice = originPrice;
    this.priceTag = priceTag;
    this.tvH = tvH;
    this.tvM = tvM;
    this.tvMs = tvMs;
    this.tvS = tvS;
    this.divider = divider;
  }

  @NonNull
  public static DialogRenewStBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with whatever default binding component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenewStBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates R.layout.dialog_renew_st with no parent and without attaching it, and returns the
    // binding instance the data-binding runtime creates for that layout.
    return ViewDataBinding.<DialogRenewStBinding>inflateInternal(inflater, R.layout.dialog_renew_st, null, false, component);
  }
}
