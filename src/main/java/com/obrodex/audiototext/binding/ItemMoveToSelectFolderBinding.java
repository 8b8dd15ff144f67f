/*
 * Binds a folder-list row to typed view references. inflate builds the row from
 * item_move_to_select_folder and hands its root to bind. bind looks up the folder icon,
 * create-time and file-name views by ID, and throws with the resource name of the first one it
 * cannot find. Only the root and the two text views are kept for callers; the icon is checked for
 * but stored in no field.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemMoveToSelectFolderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView createTime;

  public final TextView fileName;

  private ItemMoveToSelectFolderBinding(LinearLayout rootView, ImageView imgIcon,
      TextView createTime, TextView fileName) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.fileName = fileName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMoveToSelectFolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added afterwards, so bind always receives the row root
    // itself. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_move_to_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMoveToSelectFolderBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.img_folder_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemMoveToSelectFolderBinding((LinearLayout) rootView, imgIcon, createTime,
          fileName);
    }
    // id still holds the last ID tried, so the message names exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
