/*
 * Declares a data-binding base for a layout holding an OcrToggleButton, a hint TextView and a
 * CheckBox. A concrete subclass passes these views, along with the binding component, root and
 * field count, to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.v120.view.OcrToggleButton;

public abstract class OcrToggleBinding extends ViewDataBinding {
  public final OcrToggleButton toggleButton;

  public final TextView hintText;

  public final CheckBox checkBox;

  protected OcrToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OcrToggleButton toggleButton, TextView hintText, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleButton = toggleButton;
    this.hintText = hintText;
    this.checkBox = checkBox;
  }
}
