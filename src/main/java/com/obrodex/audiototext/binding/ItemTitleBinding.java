/*
 * Data-binding base for an item layout made of an icon and a label; the constructor forwards the
 * binding component, root and local field count to ViewDataBinding and keeps the two views.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textLabel;

  protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, TextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textLabel = textLabel;
  }
}
