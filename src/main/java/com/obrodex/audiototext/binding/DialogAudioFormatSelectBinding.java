/*
 * Exposes the views of dialog_audio_format_select as typed fields under a LinearLayout root: nine
 * RelativeLayout rows, for eight formats plus cancel, and seven divider Views. The inflate
 * overloads inflate the layout detached, optionally add it to a parent and pass the root to bind.
 * bind runs sixteen lookups, rows first and then dividers, each in id order. It throws a
 * NullPointerException naming the first id it cannot find, so every one of these views is required
 * by the layout. This class does nothing with the views beyond handing them out; listeners and
 * visibility are set by whoever holds the binding.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

/**
 * 音频格式选择 Dialog
 */
public final class DialogAudioFormatSelectBinding implements ViewBinding {
  /**
   * The root handed to bind, returned by getRoot. The cast to LinearLayout happens only after all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each format is bound as its RelativeLayout container, so code that reacts to a format choice
   * works with the whole row.
   */
  @NonNull
  public final RelativeLayout btnAac;

  @NonNull
  public final RelativeLayout btnAmr;

  /**
   * Bound as a RelativeLayout here, while the same id btn_cancel is a TextView in the progress
   * dialog binding. Each binding searches only its own tree, so the two do not clash.
   */
  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnFlac;

  @NonNull
  public final RelativeLayout btnM4a;

  @NonNull
  public final RelativeLayout btnMp3;

  @NonNull
  public final RelativeLayout btnOgg;

  @NonNull
  public final RelativeLayout btnWav;

  @NonNull
  public final RelativeLayout btnWma;

  /**
   * There are divider fields for aac, amr, flac, m4a, ogg, wav and wma but none for mp3 or cancel.
   * Code that pairs each row with a divider has to treat mp3 separately.
   */
  @NonNull
  public final View dividerAac;

  @NonNull
  public final View dividerAmr;

  @NonNull
  public final View dividerFlac;

  @NonNull
  public final View dividerM4a;

  @NonNull
  public final View dividerOgg;

  @NonNull
  public final View dividerWav;

  @NonNull
  public final View dividerWma;

  /**
   * Argument order follows field order: rows in id order, then dividers. Many parameters share a
   * type, so swapping two arguments still compiles and binds the wrong view without any error.
   */
  private DialogAudioFormatSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAac, @NonNull RelativeLayout btnAmr,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnFlac,
      @NonNull RelativeLayout btnM4a, @NonNull RelativeLayout btnMp3,
      @NonNull RelativeLayout btnOgg, @NonNull RelativeLayout btnWav,
      @NonNull RelativeLayout btnWma, @NonNull View dividerAac, @NonNull View dividerAmr,
      @NonNull View dividerFlac, @NonNull View dividerM4a, @NonNull View dividerOgg,
      @NonNull View dividerWav, @NonNull View dividerWma) {
    this.rootView = rootView;
    this.btnAac = btnAac;
    this.btnAmr = btnAmr;
    this.btnCancel = btnCancel;
    this.btnFlac = btnFlac;
    this.btnM4a = btnM4a;
    this.btnMp3 = btnMp3;
    this.btnOgg = btnOgg;
    this.btnWav = btnWav;
    this.btnWma = btnWma;
    this.dividerAac = dividerAac;
    this.dividerAmr = dividerAmr;
    this.dividerFlac = dividerFlac;
    this.dividerM4a = dividerM4a;
    this.dividerOgg = dividerOgg;
    this.dividerWav = dividerWav;
    this.dividerWma = dividerWma;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the dialog root and not the parent.
    // Attaching with a null parent would throw.
    View root = inflater.inflate(R.layout.dialog_audio_format_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id tracks the current lookup, so after a break the exception reports the exact missing view.
    missingId: {
      id = R.id.btn_aac;
      RelativeLayout btnAac = rootView.findViewById(id);
      if (btnAac == null) {
        break missingId;
      }

      id = R.id.btn_amr;
      RelativeLayout btnAmr = rootView.findViewById(id);
      if (btnAmr == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so a missing btn_cancel is reported before any missing
      // format row that comes later in the order.
      id = R.id.btn_cancel;
      RelativeLayout btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_flac;
      RelativeLayout btnFlac = rootView.findViewById(id);
      if (btnFlac == null) {
        break missingId;
      }

      id = R.id.btn_m4a;
      RelativeLayout btnM4a = rootView.findViewById(id);
      if (btnM4a == null) {
        break missingId;
      }

      id = R.id.btn_mp3;
      RelativeLayout btnMp3 = rootView.findViewById(id);
      if (btnMp3 == null) {
        break missingId;
      }

      id = R.id.btn_ogg;
      RelativeLayout btnOgg = rootView.findViewById(id);
      if (btnOgg == null) {
        break missingId;
      }

      id = R.id.btn_wav;
      RelativeLayout btnWav = rootView.findViewById(id);
      if (btnWav == null) {
        break missingId;
      }

      id = R.id.btn_wma;
      RelativeLayout btnWma = rootView.findViewById(id);
      if (btnWma == null) {
        break missingId;
      }

      // Dividers are checked after all nine rows. When both a row and a divider are missing, the
      // exception names the row.
      id = R.id.divider_aac;
      View dividerAac = rootView.findViewById(id);
      if (dividerAac == null) {
        break missingId;
      }

      id = R.id.divider_amr;
      View dividerAmr = rootView.findViewById(id);
      if (dividerAmr == null) {
        break missingId;
      }

      id = R.id.divider_flac;
      View dividerFlac = rootView.findViewById(id);
      if (dividerFlac == null) {
        break missingId;
      }

      id = R.id.divider_m4a;
      View dividerM4a = rootView.findViewById(id);
      if (dividerM4a == null) {
        break missingId;
      }

      id = R.id.divider_ogg;
      View dividerOgg = rootView.findViewById(id);
      if (dividerOgg == null) {
        break missingId;
      }

      id = R.id.divider_wav;
      View dividerWav = rootView.findViewById(id);
      if (dividerWav == null) {
        break missingId;
      }

      id = R.id.divider_wma;
      View dividerWma = rootView.findViewById(id);
      if (dividerWma == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogAudioFormatSelectBinding((LinearLayout) rootView, btnAac, btnAmr, btnCancel,
          btnFlac, btnM4a, btnMp3, btnOgg, btnWav, btnWma, dividerAac, dividerAmr, dividerFlac,
          dividerM4a, dividerOgg, dividerWav, dividerWma);
    }
    // Turns the id left by the break into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
