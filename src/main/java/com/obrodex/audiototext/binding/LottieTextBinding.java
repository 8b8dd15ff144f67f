/*
 * Abstract data binding base that holds a title, a Lottie loading animation and a message text. A
 * concrete subclass passes those views by position to the constructor, which stores them.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView messageText;

  protected LottieTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LottieAnimationView loadingAnimation, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.loadingAnimation = loadingAnimation;
    this.messageText = messageText;
  }
}
