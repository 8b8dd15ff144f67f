/*
 * Holds typed references to the views of the batch manager folder item, found once by id. inflate
 * creates the layout and passes it to bind. bind looks up each required view and either builds the
 * holder or throws with the first missing id's name.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemBatchManagerFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view whose id is iv_select.
   */
  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView fileNameText;

  private ItemBatchManagerFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFolderIcon, @NonNull ImageView folderIcon,
      @NonNull TextView createTimeText, @NonNull TextView fileNameText) {
    this.rootView = rootView;
    this.folderIcon = folderIcon;
    this.createTimeText = createTimeText;
    this.fileNameText = fileNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchManagerFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters. The view
    // is added separately afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_batch_manager_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchManagerFolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // After a break, id still holds the id that failed. For example, a missing tv_create_time
    // leaves id as R.id.tv_create_time, and the message ends with that resource name.
    missingId: {
      id = R.id.img_folder_icon;
      ImageView imgFolderIcon = rootView.findViewById(id);
      if (imgFolderIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView folderIcon = rootView.findViewById(id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView createTimeText = rootView.findViewById(id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileNameText = rootView.findViewById(id);
      if (fileNameText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemBatchManagerFolderBinding((LinearLayout) rootView, imgFolderIcon, folderIcon,
          createTimeText, fileNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
