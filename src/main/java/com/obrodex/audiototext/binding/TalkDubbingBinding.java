/*
 * Looks up and holds the views of the activity_talk_dubbing screen, whose root is a LinearLayout:
 * action buttons, text and time labels, a seek bar, a RecyclerView, a ShadowLayout bottom bar and
 * a nested title bar binding. Callers either call inflate, which builds the view tree and passes
 * its root to bind, or call bind directly on a tree that already exists. bind resolves every
 * required ID in a fixed order and throws at the first one missing, so a returned instance has all
 * of its fields set. The class only holds references and adds no listeners or state of its own.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.lordatia.audiototext.R;

/**
 * Final, and built only through the private constructor, so bind is the single place where field
 * values come from.
 */
public final class TalkDubbingBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddItem;

  @NonNull
  public final LinearLayout btnBackgroundMusic;

  @NonNull
  public final LinearLayout btnDetailLayout;

  @NonNull
  public final TextView btnHomograph;

  @NonNull
  public final TextView btnInsertSpace;

  @NonNull
  public final TextView btnInsertVoice;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final TextView btnPlayMusic;

  /**
   * Typed as RelativeLayout because bind looks up btn_save as one. If the layout changes this
   * view's tag without a matching change here, the assignment in bind fails at run time.
   */
  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final TextView btnSaveAgain;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnTextClear;

  @NonNull
  public final LinearLayout btnTextSet;

  @NonNull
  public final LinearLayout btnVoiceSet;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final LinearLayout layoutKeyboard;

  @NonNull
  public final LinearLayout llAction;

  /**
   * A ShadowLayout from the com.lihang library rather than a framework view, so the layout must
   * declare ll_bottom with that class.
   */
  @NonNull
  public final ShadowLayout llBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A nested binding, not a view. Its own fields reach the title bar's children, and its root is
   * the title_layout view found in this tree.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final TextView tvAlterationTime;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvFinishAudition;

  @NonNull
  public final TextView tvFixationTime;

  @NonNull
  public final TextView tvTextMaterial;

  @NonNull
  public final TextView tvTextNum;

  /**
   * Private, so the arguments always arrive from bind after its null checks. The parameter order
   * must match the call at the end of bind.
   */
  private TalkDubbingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAddItem,
      @NonNull LinearLayout btnBackgroundMusic, @NonNull LinearLayout btnDetailLayout,
      @NonNull TextView btnHomograph, @NonNull TextView btnInsertSpace,
      @NonNull TextView btnInsertVoice, @NonNull LinearLayout btnLayout,
      @NonNull TextView btnListen, @NonNull LinearLayout btnPlay, @NonNull TextView btnPlayMusic,
      @NonNull RelativeLayout btnSave, @NonNull TextView btnSaveAgain, @NonNull TextView btnShare,
      @NonNull TextView btnTextClear, @NonNull LinearLayout btnTextSet,
      @NonNull TextView btnTryListenShort, @NonNull LinearLayout btnVoiceSet,
      @NonNull ImageView imgPause, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutKeyboard, @NonNull LinearLayout layoutSet,
      @NonNull LinearLayout llAction, @NonNull ShadowLayout llBottom,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout,
      @NonNull SeekBar seekBar, @NonNull LinearLayout seekLayout,
      @NonNull TitleBarBinding titleLayout, @NonNull TextView tvAlterationTime,
      @NonNull TextView tvAudition, @NonNull TextView tvBgm, @NonNull TextView tvFinishAudition,
      @NonNull TextView tvFixationTime, @NonNull TextView tvSwitchAnchor,
      @NonNull TextView tvTextMaterial, @NonNull TextView tvTextNum) {
    this.rootView = rootView;
    this.btnAddItem = btnAddItem;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnDetailLayout = btnDetailLayout;
    this.btnHomograph = btnHomograph;
    this.btnInsertSpace = btnInsertSpace;
    this.btnInsertVoice = btnInsertVoice;
    this.btnLayout = btnLayout;
    this.btnPlay = btnPlay;
    this.btnPlayMusic = btnPlayMusic;
    this.btnSave = btnSave;
    this.btnSaveAgain = btnSaveAgain;
    this.btnShare = btnShare;
    this.btnTextClear = btnTextClear;
    this.btnTextSet = btnTextSet;
    this.btnVoiceSet = btnVoiceSet;
    this.imgPause = imgPause;
    this.layoutKeyboard = layoutKeyboard;
    this.llAction = llAction;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleLayout = titleLayout;
    this.tvAlterationTime = tvAlterationTime;
    this.tvAudition = tvAudition;
    this.tvBgm = tvBgm;
    this.tvFinishAudition = tvFinishAudition;
    this.tvFixationTime = tvFixationTime;
    this.tvTextMaterial = tvTextMaterial;
    this.tvTextNum = tvTextNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no parent layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that fitting layout params are built while attachToRoot stays
    // false; the explicit addView below then attaches the view, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_talk_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of activity_talk_dubbing or an equivalent tree.
   * Anything else fails either by a missing ID or by a cast.
   */
  @NonNull
  public static TalkDubbingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view. Lookups run
    // in the order written, and only the first absence is reported.
    missingId: {
      id = R.id.btn_add_item;
      // findViewById is generic, so a view of the wrong class under this ID throws
      // ClassCastException at the assignment instead of returning null and reaching the missing-ID
      // path.
      LinearLayout btnAddItem = rootView.findViewById(id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btn_background_music;
      LinearLayout btnBackgroundMusic = rootView.findViewById(id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btn_detail_layout;
      LinearLayout btnDetailLayout = rootView.findViewById(id);
      if (btnDetailLayout == null) {
        break missingId;
      }

      id = R.id.btn_homograph;
      TextView btnHomograph = rootView.findViewById(id);
      if (btnHomograph == null) {
        break missingId;
      }

      id = R.id.btn_insert_space;
      TextView btnInsertSpace = rootView.findViewById(id);
      if (btnInsertSpace == null) {
        break missingId;
      }

      id = R.id.btn_insert_voice;
      TextView btnInsertVoice = rootView.findViewById(id);
      if (btnInsertVoice == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      // btn_listen must exist for bind to succeed.
      id = R.id.btn_listen;
      TextView btnListen = rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_play;
      LinearLayout btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_play_music;
      TextView btnPlayMusic = rootView.findViewById(id);
      if (btnPlayMusic == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RelativeLayout btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_again;
      TextView btnSaveAgain = rootView.findViewById(id);
      if (btnSaveAgain == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_text_clear;
      TextView btnTextClear = rootView.findViewById(id);
      if (btnTextClear == null) {
        break missingId;
      }

      id = R.id.btn_text_set;
      LinearLayout btnTextSet = rootView.findViewById(id);
      if (btnTextSet == null) {
        break missingId;
      }

      id = R.id.btn_try_listen_short;
      TextView btnTryListenShort = rootView.findViewById(id);
      if (btnTryListenShort == null) {
        break missingId;
      }

      id = R.id.btn_voice_set;
      LinearLayout btnVoiceSet = rootView.findViewById(id);
      if (btnVoiceSet == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = rootView.findViewById(id);
      if (imgPause == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, so the layout must declare layout_bottom as one.
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_keyboard;
      LinearLayout layoutKeyboard = rootView.findViewById(id);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ShadowLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is not looked up: the view passed in is cast directly. A root that is not a
      // LinearLayout throws ClassCastException here, and only after every earlier lookup has
      // passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      LinearLayout seekLayout = rootView.findViewById(id);
      if (seekLayout == null) {
        break missingId;
      }

      // title_layout is found as a plain View, because its children are checked by its own binding
      // rather than here.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // TitleBarBinding.bind works on the title bar subtree, and any failure inside it propagates
      // from this call rather than from the missing-ID path of this block.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      // Lookups after the nested bind follow the same pattern, so a failure here happens after the
      // title bar has already been bound.
      id = R.id.tv_alteration_time;
      TextView tvAlterationTime = rootView.findViewById(id);
      if (tvAlterationTime == null) {
        break missingId;
      }

      id = R.id.tv_audition;
      TextView tvAudition = rootView.findViewById(id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tv_bgm;
      TextView tvBgm = rootView.findViewById(id);
      if (tvBgm == null) {
        break missingId;
      }

      id = R.id.tv_finish_audition;
      TextView tvFinishAudition = rootView.findViewById(id);
      if (tvFinishAudition == null) {
        break missingId;
      }

      id = R.id.tv_fixation_time;
      TextView tvFixationTime = rootView.findViewById(id);
      if (tvFixationTime == null) {
        break missingId;
      }

      // tv_switch_anchor must also exist for bind to succeed.
      id = R.id.tv_switch_anchor;
      TextView tvSwitchAnchor = rootView.findViewById(id);
      if (tvSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.tv_text_material;
      TextView tvTextMaterial = rootView.findViewById(id);
      if (tvTextMaterial == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = rootView.findViewById(id);
      if (tvTextNum == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many arguments
      // share the type TextView or LinearLayout, so a swapped pair still compiles but wires the
      // wrong views to the fields.
      return new TalkDubbingBinding((LinearLayout) rootView, btnAddItem, btnBackgroundMusic,
          btnDetailLayout, btnHomograph, btnInsertSpace, btnInsertVoice, btnLayout, btnListen,
          btnPlay, btnPlayMusic, btnSave, btnSaveAgain, btnShare, btnTextClear, btnTextSet,
          btnTryListenShort, btnVoiceSet, imgPause, layoutBottom, layoutKeyboard, layoutSet,
          llAction, llBottom, recyclerView, rootLayout, seekBar, seekLayout, binding_titleLayout,
          tvAlterationTime, tvAudition, tvBgm, tvFinishAudition, tvFixationTime, tvSwitchAnchor,
          tvTextMaterial, tvTextNum);
    }
    // For example, if tv_bgm is missing, id holds R.id.tv_bgm at the break, and the message ends
    // with its resource name in package:id/tv_bgm form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
