/*
 * Wraps the views of the dialog_audio_output layout (MP3 and WAV choice buttons with icons and
 * labels, a divider and a cancel button) in typed final fields. Both inflate methods build the
 * tree from that layout and pass its root to bind, which resolves each child by ID once, so
 * callers then use the fields instead of repeated lookups. getRoot returns the top LinearLayout
 * for a dialog or parent to show.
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

public final class DialogAudioOutputBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final RelativeLayout mp3Button;

  @NonNull
  public final RelativeLayout wavButton;

  @NonNull
  public final View wavDivider;

  @NonNull
  public final ImageView mp3Icon;

  @NonNull
  public final ImageView wavIcon;

  @NonNull
  public final TextView mp3Label;

  @NonNull
  public final TextView wavLabel;

  private DialogAudioOutputBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout mp3Button,
      @NonNull RelativeLayout wavButton, @NonNull View wavDivider, @NonNull ImageView mp3Icon,
      @NonNull ImageView wavIcon, @NonNull TextView mp3Label, @NonNull TextView wavLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mp3Button = mp3Button;
    this.wavButton = wavButton;
    this.wavDivider = wavDivider;
    this.mp3Icon = mp3Icon;
    this.wavIcon = wavIcon;
    this.mp3Label = mp3Label;
    this.wavLabel = wavLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioOutputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards, while parent still supplies
    // layout params; parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_audio_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioOutputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      RelativeLayout cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_mp3;
      RelativeLayout mp3Button = rootView.findViewById(id);
      if (mp3Button == null) {
        break missingId;
      }

      id = R.id.btn_wav;
      RelativeLayout wavButton = rootView.findViewById(id);
      if (wavButton == null) {
        break missingId;
      }

      id = R.id.divider_wav;
      View wavDivider = rootView.findViewById(id);
      if (wavDivider == null) {
        break missingId;
      }

      id = R.id.iv_btn_mp3;
      ImageView mp3Icon = rootView.findViewById(id);
      if (mp3Icon == null) {
        break missingId;
      }

      id = R.id.iv_btn_wav;
      ImageView wavIcon = rootView.findViewById(id);
      if (wavIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn_mp3;
      TextView mp3Label = rootView.findViewById(id);
      if (mp3Label == null) {
        break missingId;
      }

      id = R.id.tv_btn_wav;
      TextView wavLabel = rootView.findViewById(id);
      if (wavLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      return new DialogAudioOutputBinding((LinearLayout) rootView, cancelButton, mp3Button,
          wavButton, wavDivider, mp3Icon, wavIcon, mp3Label, wavLabel);
    }
    // id still holds the ID assigned just before the failed lookup, so if only the divider is
    // absent the message names R.id.divider_wav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
