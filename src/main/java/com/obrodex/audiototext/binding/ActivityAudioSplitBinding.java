/*
 * Wraps the split-audio screen's inflated layout as typed view references. inflate inflates
 * activity_audio_split without attaching, optionally adds it to the parent, and hands the root to
 * bind. bind finds every required child by id and binds the included title bar through
 * TitleBarBinding2, and it builds the instance only after all of that succeeds, so a binding
 * object exists only when every lookup found its view. The fields are final and set once in the
 * private constructor, and getRoot returns the LinearLayout at the top of the layout.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.audio.split.LbClipsSplitLayout;
import com.lordatia.audiototext.R;

/**
 * Instances come only from bind, since the constructor is private, so every exposed field refers
 * to a view that was found in the layout.
 */
public final class ActivityAudioSplitBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout btnAudioModeSet;

  public final TextView btnCancel;

  public final TextView btnCut;

  public final RelativeLayout btnFastBackward;

  public final RelativeLayout btnFastForward;

  public final ImageView btnPlay;

  public final RelativeLayout btnVoiceSpeed;

  public final ImageView ivAudioModeSet;

  public final ImageView ivVoiceSpeed;

  /**
   * The custom clip-splitting view under layout_clips_frame; findViewById returns it as the
   * declared type, so a view of another class under that id fails with ClassCastException at the
   * assignment in bind.
   */
  public final LbClipsSplitLayout layoutClipsFrame;

  /**
   * A nested binding rather than a view: it wraps the included title bar found under the title_bar
   * id.
   */
  public final TitleBarBinding2 titleBar;

  public final TextView tvEndTime;

  public final TextView tvFileName;

  public final TextView tvStartTime;

  private ActivityAudioSplitBinding(LinearLayout rootView, RelativeLayout btnAudioModeSet,
      TextView btnCancel, TextView btnCut, RelativeLayout btnFastBackward,
      RelativeLayout btnFastForward, ImageView btnPlay, RelativeLayout btnVoiceSpeed,
      ImageView ivAudioModeSet, ImageView ivFastBackward, ImageView ivFastForward,
      ImageView ivVoiceSpeed, LbClipsSplitLayout layoutClipsFrame, LinearLayout layoutEditFileName,
      TitleBarBinding2 titleBar, TextView tvEndTime, TextView tvFileName, TextView tvStartTime) {
    this.rootView = rootView;
    this.btnAudioModeSet = btnAudioModeSet;
    this.btnCancel = btnCancel;
    this.btnCut = btnCut;
    this.btnFastBackward = btnFastBackward;
    this.btnFastForward = btnFastForward;
    this.btnPlay = btnPlay;
    this.btnVoiceSpeed = btnVoiceSpeed;
    this.ivAudioModeSet = ivAudioModeSet;
    this.ivVoiceSpeed = ivVoiceSpeed;
    this.layoutClipsFrame = layoutClipsFrame;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvFileName = tvFileName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAudioSplitBinding inflate(LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityAudioSplitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params for
    // the root, and attaching is done by addView below, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_audio_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAudioSplitBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id that failed, and reaching the
    // return means every lookup found its view; for example, if btn_cut is absent,
    // btn_audio_mode_set and btn_cancel were found, the break fires with id equal to R.id.btn_cut,
    // and the message below names that id.
    missingId: {
      id = R.id.btn_audio_mode_set;
      RelativeLayout btnAudioModeSet = rootView.findViewById(id);
      if (btnAudioModeSet == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      TextView btnCut = rootView.findViewById(id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.btn_fast_backward;
      RelativeLayout btnFastBackward = rootView.findViewById(id);
      if (btnFastBackward == null) {
        break missingId;
      }

      id = R.id.btn_fast_forward;
      RelativeLayout btnFastForward = rootView.findViewById(id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_voice_speed;
      RelativeLayout btnVoiceSpeed = rootView.findViewById(id);
      if (btnVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.iv_audio_mode_set;
      ImageView ivAudioModeSet = rootView.findViewById(id);
      if (ivAudioModeSet == null) {
        break missingId;
      }

      id = R.id.iv_fast_backward;
      ImageView ivFastBackward = rootView.findViewById(id);
      if (ivFastBackward == null) {
        break missingId;
      }

      id = R.id.iv_fast_forward;
      ImageView ivFastForward = rootView.findViewById(id);
      if (ivFastForward == null) {
        break missingId;
      }

      id = R.id.iv_voice_speed;
      ImageView ivVoiceSpeed = rootView.findViewById(id);
      if (ivVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.layout_clips_frame;
      LbClipsSplitLayout layoutClipsFrame = rootView.findViewById(id);
      if (layoutClipsFrame == null) {
        break missingId;
      }

      id = R.id.layout_edit_file_name;
      LinearLayout layoutEditFileName = rootView.findViewById(id);
      if (layoutEditFileName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped in its own binding only after its root view is found; its inner
      // children are resolved by TitleBarBinding2.bind.
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; it runs only after all lookups have
      // passed.
      return new ActivityAudioSplitBinding((LinearLayout) rootView, btnAudioModeSet, btnCancel, btnCut,
          btnFastBackward, btnFastForward, btnPlay, btnVoiceSpeed, ivAudioModeSet, ivFastBackward,
          ivFastForward, ivVoiceSpeed, layoutClipsFrame, layoutEditFileName, binding_titleBar,
          tvEndTime, tvFileName, tvStartTime);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
