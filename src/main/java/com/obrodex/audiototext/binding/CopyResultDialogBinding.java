/*
 * Holds typed references into the copy-result selection dialog layout: three row containers for
 * copying all, recognized or translated results, a cancel text view, and one image per row whose
 * id contains vip. The inflate overloads inflate that layout without attaching, optionally add it
 * to a parent, and hand the root to bind. bind checks ten ids in a fixed order. It either returns
 * a binding around the LinearLayout root or throws naming the first missing id. The fields are
 * final, so a binding always points at the same views.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class CopyResultDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so a click listener set on any of the three copy fields covers the
   * whole row container rather than a single text view.
   */
  @NonNull
  public final RelativeLayout btnCopyAllResult;

  @NonNull
  public final RelativeLayout btnCopyRecognizeResult;

  @NonNull
  public final RelativeLayout btnCopyTranslateResult;

  /**
   * Found by the id R.id.cancel, not btn_cancel, so renaming that view in the layout means editing
   * its lookup in bind.
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * Each of the three vip images pairs by name with one copy row; like the rows, bind requires all
   * three to be present.
   */
  @NonNull
  public final ImageView ivVipCopyAllResult;

  @NonNull
  public final ImageView ivVipCopyRecognizeResult;

  @NonNull
  public final ImageView ivVipCopyTranslateResult;

  /**
   * Only bind calls this, after checking every argument for null; the root and seven views are
   * kept in public fields.
   */
  private CopyResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCopyAllResult, @NonNull RelativeLayout btnCopyRecognizeResult,
      @NonNull RelativeLayout btnCopyTranslateResult, @NonNull TextView btnCancel,
      @NonNull ImageView ivVipCopyAllResult, @NonNull ImageView ivVipCopyRecognizeResult,
      @NonNull ImageView ivVipCopyTranslateResult, @NonNull TextView tvCopyAll,
      @NonNull TextView tvCopyRecognizeResult, @NonNull TextView tvCopyTranslateResult) {
    this.rootView = rootView;
    this.btnCopyAllResult = btnCopyAllResult;
    this.btnCopyRecognizeResult = btnCopyRecognizeResult;
    this.btnCopyTranslateResult = btnCopyTranslateResult;
    this.btnCancel = btnCancel;
    this.ivVipCopyAllResult = ivVipCopyAllResult;
    this.ivVipCopyRecognizeResult = ivVipCopyRecognizeResult;
    this.ivVipCopyTranslateResult = ivVipCopyTranslateResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the dialog
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the inflater returns the layout's root, not the
    // parent; bind casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_copy_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyResultDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first view that was not found.
    int id;
    // The ten ids are checked in sequence, so a layout missing both tv_copy_all and cancel reports
    // cancel, because its lookup comes earlier.
    missingId: {
      id = R.id.btn_copy_all_result;
      RelativeLayout btnCopyAllResult = rootView.findViewById(id);
      if (btnCopyAllResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_recognize_result;
      RelativeLayout btnCopyRecognizeResult = rootView.findViewById(id);
      if (btnCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_translate_result;
      RelativeLayout btnCopyTranslateResult = rootView.findViewById(id);
      if (btnCopyTranslateResult == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_all_result;
      ImageView ivVipCopyAllResult = rootView.findViewById(id);
      if (ivVipCopyAllResult == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_recognize_result;
      ImageView ivVipCopyRecognizeResult = rootView.findViewById(id);
      if (ivVipCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_translate_result;
      ImageView ivVipCopyTranslateResult = rootView.findViewById(id);
      if (ivVipCopyTranslateResult == null) {
        break missingId;
      }

      id = R.id.tv_copy_all;
      TextView tvCopyAll = rootView.findViewById(id);
      if (tvCopyAll == null) {
        break missingId;
      }

      id = R.id.tv_copy_recognize_result;
      TextView tvCopyRecognizeResult = rootView.findViewById(id);
      if (tvCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.tv_copy_translate_result;
      TextView tvCopyTranslateResult = rootView.findViewById(id);
      if (tvCopyTranslateResult == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views, including the three tv_ text views that
      // also gate this point.
      return new CopyResultDialogBinding((LinearLayout) rootView, btnCopyAllResult,
          btnCopyRecognizeResult, btnCopyTranslateResult, btnCancel, ivVipCopyAllResult,
          ivVipCopyRecognizeResult, ivVipCopyTranslateResult, tvCopyAll, tvCopyRecognizeResult,
          tvCopyTranslateResult);
    }
    // Resolves the failing id through the root view's Resources, so the exception message shows a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
