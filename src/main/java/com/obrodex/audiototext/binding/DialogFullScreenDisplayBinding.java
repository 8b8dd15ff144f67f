/*
 * Binds the full-screen display dialog layout, whose root is a RelativeLayout holding a compat
 * linear layout and a text view. Both inflate overloads end in bind, which checks the two child
 * ids in order and throws with the name of the first one that is missing.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class DialogFullScreenDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat displayLayout;

  /**
   * Same object as the root returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView;

  private DialogFullScreenDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat displayLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.displayLayout = displayLayout;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is attached to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_full_screen_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break jumps to the throw with id still naming the failed lookup. If text_view is missing,
    // id was set to it just before, so the message names text_view and not display_layout.
    missingId: {
      id = R.id.display_layout;
      LinearLayoutCompat displayLayout = rootView.findViewById(id);
      if (displayLayout == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged. A root that is not a RelativeLayout
      // throws ClassCastException at this cast instead of reaching the missing-id path.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new DialogFullScreenDisplayBinding((RelativeLayout) rootView, displayLayout,
          rootLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
