/*
 * Data-binding base for an item layout with an image on each side of a title; it only stores the
 * three views handed over by the generated subclass and passes the rest to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemIconTextBinding2 extends ViewDataBinding {

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final TextView textTitle;

  protected ItemIconTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageStart, ImageView imageEnd, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.textTitle = textTitle;
  }

}
