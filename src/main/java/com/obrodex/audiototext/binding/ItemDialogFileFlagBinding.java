/*
 * Declares the view fields and the two bindable variables of the file flag dialog item layout. The
 * views are a root ConstraintLayout, label, icon, detail and count views; the variables are an
 * LbFrameFlagViewModel and a FlagItemViewModel. Subclasses implement the variable setters, and the
 * getters return whatever those setters stored. The static inflate methods give the layout id to
 * the data binding library, which creates the concrete binding.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.FlagItemViewModel;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModel;
import com.lordatia.audiototext.R;

public abstract class ItemDialogFileFlagBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass setter and read by getViewModel; null until a view model is set.
   */
  protected LbFrameFlagViewModel viewModel;

  /**
   * Written by setItem in the subclass; null until an item is set.
   */
  protected FlagItemViewModel item;

  protected ItemDialogFileFlagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView labelText, ImageView flagIcon, ImageView rightArrow,
      TextView detailText, TextView countText) {
    // The local field count tells the base class how many observables a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.flagIcon = flagIcon;
    this.detailText = detailText;
    this.countText = countText;
  }

  @Nullable
  public LbFrameFlagViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable LbFrameFlagViewModel viewModel);

  @Nullable
  public FlagItemViewModel getItem() {
    return item;
  }

  public abstract void setItem(@Nullable FlagItemViewModel item);

  @NonNull
  public static ItemDialogFileFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogFileFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Binding adapters are looked up on the given component while item_dialog_file_flag is
    // inflated and bound.
    return ViewDataBinding.<ItemDialogFileFlagBinding>inflateInternal(inflater, R.layout.item_dialog_file_flag, root, attachToRoot, component);
  }
}
