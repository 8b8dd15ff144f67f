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

/**
 * Binding for dialog_renew_st. Only some of the views passed to the constructor are kept as
 * fields.
 */
public abstract class DialogRenewStBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  @NonNull
  public final AppCompatTextView thirdButton;

  @NonNull
  public final AppCompatTextView fourthButton;

  @NonNull
  public final View divider;

  protected DialogRenewStBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headText, CheckBox firstCheckBox, TextView specificationText,
      LinearLayout specificationLayout, TextView messageText, CheckBox secondCheckBox,
      LinearLayout messageLayout, LinearLayout renewalLayout, TextView confirmText,
      TextView cancelText, TextView overdueText, AppCompatTextView leftButton,
      AppCompatTextView rightButton, AppCompatTextView thirdButton, AppCompatTextView fourthButton,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    // titleText holds the view passed as specificationText. headText, overdueText and the three
    // LinearLayouts are not stored.
    this.titleText = specificationText;
    this.messageText = messageText;
    this.secondCheckBox = secondCheckBox;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.divider = divider;
  }

  @NonNull
  public static DialogRenewStBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenewStBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so layout_ attributes on the layout's root have
    // no parent to apply to.
    return ViewDataBinding.<DialogRenewStBinding>inflateInternal(inflater, R.layout.dialog_renew_st, null, false, component);
  }
}
