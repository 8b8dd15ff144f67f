/*
 * Binds the views of the dialog_voice_set2 layout to typed final fields. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up sixteen child views in a fixed order and
 * casts the root to LinearLayout. If any lookup comes back null, no binding is built and a
 * NullPointerException names the first missing ID.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatia.audiototext.R;

/** View binding of dialog_voice_set2: the voice settings dialog: speed, volume and background
 * sliders with their values. */
public final class DialogVoiceSet2Binding implements ViewBinding {
  /**
   * Holds the root that bind received, cast to LinearLayout. A layout whose root is another type
   * fails with ClassCastException in bind, not with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackgroundIncreaseTime;

  @NonNull
  public final ImageView imgBackgroundReduceTime;

  @NonNull
  public final ImageView imgTextPlayDelayIncrease;

  @NonNull
  public final ImageView imgTextPlayDelayReduce;

  @NonNull
  public final SeekBar sbBackground;

  @NonNull
  public final SeekBar sbPlaySpeed;

  @NonNull
  public final SeekBar sbPlayerVolume;

  @NonNull
  public final TextView tvBackgroundDelayValue;

  @NonNull
  public final TextView tvBackgroundDurationDec;

  @NonNull
  public final TextView tvBackgroundDurationValue;

  @NonNull
  public final TextView tvBackgroundVolumeValue;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  @NonNull
  public final TextView tvNotificationDelayDec;

  @NonNull
  public final TextView tvPlaySpeedValue;

  @NonNull
  public final TextView tvPlayerVolumeValue;

  private DialogVoiceSet2Binding(@NonNull LinearLayout rootView, @NonNull ImageView
      imgBackgroundIncreaseTime, @NonNull ImageView imgBackgroundReduceTime, @NonNull ImageView
      imgTextPlayDelayIncrease, @NonNull ImageView imgTextPlayDelayReduce, @NonNull SeekBar
      sbBackground, @NonNull SeekBar sbPlaySpeed, @NonNull SeekBar sbPlayerVolume, @NonNull TextView
      tvBackgroundDelayValue, @NonNull TextView tvBackgroundDurationDec, @NonNull TextView
      tvBackgroundDurationValue, @NonNull TextView tvBackgroundVolumeValue, @NonNull TextView
      tvDialogCancel, @NonNull TextView tvDialogOk, @NonNull TextView tvNotificationDelayDec, @NonNull
      TextView tvPlaySpeedValue, @NonNull TextView tvPlayerVolumeValue) {
    this.rootView = rootView;
    this.imgBackgroundIncreaseTime = imgBackgroundIncreaseTime;
    this.imgBackgroundReduceTime = imgBackgroundReduceTime;
    this.imgTextPlayDelayIncrease = imgTextPlayDelayIncrease;
    this.imgTextPlayDelayReduce = imgTextPlayDelayReduce;
    this.sbBackground = sbBackground;
    this.sbPlaySpeed = sbPlaySpeed;
    this.sbPlayerVolume = sbPlayerVolume;
    this.tvBackgroundDelayValue = tvBackgroundDelayValue;
    this.tvBackgroundDurationDec = tvBackgroundDurationDec;
    this.tvBackgroundDurationValue = tvBackgroundDurationValue;
    this.tvBackgroundVolumeValue = tvBackgroundVolumeValue;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvNotificationDelayDec = tvNotificationDelayDec;
    this.tvPlaySpeedValue = tvPlaySpeedValue;
    this.tvPlayerVolumeValue = tvPlayerVolumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; no new view is created.
    return rootView;
  }

  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its layout attributes, so the
    // caller or the dialog must size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given. The parent only supplies
    // LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_voice_set2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent with true throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    // bind can still throw after the root has already been added to the parent on the line above.
    return bind(root);
  }

  @NonNull
  public static DialogVoiceSet2Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Lookups run top to bottom, and the first null leaves the block. If both sb_play_speed and
    // tv_dialog_ok were absent, only sb_play_speed would be reported, because it is checked
    // earlier.
    missingId: {
      id = R.id.img_background_increase_time;
      // findChildViewById searches beneath rootView, so a view with this ID must be a descendant,
      // not the root itself.
      ImageView imgBackgroundIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundIncreaseTime == null) {
        break missingId;
      }

      id = R.id.img_background_reduce_time;
      ImageView imgBackgroundReduceTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundReduceTime == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_increase;
      ImageView imgTextPlayDelayIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayIncrease == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_reduce;
      ImageView imgTextPlayDelayReduce = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayReduce == null) {
        break missingId;
      }

      id = R.id.sb_background;
      SeekBar sbBackground = ViewBindings.findChildViewById(rootView, id);
      if (sbBackground == null) {
        break missingId;
      }

      id = R.id.sb_play_speed;
      SeekBar sbPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbPlaySpeed == null) {
        break missingId;
      }

      id = R.id.sb_player_volume;
      SeekBar sbPlayerVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayerVolume == null) {
        break missingId;
      }

      id = R.id.tv_background_delay_value;
      TextView tvBackgroundDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_dec;
      TextView tvBackgroundDurationDec = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDurationDec == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_value;
      TextView tvBackgroundDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_background_volume_value;
      TextView tvBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_notification_delay_dec;
      TextView tvNotificationDelayDec = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDelayDec == null) {
        break missingId;
      }

      id = R.id.tv_play_speed_value;
      TextView tvPlaySpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_player_volume_value;
      TextView tvPlayerVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerVolumeValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast happens here, after the
      // child checks.
      return new DialogVoiceSet2Binding((LinearLayout) rootView, imgBackgroundIncreaseTime,
          imgBackgroundReduceTime, imgTextPlayDelayIncrease, imgTextPlayDelayReduce, sbBackground,
          sbPlaySpeed, sbPlayerVolume, tvBackgroundDelayValue, tvBackgroundDurationDec,
          tvBackgroundDurationValue, tvBackgroundVolumeValue, tvDialogCancel, tvDialogOk,
          tvNotificationDelayDec, tvPlaySpeedValue, tvPlayerVolumeValue);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry. A missing OK
    // button, for example, yields a name ending in id/tv_dialog_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as an inflation error, so callers
    // that catch inflation failures will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
