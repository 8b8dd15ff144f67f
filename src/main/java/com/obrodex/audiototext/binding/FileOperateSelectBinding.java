/*
 * Resolves the views of the dialog_file_operate_select layout, a panel of file actions, into typed
 * fields a dialog can wire listeners to. inflate creates the view tree and optionally adds it to a
 * parent, then defers to bind. bind walks fifteen ids in a fixed order under the root. It stops at
 * the first one that is absent and reports that id by its resource name, so a binding object
 * exists only when every lookup succeeded. No state is shared between instances; each binding
 * holds references into exactly one inflated tree.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class FileOperateSelectBinding implements ViewBinding {
  private final LinearLayout root;

  public final RelativeLayout btnCancel;

  public final LinearLayout btnCutAudio;

  public final LinearLayout btnDelete;

  public final LinearLayout btnMove;

  public final LinearLayout btnRename;

  public final RelativeLayout btnSaveCloud;

  public final RelativeLayout btnToText;

  public final ImageView ivSaveCloudLabel;

  public final ImageView ivToTextLabel;

  public final ImageView ivMove;

  public final TextView tvBtnToText;

  private FileOperateSelectBinding(LinearLayout root, RelativeLayout btnCancel,
      LinearLayout btnCutAudio, LinearLayout btnDelete, LinearLayout btnMove,
      LinearLayout btnPrivateLink, LinearLayout btnRename, RelativeLayout btnSaveCloud,
      LinearLayout btnShareAudio, RelativeLayout btnToText, ImageView ivSaveCloud,
      ImageView ivSaveCloudLabel, ImageView ivToText, ImageView ivToTextLabel, ImageView ivMove,
      TextView tvBtnToText) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnCutAudio = btnCutAudio;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.btnRename = btnRename;
    this.btnSaveCloud = btnSaveCloud;
    this.btnToText = btnToText;
    this.ivSaveCloudLabel = ivSaveCloudLabel;
    this.ivToTextLabel = ivToTextLabel;
    this.ivMove = ivMove;
    this.tvBtnToText = tvBtnToText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Produces a detached tree; the caller must place getRoot() into a dialog or window itself.
   */
  public static FileOperateSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileOperateSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params matching parent's
    // type, while leaving the actual addView under this method's control. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_file_operate_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileOperateSelectBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run top to bottom and any null jumps past the constructor, so a binding is built
    // only if all fifteen ids are found; id always holds the most recent lookup when the block is
    // left.
    missingId: {
      id = R.id.btn_cancel;
      // findViewById searches rootView and all its descendants. Assigning the result to a
      // RelativeLayout local inserts a cast, so a view of another type under this id throws
      // ClassCastException instead of being reported as missing.
      RelativeLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cut_audio;
      LinearLayout btnCutAudio = rootView.findViewById(id);
      if (btnCutAudio == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_move;
      LinearLayout btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_private_link;
      LinearLayout btnPrivateLink = rootView.findViewById(id);
      if (btnPrivateLink == null) {
        break missingId;
      }

      id = R.id.btn_rename;
      LinearLayout btnRename = rootView.findViewById(id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btn_save_cloud;
      RelativeLayout btnSaveCloud = rootView.findViewById(id);
      if (btnSaveCloud == null) {
        break missingId;
      }

      id = R.id.btn_share_audio;
      LinearLayout btnShareAudio = rootView.findViewById(id);
      if (btnShareAudio == null) {
        break missingId;
      }

      id = R.id.btn_to_text;
      RelativeLayout btnToText = rootView.findViewById(id);
      if (btnToText == null) {
        break missingId;
      }

      id = R.id.iv_btn_save_cloud;
      ImageView ivSaveCloud = rootView.findViewById(id);
      if (ivSaveCloud == null) {
        break missingId;
      }

      id = R.id.iv_btn_save_cloud_label;
      ImageView ivSaveCloudLabel = rootView.findViewById(id);
      if (ivSaveCloudLabel == null) {
        break missingId;
      }

      id = R.id.iv_btn_to_text;
      ImageView ivToText = rootView.findViewById(id);
      if (ivToText == null) {
        break missingId;
      }

      id = R.id.iv_btn_to_text_label;
      ImageView ivToTextLabel = rootView.findViewById(id);
      if (ivToTextLabel == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = rootView.findViewById(id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tv_btn_to_text;
      TextView tvBtnToText = rootView.findViewById(id);
      if (tvBtnToText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed; it becomes the value
      // getRoot() returns.
      return new FileOperateSelectBinding((LinearLayout) rootView, btnCancel, btnCutAudio,
          btnDelete, btnMove, btnPrivateLink, btnRename, btnSaveCloud, btnShareAudio, btnToText,
          ivSaveCloud, ivSaveCloudLabel, ivToText, ivToTextLabel, ivMove, tvBtnToText);
    }
    // getResourceName turns the numeric id into package:type/entry form; for example, if btn_move
    // were absent, the message would end with id/btn_move.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
