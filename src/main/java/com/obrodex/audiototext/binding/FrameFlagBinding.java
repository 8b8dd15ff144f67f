/*
 * Declares the typed view fields and the view-model slot for a data-bound frame flag layout. A
 * subclass supplies setViewModel and decides how the model is applied to the views.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModel;

public abstract class FrameFlagBinding extends ViewDataBinding {
  @NonNull
  public final View actionView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the model that getViewModel returns; it stays null until something assigns it.
   */
  protected LbFrameFlagViewModel mViewModel;

  /**
   * The three leading arguments go straight to ViewDataBinding. Only five of the passed views are
   * stored as fields; the guidelines, layout, image and extra text views are accepted without
   * being kept.
   */
  protected FrameFlagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView tvAction, @NonNull ConstraintLayout layout, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView imageView,
      @NonNull View actionView, @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull View divider, @NonNull TextView tvTitle, @NonNull TextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public LbFrameFlagViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LbFrameFlagViewModel viewModel);
}
