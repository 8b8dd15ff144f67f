/*
 * Declares the typed views of the image-to-word screen for data binding and inflates
 * activity_image2word through ViewDataBinding. The constructor passes the binding component, the
 * root and the observed-field count to ViewDataBinding and keeps the overlay view and the title
 * bar binding; the concrete instance comes from inflateInternal.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public abstract class ActivityImage2wordBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;

  @NonNull
  public final TitleBarBinding titleBar;

  protected ActivityImage2wordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentContainer, LinearLayout fileActionsContainer,
      LinearLayout fileInfoContainer, TitleBarBinding titleBar, View overlayView,
      TextView translatedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayView = overlayView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityImage2wordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default binding component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImage2wordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return ViewDataBinding.<ActivityImage2wordBinding>inflateInternal(inflater, R.layout.activity_image2word, null, false, component);
  }
}
