/*
 * Binds the import-progress dialog layout and exposes the cancel button, the loading image and the
 * content text under a ConstraintLayout root. inflate inflates R.layout.dialog_progress_import and
 * hands the root to bind, which checks four child ids before constructing the object.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class ProgressImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvContent;

  private ProgressImportBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView btnCancel, @NonNull RelativeLayout centerLayout,
      @NonNull ImageView ivLoading, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivLoading = ivLoading;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_progress_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressImportBinding bind(@NonNull View rootView) {
    // The cast runs before any id lookup, so a root of the wrong type fails with
    // ClassCastException rather than with a missing-id error. After it, rootLayout and rootView
    // are the same object.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // Records the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The first absent id stops the block. For example, a missing center_layout leaves id at that
    // value, so iv_loading and tv_content are skipped and the message names center_layout.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.center_layout;
      RelativeLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ProgressImportBinding((ConstraintLayout) rootView, rootLayout, btnCancel, centerLayout, ivLoading,
          tvContent);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
