/*
 * Abstract data-binding holder for a layout of two text views, exposed as firstText and
 * secondText. A subclass supplies the found views, and ViewDataBinding keeps the binding
 * bookkeeping.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogTextPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  protected DialogTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
