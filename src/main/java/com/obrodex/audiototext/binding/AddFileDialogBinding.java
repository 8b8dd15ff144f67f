/*
 * Builds a typed holder for the add-file dialog's views. inflate creates the layout unattached,
 * optionally adds it to the parent, and passes the root to bind. bind looks up each required child
 * by id and then either constructs the holder or throws, naming the first id that was not found.
 * The holder only keeps references, and getRoot returns the inflated root.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.obrodex.audiototext.weight.edittext.LbMaxLengthEditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatia.audiototext.R;

/** View binding of dialog_add_file: the add-file dialog: name input, clear button, warning and the
 * two buttons. */
public final class AddFileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LbMaxLengthEditText editText;

  @NonNull
  public final TextView warningText;

  private AddFileDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear, @NonNull
      TextView btnLeft, @NonNull TextView btnRight, @NonNull LbMaxLengthEditText editText, @NonNull TextView
      warningText) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.editText = editText;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFileDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // Inflates with attach false and adds the view itself, so bind always receives the layout root
    // rather than the parent. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFileDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any failed lookup breaks out to the throw below. Only the path where all five views are
    // found returns.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.edit_text;
      LbMaxLengthEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and bind on any other view type throws
      // ClassCastException.
      return new AddFileDialogBinding((LinearLayout) rootView, btnClear, btnLeft, btnRight,
          editText, warningText);
    }
    // For example, a missing btn_right puts its full resource name, in the form
    // package:id/btn_right, into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
