/*
 * Gives the user-center row a typed data-binding base. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which builds the binding for this layout, and the constructor
 * keeps the icon, title and email views. A subclass stores the view model through setViewModel,
 * and getViewModel reads it back.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.adapter.MineViewModel;
import com.lordatia.audiototext.R;

/**
 * Data-binding base for item_usercenter. Subclasses supply setViewModel.
 */
public abstract class ItemUsercenterBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView titleText;

  /**
   * This class never assigns mViewModel itself.
   */
  protected MineViewModel mViewModel;

  public final TextView emailText;

  /**
   * arrow must be passed but is not kept, so only icon, titleText and emailText can be reached
   * from this class.
   */
  protected ItemUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView icon, TextView titleText, TextView emailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.emailText = emailText;
  }

  /**
   * root and attachToRoot follow LayoutInflater semantics: with true the view is added to root,
   * and with false root only supplies LayoutParams.
   */
  public static ItemUsercenterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUsercenterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The explicit type argument types inflateInternal's result as this class, so the layout's
    // binding must extend it.
    return ViewDataBinding.<ItemUsercenterBinding>inflateInternal(inflater, R.layout.item_usercenter, root, attachToRoot, bindingComponent);
  }

  @Nullable
  public MineViewModel getViewModel() {
    // Returns null until a subclass's setViewModel has stored a value.
    return mViewModel;
  }

  public abstract void setViewModel(MineViewModel viewModel);
}
