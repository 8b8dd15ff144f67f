/*
 * Binds the views of one inflated layout to typed fields, using plain view binding rather than
 * data binding. inflate creates the layout and hands it to bind. bind looks up each required view
 * by id in a fixed order and stops at the first one it cannot find, throwing an exception that
 * names that view's resource. When every lookup succeeds, bind passes the views to the private
 * constructor, which keeps them as public final fields, and getRoot returns the root
 * RelativeLayout.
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

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final RelativeLayout btnSet;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final RelativeLayout rlRoot2;

  @NonNull
  public final ImageView ivFileSet;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout layoutPlay;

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
  public final TextView tvFileState;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Parameters follow the order of bind's lookups. rlRoot2 and rootView are the same object,
   * because bind passes the root for both.
   */
  private FileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlayer,
      @NonNull RelativeLayout btnSet, @NonNull RelativeLayout btnShare,
      @NonNull LinearLayout buttomLayout, @NonNull RelativeLayout rlRoot2,
      @NonNull ImageView ivFileSet, @NonNull ImageView ivRedPoint, @NonNull ImageView ivShare,
      @NonNull LinearLayout layoutEnd, @NonNull ConstraintLayout layoutPlay,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout rlRoot,
      @NonNull SeekBar seekBar, @NonNull TextView tvCreateTime, @NonNull TextView tvDuringTime,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFileState,
      @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.btnSet = btnSet;
    this.btnShare = btnShare;
    this.buttomLayout = buttomLayout;
    this.rlRoot2 = rlRoot2;
    this.ivFileSet = ivFileSet;
    this.ivRedPoint = ivRedPoint;
    this.ivShare = ivShare;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.tvCreateTime = tvCreateTime;
    this.tvDuringTime = tvDuringTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileState = tvFileState;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false, so the view gets layout params from parent
   * without being added; it is added here only when asked. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.second_transition_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is mandatory, so removing any of these ids from the layout makes each call to
   * bind throw.
   */
  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves it naming the view that failed;
      // setting it after the lookup would report the previous id. Example: if btn_player is found
      // but btn_set is not, id holds R.id.btn_set when the block exits.
      id = R.id.btn_player;
      // findViewById is generic, so the cast to the declared type happens at this assignment. A
      // view with this id but of another class throws ClassCastException instead of breaking out.
      ImageView btnPlayer = rootView.findViewById(id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.btn_set;
      RelativeLayout btnSet = rootView.findViewById(id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.btn_share;
      RelativeLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buttom_layout;
      LinearLayout buttomLayout = rootView.findViewById(id);
      if (buttomLayout == null) {
        break missingId;
      }

      // rlRoot2 is the root itself rather than a lookup, so this step cannot break out. A root
      // that is not a RelativeLayout throws ClassCastException here instead.
      RelativeLayout rlRoot2 = (RelativeLayout) rootView;

      id = R.id.iv_file_set;
      ImageView ivFileSet = rootView.findViewById(id);
      if (ivFileSet == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_end;
      LinearLayout layoutEnd = rootView.findViewById(id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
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

      id = R.id.tv_file_state;
      TextView tvFileState = rootView.findViewById(id);
      if (tvFileState == null) {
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

      // Reached only when all lookups succeed. The return leaves the method, so control falls past
      // the block only after a break.
      return new FileItemBinding((RelativeLayout) rootView, btnPlayer, btnSet, btnShare,
          buttomLayout, rlRoot2, ivFileSet, ivRedPoint, ivShare, layoutEnd, layoutPlay, mainLayout,
          rlRoot, seekBar, tvCreateTime, tvDuringTime, tvFileName, tvFileSize, tvFileState,
          tvPlayDuration, tvPlayTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view, for example the id entry btn_set. It throws Resources.NotFoundException if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
