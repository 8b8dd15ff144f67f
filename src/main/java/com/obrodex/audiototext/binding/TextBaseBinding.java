/*
 * Abstract data-binding base that exposes six text views, a LinearLayout named z1 and a delimiter
 * view; a subclass supplies these views through the protected constructor.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
  @NonNull
  public final View delimiter1;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final TextView tvText6;

  @NonNull
  public final LinearLayout z1;

  /**
   * The parameter order differs from the field order: delimiter1 comes last here but is assigned
   * first, so subclass calls must follow this signature, not the field list.
   */
  protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvText4, @NonNull TextView tvText5,
      @NonNull TextView tvText6, @NonNull LinearLayout z1, @NonNull View delimiter1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delimiter1 = delimiter1;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
    this.tvText6 = tvText6;
    this.z1 = z1;
  }
}
