/*
 * Declares the data-binding type for the dialog_user_evaluate layout and exposes its cancel,
 * confirm and close text views. Instances are obtained through ViewDataBinding.inflateInternal.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public abstract class DialogUserEvaluateBinding extends ViewDataBinding {
  public final TextView cancelView;

  public final TextView confirmView;

  public final TextView closeView;

  protected DialogUserEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelView, TextView confirmView, TextView closeView) {
    // The binding component, root and local field count go to ViewDataBinding unchanged before the
    // view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.closeView = closeView;
  }

  public static DialogUserEvaluateBinding inflate(LayoutInflater inflater) {
    // Uses the process-wide default binding component, which stays null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserEvaluateBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to its
    // dialog or window.
    return ViewDataBinding.<DialogUserEvaluateBinding>inflateInternal(inflater, R.layout.dialog_user_evaluate, null, false, bindingComponent);
  }
}
