/*
 * Binds a view whose root is a ConstraintLayout containing an edit_text view, and exposes that
 * root both through getRoot and as container. Only bind is offered, so the caller must inflate the
 * layout first.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private EditTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit_text view must exist for binding to succeed, yet only the root is kept. If it is
      // missing, bind throws with its resource name.
      id = R.id.edit_text;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new EditTextBinding((ConstraintLayout) rootView, editText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
