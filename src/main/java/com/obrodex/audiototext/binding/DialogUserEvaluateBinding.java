package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

/**
 * Data-binding base for the dialog_user_evaluate layout. The three text views are final, so they
 * are fixed when the binding is built.
 */
public abstract class DialogUserEvaluateBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView contentText;

  public final TextView actionText;

  protected DialogUserEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView contentText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
    this.actionText = actionText;
  }

  /**
   * Inflates with no parent and the default binding component, so the caller must attach the
   * returned root.
   */
  public static DialogUserEvaluateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserEvaluateBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<DialogUserEvaluateBinding>inflateInternal(inflater, R.layout.dialog_user_evaluate, null, false, bindingComponent);
  }
}
