/*
 * Binds the views of dialog_export_result_select under a LinearLayout root for a dialog with three
 * copy rows (all, recognize, translate) and a cancel text. Each copy row has its own VIP icon
 * ImageView. inflate inflates the layout detached, optionally attaches it, and hands the root to
 * bind. bind checks ten ids in a fixed order: the three rows, cancel, the three icons and then the
 * three row labels. It throws a NullPointerException naming the first id that is absent. Fields
 * are assigned once, and this class never changes their state.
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

/**
 * 识别结果导出 Dialog
 */
public final class DialogExportResultSelectBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot. It must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Copy rows are RelativeLayout containers, so a click target covers the label and the VIP icon
   * together.
   */
  @NonNull
  public final RelativeLayout copyAllButton;

  @NonNull
  public final RelativeLayout copyRecognizeButton;

  @NonNull
  public final RelativeLayout copyTranslateButton;

  @NonNull
  public final TextView cancelText;

  /**
   * One icon per copy row. This class never changes their visibility; callers decide when each
   * icon shows.
   */
  @NonNull
  public final ImageView vipCopyAllIcon;

  @NonNull
  public final ImageView vipCopyRecognizeIcon;

  @NonNull
  public final ImageView vipCopyTranslateIcon;

  /**
   * bind passes the three row label TextViews as the last three arguments after the icons. Keeping
   * that order matters because most parameters share a type.
   */
  private DialogExportResultSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout copyAllButton, @NonNull RelativeLayout copyRecognizeButton,
      @NonNull RelativeLayout copyTranslateButton, @NonNull TextView cancelText,
      @NonNull ImageView vipCopyAllIcon, @NonNull ImageView vipCopyRecognizeIcon,
      @NonNull ImageView vipCopyTranslateIcon, @NonNull TextView copyAllText,
      @NonNull TextView copyRecognizeText, @NonNull TextView copyTranslateText) {
    this.rootView = rootView;
    this.copyAllButton = copyAllButton;
    this.copyRecognizeButton = copyRecognizeButton;
    this.copyTranslateButton = copyTranslateButton;
    this.cancelText = cancelText;
    this.vipCopyAllIcon = vipCopyAllIcon;
    this.vipCopyRecognizeIcon = vipCopyRecognizeIcon;
    this.vipCopyTranslateIcon = vipCopyTranslateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is this dialog's root. Adding it to the parent happens
   * only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogExportResultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportResultSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id holds the id of the lookup in progress, which is what the exception reports after a
    // break.
    missingId: {
      id = R.id.btn_copy_all_result;
      RelativeLayout copyAllButton = rootView.findViewById(id);
      if (copyAllButton == null) {
        break missingId;
      }

      id = R.id.btn_copy_recognize_result;
      RelativeLayout copyRecognizeButton = rootView.findViewById(id);
      if (copyRecognizeButton == null) {
        break missingId;
      }

      id = R.id.btn_copy_translate_result;
      RelativeLayout copyTranslateButton = rootView.findViewById(id);
      if (copyTranslateButton == null) {
        break missingId;
      }

      // The cancel control is a TextView here with id cancel, unlike the RelativeLayout rows above
      // it.
      id = R.id.cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // The three icon ids follow the row ids with an iv_vip_ prefix. A row and its icon have to
      // be renamed together in the layout.
      id = R.id.iv_vip_copy_all_result;
      ImageView vipCopyAllIcon = rootView.findViewById(id);
      if (vipCopyAllIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_recognize_result;
      ImageView vipCopyRecognizeIcon = rootView.findViewById(id);
      if (vipCopyRecognizeIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_translate_result;
      ImageView vipCopyTranslateIcon = rootView.findViewById(id);
      if (vipCopyTranslateIcon == null) {
        break missingId;
      }

      // The three label lookups are required like every other one; a layout without tv_copy_all
      // makes bind throw.
      id = R.id.tv_copy_all;
      TextView copyAllText = rootView.findViewById(id);
      if (copyAllText == null) {
        break missingId;
      }

      id = R.id.tv_copy_recognize_result;
      TextView copyRecognizeText = rootView.findViewById(id);
      if (copyRecognizeText == null) {
        break missingId;
      }

      id = R.id.tv_copy_translate_result;
      TextView copyTranslateText = rootView.findViewById(id);
      if (copyTranslateText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast can still throw if the top
      // element is not a LinearLayout.
      return new DialogExportResultSelectBinding((LinearLayout) rootView, copyAllButton,
          copyRecognizeButton, copyTranslateButton, cancelText, vipCopyAllIcon,
          vipCopyRecognizeIcon, vipCopyTranslateIcon, copyAllText, copyRecognizeText,
          copyTranslateText);
    }
    // The message carries the resource name of the first id the lookups could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
