/*
 * Declares an abstract data-binding type with no view fields; it only forwards its constructor
 * arguments to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DubbingAddBinding extends ViewDataBinding {
  protected DubbingAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
