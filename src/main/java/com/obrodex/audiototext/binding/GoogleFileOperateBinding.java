/*
 * Binds the file-operation dialog layout, whose root is a LinearLayout. inflate creates the view
 * tree and passes it to bind, which requires fifteen child ids in a fixed order before calling the
 * private constructor. The resulting object exposes the root and eleven of those views as public
 * final fields. A missing id makes bind throw a NullPointerException that names it.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

/**
 * Final, and built only through the static inflate and bind methods, because the constructor is
 * private.
 */
public final class GoogleFileOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once in the constructor, so each reference stays tied to the view tree that was
   * bound.
   */
  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final LinearLayout btnCutAudio;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnRename;

  @NonNull
  public final RelativeLayout btnSaveCloud;

  @NonNull
  public final RelativeLayout btnToText;

  @NonNull
  public final ImageView ivBtnSaveCloudLabel;

  @NonNull
  public final ImageView ivBtnToTextLabel;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvBtnToText;

  /**
   * Reached only from bind, which has already confirmed that every argument is non-null.
   */
  private GoogleFileOperateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCancel, @NonNull LinearLayout btnCutAudio,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnMove,
      @NonNull LinearLayout btnPrivateLink, @NonNull LinearLayout btnRename,
      @NonNull RelativeLayout btnSaveCloud, @NonNull LinearLayout btnShareAudio,
      @NonNull RelativeLayout btnToText, @NonNull ImageView ivBtnSaveCloud,
      @NonNull ImageView ivBtnSaveCloudLabel, @NonNull ImageView ivBtnToText,
      @NonNull ImageView ivBtnToTextLabel, @NonNull ImageView ivMove,
      @NonNull TextView tvBtnToText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCutAudio = btnCutAudio;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.btnRename = btnRename;
    this.btnSaveCloud = btnSaveCloud;
    this.btnToText = btnToText;
    this.ivBtnSaveCloudLabel = ivBtnSaveCloudLabel;
    this.ivBtnToTextLabel = ivBtnToTextLabel;
    this.ivMove = ivMove;
    this.tvBtnToText = tvBtnToText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleFileOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The returned root gets no layout params
    // from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleFileOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent while keeping attachToRoot false lets the inflater apply that parent's
    // layout params to the root. addView then attaches it, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_google_file_operate_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleFileOperateBinding bind(@NonNull View rootView) {
    // Records the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run in a fixed order and stop at the first missing id. For example, if btn_rename is
    // absent, id still holds R.id.btn_rename at the break, so the exception names it and the nine
    // later ids are never searched.
    missingId: {
      id = R.id.btn_cancel;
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
      ImageView ivBtnSaveCloud = rootView.findViewById(id);
      if (ivBtnSaveCloud == null) {
        break missingId;
      }

      id = R.id.iv_btn_save_cloud_label;
      ImageView ivBtnSaveCloudLabel = rootView.findViewById(id);
      if (ivBtnSaveCloudLabel == null) {
        break missingId;
      }

      id = R.id.iv_btn_to_text;
      ImageView ivBtnToText = rootView.findViewById(id);
      if (ivBtnToText == null) {
        break missingId;
      }

      id = R.id.iv_btn_to_text_label;
      ImageView ivBtnToTextLabel = rootView.findViewById(id);
      if (ivBtnToTextLabel == null) {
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

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new GoogleFileOperateBinding((LinearLayout) rootView, btnCancel, btnCutAudio,
          btnDelete, btnMove, btnPrivateLink, btnRename, btnSaveCloud, btnShareAudio, btnToText,
          ivBtnSaveCloud, ivBtnSaveCloudLabel, ivBtnToText, ivBtnToTextLabel, ivMove, tvBtnToText);
    }
    // Reached only through a break. getResourceName converts the stored id into package:type/name
    // form and throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
