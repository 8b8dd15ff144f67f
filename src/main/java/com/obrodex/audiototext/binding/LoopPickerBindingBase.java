package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.ui.widget.PickTopView;
import com.weigan.loopview.LoopView;

/**
 * Data-binding base for a three-column picker with cancel and confirm buttons and one PickTopView
 * header per column (language, language type, record mode).
 */
public abstract class LoopPickerBindingBase extends ViewDataBinding {
  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final PickTopView binding2;

  public final PickTopView adapter;

  public final PickTopView fileItems;

  /**
   * Each field is final and assigned once here, so later changes to the layout are not seen
   * through this binding.
   */
  protected LoopPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirm, LoopView pickerFirst, LoopView pickerSecond,
      LoopView pickerThird, PickTopView binding2, PickTopView adapter,
      PickTopView fileItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.binding2 = binding2;
    this.adapter = adapter;
    this.fileItems = fileItems;
  }
}
