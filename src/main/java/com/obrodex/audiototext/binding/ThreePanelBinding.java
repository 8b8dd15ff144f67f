package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of view_ocr_toogle_button: two option panels, the info view they sit on and the
 * toggle that slides behind the selected one. A subclass supplies the views, which stay fixed once
 * constructed.
 */
public abstract class ThreePanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout viewInfo;

  @NonNull
  public final View viewToggle;

  protected ThreePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout viewInfo,
      View viewToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.viewInfo = viewInfo;
    this.viewToggle = viewToggle;
  }
}
