/*
 * Binds dialog_progress_ffmpeg, a dialog layout with a ConstraintLayout root holding a cancel
 * control, a ProgressBar and several TextViews for title, description and progress figures.
 * inflate inflates the layout detached, optionally adds it to a parent and passes the root to
 * bind. bind looks up six ids in a fixed order and throws a NullPointerException naming the first
 * one missing. The fields are set once and only exposed, so updating progress or text is done by
 * the caller through them.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

/**
 * 转换进度 Dialog
 */
public final class DialogProgressFfmpegBinding implements ViewBinding {
  /**
   * Returned by getRoot. The top element of dialog_progress_ffmpeg must be a ConstraintLayout or
   * the final cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from id tv_dec.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * Bound from id tv_progress_num.
   */
  @NonNull
  public final TextView progressNumText;

  @NonNull
  public final TextView titleText;

  /**
   * bind also passes the view for tv_progress_dec, so that id must exist in the layout for binding
   * to succeed.
   */
  private DialogProgressFfmpegBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ProgressBar progressBar,
      @NonNull TextView descriptionText, @NonNull TextView progressDecText,
      @NonNull TextView progressNumText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.descriptionText = descriptionText;
    this.progressNumText = progressNumText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the dialog root is returned, then attached by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress_ffmpeg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressFfmpegBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so the exception after a break names the view that was absent.
    missingId: {
      // The same id name btn_cancel is bound as a TextView here but as a RelativeLayout in the
      // audio format dialog.
      id = R.id.btn_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // Checked like the others even though it appears in no field; removing it from the layout
      // makes bind throw.
      id = R.id.tv_progress_dec;
      TextView progressDecText = rootView.findViewById(id);
      if (progressDecText == null) {
        break missingId;
      }

      id = R.id.tv_progress_num;
      TextView progressNumText = rootView.findViewById(id);
      if (progressNumText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast to ConstraintLayout is the last point of
      // failure.
      return new DialogProgressFfmpegBinding((ConstraintLayout) rootView, cancelButton,
          progressBar, descriptionText, progressDecText, progressNumText, titleText);
    }
    // Converts the id left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
