/*
 * Binds the video preview screen, exposing an ExoPlayer view, play and next buttons, a seek bar, a
 * back button, the title text and two time labels. inflate creates the screen layout from its
 * resource and always goes through bind. bind checks eleven child ids in a fixed order before
 * constructing the binding. A missing child stops the search at once and raises a
 * NullPointerException naming it, and a root that is not a ConstraintLayout fails the final cast.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class VideoPreviewBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnNextStep;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final SimpleExoPlayerView exoPlayerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * ivBtnTitleBarBack, layoutPlay and layoutTitleBar must be found by bind but are not assigned to
   * fields, so callers cannot reach them through the binding.
   */
  private VideoPreviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView btnNextStep, @NonNull ImageView btnPlay,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull SimpleExoPlayerView exoPlayerView,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull ConstraintLayout layoutPlay,
      @NonNull RelativeLayout layoutTitleBar, @NonNull SeekBar seekBar,
      @NonNull TextView titleBarText, @NonNull TextView tvPlayDuration,
      @NonNull TextView tvPlayTime) {
    this.rootLayout = rootLayout;
    this.btnNextStep = btnNextStep;
    this.btnPlay = btnPlay;
    this.btnTitleBarBack = btnTitleBarBack;
    this.exoPlayerView = exoPlayerView;
    this.seekBar = seekBar;
    this.titleBarText = titleBarText;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the view is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so the error path always knows which view failed.
    // For example, if the layout lacks seek_bar, the first seven lookups pass, the eighth breaks,
    // and the message reports the seek_bar resource name.
    missingId: {
      id = R.id.btn_next_step;
      ImageView btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = rootView.findViewById(id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      SimpleExoPlayerView exoPlayerView = rootView.findViewById(id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = rootView.findViewById(id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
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

      // The argument order here must match the constructor's parameter list. Several adjacent
      // parameters share a type, such as the two ImageViews and the three TextViews, so a swap
      // would still compile.
      return new VideoPreviewBinding((ConstraintLayout) rootView, btnNextStep, btnPlay,
          btnTitleBarBack, exoPlayerView, ivBtnTitleBarBack, layoutPlay, layoutTitleBar, seekBar,
          titleBarText, tvPlayDuration, tvPlayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
