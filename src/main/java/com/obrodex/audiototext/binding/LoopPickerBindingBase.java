/*
 * Base data-binding type for a three-column picker layout. It exposes the cancel and confirm text
 * views and one PickTopView header per column as public final fields. The protected constructor
 * sets these fields once after forwarding the first three arguments to ViewDataBinding.
 */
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

  public final PickTopView pickTopViewLanguage;

  public final PickTopView pickTopViewLanguageType;

  public final PickTopView pickTopViewRecordMode;

  /**
   * Arguments arrive in this order: the buttons, then the three LoopView pickers, then the three
   * headers. The pickers and the headers each share one type, so swapping two of them compiles but
   * binds the wrong view to a field.
   */
  protected LoopPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirm, LoopView pickerFirst, LoopView pickerSecond,
      LoopView pickerThird, PickTopView pickTopViewLanguage, PickTopView pickTopViewLanguageType,
      PickTopView pickTopViewRecordMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.pickTopViewLanguage = pickTopViewLanguage;
    this.pickTopViewLanguageType = pickTopViewLanguageType;
    this.pickTopViewRecordMode = pickTopViewRecordMode;
  }
}
