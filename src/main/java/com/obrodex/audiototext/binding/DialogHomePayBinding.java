/*
 * Holds typed references to the views of the dialog_home_pay data-binding layout: an icon, a
 * content container, two payment option rows and four text views. The class is abstract, so
 * callers get instances from inflate rather than by construction. inflate passes the layout ID to
 * ViewDataBinding.inflateInternal, which builds the view tree with no parent and returns the
 * binding for it.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public abstract class DialogHomePayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout btnPayAli;

  @NonNull
  public final LinearLayout btnPayWx;

  @NonNull
  public final AppCompatTextView tvH;

  @NonNull
  public final AppCompatTextView tvM;

  @NonNull
  public final AppCompatTextView tvMs;

  @NonNull
  public final AppCompatTextView tvS;

  /**
   * Only subclasses call this. The base ViewDataBinding receives the binding component, the root
   * and the count of observed local fields, and then the eight exposed views are kept as final
   * fields.
   */
  protected DialogHomePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout btnPayAli,
      @NonNull LinearLayout btnPayWx, @NonNull ConstraintLayout layoutMenu,
      @NonNull ImageView main, @NonNull AppCompatImageView mImgArrow, @NonNull ConstraintLayout root,
      @NonNull LinearLayout suspensionLayout, @NonNull AppCompatTextView tvH,
      @NonNull AppCompatTextView tvM, @NonNull AppCompatTextView tvMs,
      @NonNull AppCompatTextView tvS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.btnPayAli = btnPayAli;
    this.btnPayWx = btnPayWx;
    this.tvH = tvH;
    this.tvM = tvM;
    this.tvMs = tvMs;
    this.tvS = tvS;
  }

  /**
   * Delegates to the two-argument form, using whatever default component DataBindingUtil currently
   * holds.
   */
  @NonNull
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with a null parent and attachToParent false, so the root starts detached and gets
    // no parent layout params; the caller must add it to a window or container.
    return ViewDataBinding.<DialogHomePayBinding>inflateInternal(inflater, R.layout.dialog_home_pay, null, false, component);
  }
}
