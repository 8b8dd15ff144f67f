/*
 * Gives typed access to the views of one folder row from the second_transition_item_folder layout:
 * a settings button, icon views, a creation-time text and a file-name text. inflate builds the
 * row, optionally adds it to a parent, and hands the root to bind. bind resolves each child by ID
 * and fails with the missing view's resource name if one is absent. Only the three-argument
 * inflate exists, so callers always pass the parent and the attach choice themselves.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsButton;

  /**
   * Same object as the private rootView, so folderRoot and getRoot return the same layout.
   */
  @NonNull
  public final ConstraintLayout folderRoot;

  /**
   * Holds the view found under R.id.iv_red_point.
   */
  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView fileNameText;

  private FolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView settingsButton,
      @NonNull ImageView imgFolderIcon, @NonNull ConstraintLayout root,
      @NonNull ImageView folderIcon, @NonNull TextView createTimeText,
      @NonNull TextView fileNameText) {
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.folderRoot = root;
    this.folderIcon = folderIcon;
    this.createTimeText = createTimeText;
    this.fileNameText = fileNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.second_transition_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_set;
      ImageView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.img_folder_icon;
      ImageView imgFolderIcon = rootView.findViewById(id);
      if (imgFolderIcon == null) {
        break missingId;
      }

      // The cast happens before the last three lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException whatever children are present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_red_point;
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

      return new FolderItemBinding((ConstraintLayout) rootView, settingsButton, imgFolderIcon, root,
          folderIcon, createTimeText, fileNameText);
    }
    // id is the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
