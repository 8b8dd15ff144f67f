/*
 * Keeps the views of a share and export selection dialog as public final fields, set once by
 * subclasses through the protected constructor. It declares no variables, listeners or rebind
 * logic of its own.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of dialog_google_share_select: the share and export rows with their icons,
 * labels and VIP badges, and the cancel button. GoogleShareDialogBinding supplies the views in
 * this parameter order.
 */
public abstract class DialogGoogleShareSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * The three export and share-text rows are RelativeLayouts, while the file-share and video-share
   * rows are LinearLayouts; a subclass must pass views of exactly these types.
   */
  @NonNull
  public final RelativeLayout btnExportPdfFile;

  @NonNull
  public final RelativeLayout btnExportWordFile;

  @NonNull
  public final LinearLayout btnFileShare;

  @NonNull
  public final LinearLayout btnGenerateVideoShare;

  @NonNull
  public final RelativeLayout btnShareRecognizeText;

  /**
   * Each of the three rows pairs an icon with a separate VIP label ImageView, so the badge is a
   * view of its own apart from the icon.
   */
  @NonNull
  public final ImageView ivExportPdfFile;

  @NonNull
  public final ImageView ivExportPdfFileVipLabel;

  @NonNull
  public final ImageView ivExportWordFile;

  @NonNull
  public final ImageView ivExportWordFileVipLabel;

  @NonNull
  public final ImageView ivShareRecognizeText;

  @NonNull
  public final ImageView ivShareRecognizeTextVipLabel;

  @NonNull
  public final TextView tvExportPdfFile;

  @NonNull
  public final TextView tvExportWordFile;

  @NonNull
  public final TextView tvShareRecognizeText;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass uses. Many parameters share a type, so swapping two of them still compiles but stores
   * the wrong view in a field.
   */
  protected DialogGoogleShareSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, RelativeLayout btnExportPdfFile, RelativeLayout btnExportWordFile,
      LinearLayout btnFileShare, LinearLayout btnGenerateVideoShare, RelativeLayout
      btnShareRecognizeText, ImageView ivExportPdfFile, ImageView ivExportPdfFileVipLabel,
      ImageView ivExportWordFile, ImageView ivExportWordFileVipLabel, ImageView
      ivShareRecognizeText, ImageView ivShareRecognizeTextVipLabel, TextView
      tvExportPdfFile, TextView tvExportWordFile, TextView tvShareRecognizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnExportPdfFile = btnExportPdfFile;
    this.btnExportWordFile = btnExportWordFile;
    this.btnFileShare = btnFileShare;
    this.btnGenerateVideoShare = btnGenerateVideoShare;
    this.btnShareRecognizeText = btnShareRecognizeText;
    this.ivExportPdfFile = ivExportPdfFile;
    this.ivExportPdfFileVipLabel = ivExportPdfFileVipLabel;
    this.ivExportWordFile = ivExportWordFile;
    this.ivExportWordFileVipLabel = ivExportWordFileVipLabel;
    this.ivShareRecognizeText = ivShareRecognizeText;
    this.ivShareRecognizeTextVipLabel = ivShareRecognizeTextVipLabel;
    this.tvExportPdfFile = tvExportPdfFile;
    this.tvExportWordFile = tvExportWordFile;
    this.tvShareRecognizeText = tvShareRecognizeText;
  }
}
