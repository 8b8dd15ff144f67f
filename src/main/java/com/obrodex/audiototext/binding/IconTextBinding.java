package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of adapter_user_tools: the tool's icon, its label and the arrow on the right.
 * AdapterUserToolsBinding supplies the views in this parameter order.
 */
public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView labelText;

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView rightIcon, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
  }
}
