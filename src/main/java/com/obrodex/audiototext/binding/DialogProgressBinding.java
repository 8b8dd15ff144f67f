/*
 * Binds the dialog_progress_c layout, whose root is a RelativeLayout, to a cancel button, a
 * LinearLayout progress area and two text views. inflate builds the tree and hands the root to
 * bind. bind casts the root first, then checks each child ID in turn and throws a
 * NullPointerException naming the first one missing.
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

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgressNum;

  private DialogProgressBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull TextView btnCancel, @NonNull LinearLayout layoutProgress,
      @NonNull TextView tvContent, @NonNull TextView tvProgressNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.layoutProgress = layoutProgress;
    this.tvContent = tvContent;
    this.tvProgressNum = tvProgressNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent only provides layout parameters. The root is
    // added to that parent explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even if every child is present. The same reference later fills both RelativeLayout
    // constructor parameters.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    int id;
    // The labeled block exits on the first null lookup, with id still holding that view's ID for
    // the message after the block. For example, a missing tv_content leaves id at R.id.tv_content.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress_num;
      TextView tvProgressNum = rootView.findViewById(id);
      if (tvProgressNum == null) {
        break missingId;
      }

      return new DialogProgressBinding(rootLayout, rootLayout, btnCancel, layoutProgress,
          tvContent, tvProgressNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
