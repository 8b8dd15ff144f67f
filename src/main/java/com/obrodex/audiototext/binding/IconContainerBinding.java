/*
 * Abstract data-binding holder exposing a linear container as viewParent and an image view as
 * imagePay. A subclass passes the found views in, and ViewDataBinding handles the binding state.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout viewParent;

  @NonNull
  public final ImageView imagePay;

  /**
   * Takes imagePay before viewParent, the reverse of the field declaration order.
   */
  protected IconContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePay, LinearLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePay = imagePay;
    this.viewParent = viewParent;
  }
}
