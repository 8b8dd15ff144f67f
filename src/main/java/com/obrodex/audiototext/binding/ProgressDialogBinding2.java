/*
 * Binds a progress dialog layout to typed fields for its content text and progress number text.
 * inflate creates the layout and calls bind, which casts the root, looks up three required
 * children and throws a NullPointerException naming the first missing one.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ProgressDialogBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView progressText;

  /**
   * The looked-up progressNumber view is stored as progressText; dialogProgress and layoutProgress
   * are required but not kept.
   */
  private ProgressDialogBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogProgress, @NonNull LinearLayout layoutProgress,
      @NonNull TextView contentText, @NonNull TextView progressNumber) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.progressText = progressNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding2 bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout dialogProgress = (RelativeLayout) rootView;

      id = R.id.layout_progress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_progress_num;
      TextView progressNumber = rootView.findViewById(id);
      if (progressNumber == null) {
        break missingId;
      }

      // dialogProgress is passed twice, once as the root that getRoot returns.
      return new ProgressDialogBinding2(dialogProgress, dialogProgress, layoutProgress,
          contentText, progressNumber);
    }
    // Reached only after a break, with id holding the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
