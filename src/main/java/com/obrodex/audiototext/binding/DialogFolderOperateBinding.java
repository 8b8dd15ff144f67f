/*
 * Wraps an inflated RelativeLayout root holding a title, a warning line, a length-limited edit
 * field with a clear icon, and left and right text buttons. bind resolves the six child views by
 * id in declaration order and constructs the binding only when all of them exist. Otherwise it
 * throws a NullPointerException naming the first absent id. The single-argument inflate delegates
 * with no parent, so the root is created without parent layout params.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.edittext.LbMaxLengthEditText;
import com.lordatia.audiototext.R;

public final class DialogFolderOperateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LbMaxLengthEditText editText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView warningText;

  private DialogFolderOperateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClear,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull LbMaxLengthEditText editText,
      @NonNull TextView titleText, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.editText = editText;
    this.titleText = titleText;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent LayoutInflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_folder_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderOperateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookup order decides which id the error names when several are absent: btn_clear is checked
    // first, so a layout lacking both btn_clear and tv_warning reports btn_clear.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.edit_text;
      LbMaxLengthEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      return new DialogFolderOperateBinding((RelativeLayout) rootView, btnClear, btnLeft, btnRight,
          editText, titleText, warningText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
