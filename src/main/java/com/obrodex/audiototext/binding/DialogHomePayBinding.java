package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

/**
 * Data-binding holder for R.layout.dialog_home_pay. Instances come from
 * ViewDataBinding.inflateInternal, which builds the concrete class for that layout.
 */
public abstract class DialogHomePayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layCancel;

  @NonNull
  public final LinearLayout layPrice;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvBuy;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPrice;

  protected DialogHomePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imgClose, @NonNull ConstraintLayout layBody, @NonNull LinearLayout layCancel,
      @NonNull LinearLayout layPrice, @NonNull ConstraintLayout layoutMenu,
      @NonNull ImageView main, @NonNull AppCompatImageView mImgArrow, @NonNull ConstraintLayout root,
      @NonNull LinearLayout suspensionLayout, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvBuy, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.layBody = layBody;
    this.layCancel = layCancel;
    this.layPrice = layPrice;
    this.tv1 = tv1;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflated with no parent and never attached; the caller must add the root view itself.
    return ViewDataBinding.<DialogHomePayBinding>inflateInternal(inflater, R.layout.dialog_home_pay, null, false, component);
  }
}
