package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.ui.widget.PickTopView;
import com.weigan.loopview.LoopView;

/**
 * Data-binding base for a three-column picker with a title, a hint and one PickTopView header per
 * column.
 */
public abstract class LoopPickerBindingBase extends ViewDataBinding {
  public final TextView titleText;

  public final TextView hintText;

  public final PickTopView pickFirTopView;

  public final PickTopView pickSecTopView;

  public final PickTopView pickThiTopView;

  /**
   * Each field is final and assigned once here, so later changes to the layout are not seen
   * through this binding.
   */
  protected LoopPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView hintText, LoopView pickerFirst, LoopView pickerSecond,
      LoopView pickerThird, PickTopView pickFirTopView, PickTopView pickSecTopView,
      PickTopView pickThiTopView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.hintText = hintText;
    this.pickFirTopView = pickFirTopView;
    this.pickSecTopView = pickSecTopView;
    this.pickThiTopView = pickThiTopView;
  }
}
