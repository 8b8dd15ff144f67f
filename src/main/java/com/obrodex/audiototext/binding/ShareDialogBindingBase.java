package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding the share dialog's three panels and its divider. A subclass supplies the
 * views, which stay fixed once constructed.
 */
public abstract class ShareDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final View dividerView;

  protected ShareDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.dividerView = dividerView;
  }
}
