/*
 * Declares the typed view fields of the select-video row on top of the data binding runtime.
 * Instances come from inflate, which asks ViewDataBinding.inflateInternal to build the binding
 * class registered for item_select_video. The concrete subclass passes the real views to the
 * protected constructor. Each field is final and set once there.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public abstract class ItemSelectVideoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileNameSample;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass will register with the
   * runtime. tvDate is part of the parameter list but is stored in no field, so callers cannot
   * reach it through this type.
   */
  protected ItemSelectVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView ivIcon, @NonNull CheckBox checkbox, @NonNull ImageView ivThumbnail,
      @NonNull View divider, @NonNull FrameLayout flContainer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout itemLayout,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvFileNameSample,
      @NonNull TextView tvSize, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.checkbox = checkbox;
    this.ivThumbnail = ivThumbnail;
    this.divider = divider;
    this.flContainer = flContainer;
    this.progressBar = progressBar;
    this.itemLayout = itemLayout;
    this.tvDuration = tvDuration;
    this.tvFileNameSample = tvFileNameSample;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the process-wide default DataBindingComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal handles attachToParent itself. The cast throws ClassCastException if the
    // binding created for the layout does not extend this type.
    return (ItemSelectVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_video, parent, attachToParent, component);
  }
}
