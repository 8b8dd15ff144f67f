/*
 * Gives typed access to a progress dialog layout: a RelativeLayout root holding a LinearLayout and
 * two TextViews, one for content and one for a progress number. The one-argument inflate calls the
 * three-argument form with no parent. That form inflates the layout and passes it to bind. bind
 * checks each child by ID and returns the binding, or throws an error naming the first ID it could
 * not find.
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

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgressNum;

  /**
   * rootView and rootLayout arrive as the same view, because bind passes its cast root for both.
   */
  private ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout layoutProgress,
      @NonNull TextView tvContent, @NonNull TextView tvProgressNum) {
    this.rootView = rootView;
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
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params, and the attach branch is
    // skipped, so a null parent is allowed on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent, so bind receives the
    // layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_progress_b, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when all three children are present.
      RelativeLayout root = (RelativeLayout) rootView;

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

      return new ProgressDialogBinding(root, root, layoutProgress, tvContent,
          tvProgressNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
