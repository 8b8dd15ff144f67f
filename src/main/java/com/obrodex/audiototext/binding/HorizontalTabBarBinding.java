/*
 * Declares the abstract data-binding base for a tab bar holding a title, left and right texts, and
 * a horizontal scroll view with a LinearLayout container. Subclasses supply the found views and
 * pass the binding component, root and observed-field count on to ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HorizontalTabBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  protected HorizontalTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftText, TextView rightText, HorizontalScrollView scrollView,
      LinearLayout container, TextView titleText) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftText = leftText;
    this.rightText = rightText;
    this.scrollView = scrollView;
    this.container = container;
    this.titleText = titleText;
  }
}
