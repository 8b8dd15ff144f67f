/*
 * Binds one row of the batch file manager list. The row shows the file name, size, creation time
 * and duration text, a selection image, and a play area with a seek bar and playback time labels.
 * Only the three-argument inflate exists, so callers always choose the parent and the attach flag.
 * It ends in bind, which checks thirteen child ids in a fixed order and throws with the name of
 * the first one that is missing.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemBatchManagerFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ConstraintLayout layoutPlay;

  /**
   * Holds the root view itself, not the child with id top_layout; bind looks that child up
   * separately but no field keeps it.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDuringTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  private ItemBatchManagerFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlayer, @NonNull LinearLayout buttomLayout,
      @NonNull ImageView ivRedPoint, @NonNull ImageView ivSelect,
      @NonNull ConstraintLayout layoutPlay, @NonNull RelativeLayout topLayout,
      @NonNull SeekBar seekBar, @NonNull RelativeLayout topLayout2, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDuringTime, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.ivSelect = ivSelect;
    this.layoutPlay = layoutPlay;
    this.topLayout = topLayout;
    this.seekBar = seekBar;
    this.tvCreateTime = tvCreateTime;
    this.tvDuringTime = tvDuringTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchManagerFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent.
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_batch_manager_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchManagerFileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the throw with id holding the last id tried. For
    // example, if a row layout lacks tv_file_size, the ten lookups before it succeed, id is set to
    // tv_file_size, and that lookup returns null. The exception names that id, and the two later
    // ids are never checked.
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = rootView.findViewById(id);
      if (btnPlayer == null) {
        break missingId;
      }

      // buttom_layout and iv_red_point must both exist for bind to succeed, even though the
      // binding keeps no field for them. Removing either from the layout makes every bind of this
      // row throw.
      id = R.id.buttom_layout;
      LinearLayout buttomLayout = rootView.findViewById(id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so id still holds layout_play here. A root that
      // is not a RelativeLayout throws ClassCastException instead of the missing-id exception.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Resolves the child named top_layout, which is distinct from the root cast above. Both are
      // passed to the constructor, and the constructor keeps the root as topLayout.
      id = R.id.top_layout;
      RelativeLayout topLayout2 = rootView.findViewById(id);
      if (topLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_during_time;
      TextView tvDuringTime = rootView.findViewById(id);
      if (tvDuringTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView tvPlayDuration = rootView.findViewById(id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // Arguments are matched by position to fifteen parameters, so adding a view means updating
      // the parameter list, this call and the field assignments together.
      return new ItemBatchManagerFileBinding((RelativeLayout) rootView, btnPlayer, buttomLayout,
          ivRedPoint, ivSelect, layoutPlay, topLayout, seekBar, topLayout2, tvCreateTime,
          tvDuringTime, tvFileName, tvFileSize, tvPlayDuration, tvPlayTime);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
