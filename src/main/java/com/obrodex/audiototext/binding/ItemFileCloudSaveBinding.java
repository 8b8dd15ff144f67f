/*
 * Gives typed access to the views of the item_file_cloud_save layout. inflate creates the tree,
 * and bind checks seven required ids in a fixed order, returning a binding or throwing a
 * NullPointerException that names the first absent id. Only the root, the download button and
 * three text views are kept.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemFileCloudSaveBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final ImageView btnDownload;

  public final TextView tvCreateTime;

  public final TextView tvFileName;

  public final TextView tvFileSize;

  private ItemFileCloudSaveBinding(RelativeLayout rootLayout, ImageView btnDownload,
      LinearLayout divide, RelativeLayout itemView, TextView tvCreateTime, TextView tvDuringTime,
      TextView tvFileName, TextView tvFileSize) {
    this.rootLayout = rootLayout;
    this.btnDownload = btnDownload;
    this.tvCreateTime = tvCreateTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static ItemFileCloudSaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added when attachToParent is true, so bind always sees the item's
    // own root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_file_cloud_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFileCloudSaveBinding bind(View rootView) {
    // Remembers the id of the view being looked up so a missing one can be reported.
    int id;
    // id is updated before each lookup, so after a break it names the missing view, and the ids
    // after it are never checked.
    missingId: {
      id = R.id.btn_download;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.divide;
      LinearLayout divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.item_view;
      RelativeLayout itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_during_time;
      TextView tvDuringTime = rootView.findViewById(id);
      if (tvDuringTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemFileCloudSaveBinding((RelativeLayout) rootView, btnDownload, divide, itemView,
          tvCreateTime, tvDuringTime, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
