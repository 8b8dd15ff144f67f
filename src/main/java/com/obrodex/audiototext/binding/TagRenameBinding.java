/*
 * Binds the views of a rename dialog layout with plain view binding: an editable text field, two
 * text buttons, a clear icon and a warning text. inflate creates the layout and hands it to bind,
 * which resolves each required id in order and throws with the first missing view's resource name.
 * Otherwise the private constructor keeps the views as public final fields.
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

import com.obrodex.audiototext.weight.edittext.LbMaxLengthEditText;
import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class TagRenameBinding implements ViewBinding {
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
  public final TextView tvWarning;

  private TagRenameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClear,
      @NonNull TextView btnLeft, @NonNull TextView btnRight,
      @NonNull LbMaxLengthEditText editText, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.editText = editText;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static TagRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand when attachToParent is true, which throws at addView if parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_tag_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagRenameBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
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
      // The cast to LbMaxLengthEditText happens at this assignment, so a view with this id but of
      // another class throws ClassCastException rather than breaking out.
      LbMaxLengthEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even after every
      // lookup has passed.
      return new TagRenameBinding((RelativeLayout) rootView, btnClear, btnLeft, btnRight, editText,
          tvTitle, tvWarning);
    }
    // Reached only through a break, with id naming the first missing view. The message is "Missing
    // required view with ID: " followed by that view's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
