/*
 * Holds the views of one row of the multiple import layout for data binding, along with two
 * bindable objects: an LbImportMultipleViewModel and an ImportItemViewModel used as the item
 * handler. A concrete subclass receives the views through the protected constructor and implements
 * both setters, and the getters return whatever it stored. The inflate overloads take a parent and
 * an attach flag and create the subclass through ViewDataBinding.inflateInternal.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.file.activity.importMultiple.ImportItemViewModel;
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel;
import com.lordatia.audiototext.R;

public abstract class ItemMultipleSelectBinding extends ViewDataBinding {

  @Bindable
  protected LbImportMultipleViewModel viewModel;

  @Bindable
  protected ImportItemViewModel itemHandler;
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView timeText;

  /**
   * Views come by position. Several TextView parameters sit next to each other, so swapping two of
   * them compiles but silently exchanges the fields.
   */
  protected ItemMultipleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout linearLayout, Guideline guideline, CheckBox checkBox,
      ConstraintLayout container, SeekBar seekBar, TextView titleText, TextView subtitleText,
      TextView countText, TextView priceText, TextView descText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.checkBox = checkBox;
    this.container = container;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.priceText = priceText;
    this.descText = descText;
    this.timeText = timeText;
  }

  @Nullable
  public LbImportMultipleViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable LbImportMultipleViewModel viewModel);

  @Nullable
  public ImportItemViewModel getItemHandler() {
    return itemHandler;
  }

  public abstract void setItemHandler(@Nullable ImportItemViewModel itemHandler);

  @NonNull
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the row is not added to it.
    // When it is true, the row is added to root.
    return ViewDataBinding.<ItemMultipleSelectBinding>inflateInternal(inflater, R.layout.item_multiple_select, root, attachToRoot, component);
  }
}
