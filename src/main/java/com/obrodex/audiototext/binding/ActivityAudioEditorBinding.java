/*
 * Binds the audio editor layout to typed view references: inflate creates the view tree, and bind
 * looks up every required ID under the root, stopping at the first one it cannot find. The lookups
 * run in a fixed order inside a labeled block, and any null result jumps past the constructor call
 * to a NullPointerException that names the missing resource. The included title bar is wrapped in
 * its own TitleBarBinding2 rather than kept as a plain view. Once an instance exists, every public
 * field is non-null, so activity code can use them without checks.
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

import com.obrodex.audiototext.weight.audio.cut.LbClipsFrameLayout;
import com.obrodex.audiototext.weight.player.LbAudioPlayButton;
import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, so holding one means the layout passed every ID check.
 */
public final class ActivityAudioEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top element
   * must be one or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAudioModeSet;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCut;

  @NonNull
  public final RelativeLayout btnFastBackward;

  @NonNull
  public final RelativeLayout btnFastForward;

  @NonNull
  public final LbAudioPlayButton btnPlay;

  @NonNull
  public final RelativeLayout btnVoiceSpeed;

  @NonNull
  public final ImageView ivAudioModeSet;

  @NonNull
  public final ImageView ivVoiceSpeed;

  @NonNull
  public final LbClipsFrameLayout layoutClipsFrame;

  /**
   * A nested binding built from the view found at R.id.title_bar, not the raw view itself.
   */
  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private so the only path to an instance is bind, which has already confirmed that every
   * argument is non-null.
   */
  private ActivityAudioEditorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAudioModeSet, @NonNull TextView btnCancel,
      @NonNull TextView btnCut, @NonNull RelativeLayout btnFastBackward,
      @NonNull RelativeLayout btnFastForward, @NonNull LbAudioPlayButton btnPlay,
      @NonNull RelativeLayout btnVoiceSpeed, @NonNull ImageView ivAudioModeSet,
      @NonNull ImageView ivEnd, @NonNull ImageView ivFastBackward, @NonNull ImageView ivFastForward,
      @NonNull ImageView ivStart, @NonNull ImageView ivVoiceSpeed,
      @NonNull LbClipsFrameLayout layoutClipsFrame, @NonNull LinearLayout layoutEditFileName,
      @NonNull TitleBarBinding2 titleBar, @NonNull TextView tvEndTime, @NonNull TextView tvFileName,
      @NonNull TextView tvPlayerTime, @NonNull TextView tvStartTime) {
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
    this.tvPlayerTime = tvPlayerTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so bind receives the layout root itself rather
    // than the parent that inflate would return when attaching; attaching is then done by hand. A
    // true attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEditorBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose lookup failed,
    // which the error message reports.
    int id;
    // Each failed check breaks out of this block, skipping the constructor and falling through to
    // the throw; the checks run in the order written, so only the first missing view is reported.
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
      LbAudioPlayButton btnPlay = rootView.findViewById(id);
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

      id = R.id.iv_end;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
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

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_voice_speed;
      ImageView ivVoiceSpeed = rootView.findViewById(id);
      if (ivVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.layout_clips_frame;
      LbClipsFrameLayout layoutClipsFrame = rootView.findViewById(id);
      if (layoutClipsFrame == null) {
        break missingId;
      }

      id = R.id.layout_edit_file_name;
      LinearLayout layoutEditFileName = rootView.findViewById(id);
      if (layoutEditFileName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View and only then wrapped by TitleBarBinding2.bind; the null check comes
      // first so that bind is never handed null.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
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

      id = R.id.tv_player_time;
      TextView tvPlayerTime = rootView.findViewById(id);
      if (tvPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ActivityAudioEditorBinding((LinearLayout) rootView, btnAudioModeSet, btnCancel,
          btnCut, btnFastBackward, btnFastForward, btnPlay, btnVoiceSpeed, ivAudioModeSet, ivEnd,
          ivFastBackward, ivFastForward, ivStart, ivVoiceSpeed, layoutClipsFrame,
          layoutEditFileName, binding_titleBar, tvEndTime, tvFileName, tvPlayerTime, tvStartTime);
    }
    // getResourceName turns the numeric ID back into a readable name; if tv_player_time were
    // missing, the message would end with :id/tv_player_time, after the app's package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
