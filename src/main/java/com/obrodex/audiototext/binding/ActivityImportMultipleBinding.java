/*
 * Declares the data-binding base for the multi-file import screen: it holds the screen's button,
 * separator, list and hint views, plus the LbImportMultipleViewModel the layout is bound to. The
 * subclass supplies setViewModel, while getViewModel reads back the protected field.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel;

public abstract class ActivityImportMultipleBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHint;

  /**
   * Null until a subclass stores one through setViewModel, so getViewModel may return null.
   */
  protected LbImportMultipleViewModel viewModel;

  protected ActivityImportMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, View separator, Guideline guidelineStart, Guideline guidelineEnd,
      RecyclerView recyclerView, TextView tvHint) {
    // The local field count tells ViewDataBinding how many observable sources the layout's
    // expressions track.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.separator = separator;
    this.recyclerView = recyclerView;
    this.tvHint = tvHint;
  }

  @Nullable
  public LbImportMultipleViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable LbImportMultipleViewModel viewModel);
}
