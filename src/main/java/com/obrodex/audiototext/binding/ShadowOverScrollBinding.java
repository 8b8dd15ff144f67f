/*
 * Declares a data-binding base class with no layout variables. A concrete subclass passes the
 * views to the protected constructor. The constructor keeps the back button, root
 * ConstraintLayout, top and bottom LinearLayouts and five text views as final fields that callers
 * use directly.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;

public abstract class ShadowOverScrollBinding extends ViewDataBinding {
  public final ImageButton backBtn;

  public final ConstraintLayout rootLayout;

  public final LinearLayout textBottom;

  public final TextView textContent;

  public final TextView textStatus;

  public final TextView textSubtitle;

  public final TextView textTime;

  public final TextView textTitle;

  public final LinearLayout textTop;

  /**
   * Many parameters share a type, so a subclass must match this parameter list exactly. Here
   * textBottom comes before textTop, which is the reverse of their field declaration order.
   */
  protected ShadowOverScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ConstraintLayout rootLayout, LinearLayout textBottom, LinearLayout textTop,
      ShadowLayout shadowLayout, LbOverScrollLayout overScrollLayout, TextView textContent,
      TextView textStatus, TextView textSubtitle, TextView textTime, TextView textTitle,
      TextView textHint, TextView textLabel, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.rootLayout = rootLayout;
    this.textBottom = textBottom;
    this.textTop = textTop;
    this.textContent = textContent;
    this.textStatus = textStatus;
    this.textSubtitle = textSubtitle;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }
}
