/*
 * Inflates the activity_text_to_voice layout and exposes its child views as public final fields of
 * one binding object. inflate builds the view tree and passes its root to bind. bind looks up each
 * required ID in a fixed order, wraps the included title layout in a TitleBarBinding and passes
 * everything to the private constructor. A lookup that returns null stops bind at once and throws
 * a NullPointerException carrying that view's resource name, so a binding exists only when every
 * looked-up view was found. The root must be a RelativeLayout, and getRoot returns it.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.obrodex.audiototext.v120.view.SelectionEditText;
import com.lordatia.audiototext.R;

/**
 * Each public field is set once by the constructor and never reassigned, so a binding reflects the
 * tree it was built from; inflating again yields a new binding.
 */
public final class ActivityTextToVoiceBinding implements ViewBinding {
  /**
   * Same object as the rootView0 that bind passes in; returned by getRoot.
   */
  private final RelativeLayout rootView;

  public final AppCompatTextView animClickToAudition;

  public final View bgLine;

  public final LinearLayout btnBackgroundMusic;

  public final LinearLayout btnCopy;

  public final LinearLayout btnDetailLayout;

  public final LinearLayout btnHomograph;

  public final LinearLayout btnInsertSpace;

  public final LinearLayout btnInsertVoice;

  public final LinearLayout btnLayout;

  public final LinearLayout btnListen;

  public final LinearLayout btnPlay;

  public final TextView btnPlayMusic;

  public final RelativeLayout btnSave;

  public final TextView btnSaveAgain;

  public final TextView btnShare;

  public final LinearLayout btnSwitchAnchor;

  public final LinearLayout btnTextClear;

  public final LinearLayout btnTextSet;

  public final TextView btnTryListenShort;

  public final LinearLayout btnVoiceSet;

  public final View coverView;

  public final ScrollView editScroll;

  public final SelectionEditText editText;

  public final ScrollView imageScroll;

  public final ImageView imgPause;

  public final AppCompatImageView ivImage;

  public final ConstraintLayout keyboardTopLayout;

  public final LinearLayout layoutBottom;

  public final ShadowLayout llBottom;

  public final SeekBar seekBar;

  /**
   * Holds the binding of the included title layout rather than a View, so that layout's own child
   * views are reached through this object.
   */
  public final TitleBarBinding titleLayout;

  public final View topLine;

  public final ImageView topImage;

  public final TextView tvAlterationTime;

  public final TextView tvAudition;

  public final TextView tvBgm;

  public final TextView tvFinishAudition;

  public final TextView tvFixationTime;

  public final TextView tvSwitchAnchor;

  public final TextView tvTextMaterial;

  public final TextView tvTextNum;

  public final TextView tvTextNumRatio;

  /**
   * Arguments come in bind's lookup order; editLayout, imgVip, layoutSet, layoutTextImage,
   * llAction, llTop, rootView0, seekLayout and viewParent get no field here, so those views stay
   * reachable only by looking them up on getRoot().
   */
  private ActivityTextToVoiceBinding(RelativeLayout rootView,
      AppCompatTextView animClickToAudition, View bgLine, LinearLayout btnBackgroundMusic,
      LinearLayout btnCopy, LinearLayout btnDetailLayout, LinearLayout btnHomograph,
      LinearLayout btnInsertSpace, LinearLayout btnInsertVoice, LinearLayout btnLayout,
      LinearLayout btnListen, LinearLayout btnPlay, TextView btnPlayMusic, RelativeLayout btnSave,
      TextView btnSaveAgain, TextView btnShare, LinearLayout btnSwitchAnchor,
      LinearLayout btnTextClear, LinearLayout btnTextSet, TextView btnTryListenShort,
      LinearLayout btnVoiceSet, View coverView, ConstraintLayout editLayout,
      ScrollView editScroll, SelectionEditText editText, ScrollView imageScroll, ImageView imgPause,
      ImageView imgVip, AppCompatImageView ivImage, ConstraintLayout keyboardTopLayout,
      LinearLayout layoutBottom, LinearLayout layoutSet, LinearLayout layoutTextImage,
      LinearLayout llAction, ShadowLayout llBottom, LinearLayout llTop, RelativeLayout rootView0,
      SeekBar seekBar, LinearLayout seekLayout, TitleBarBinding titleLayout, View topLine, ImageView topImage,
      TextView tvAlterationTime, TextView tvAudition, TextView tvBgm, TextView tvFinishAudition,
      TextView tvFixationTime, TextView tvSwitchAnchor, TextView tvTextMaterial, TextView tvTextNum,
      TextView tvTextNumRatio, LinearLayout viewParent) {
    // The constructor is private and bind is its only caller, so every field assigned below is
    // non-null once the object exists.
    this.rootView = rootView;
    this.animClickToAudition = animClickToAudition;
    this.bgLine = bgLine;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnCopy = btnCopy;
    this.btnDetailLayout = btnDetailLayout;
    this.btnHomograph = btnHomograph;
    this.btnInsertSpace = btnInsertSpace;
    this.btnInsertVoice = btnInsertVoice;
    this.btnLayout = btnLayout;
    this.btnListen = btnListen;
    this.btnPlay = btnPlay;
    this.btnPlayMusic = btnPlayMusic;
    this.btnSave = btnSave;
    this.btnSaveAgain = btnSaveAgain;
    this.btnShare = btnShare;
    this.btnSwitchAnchor = btnSwitchAnchor;
    this.btnTextClear = btnTextClear;
    this.btnTextSet = btnTextSet;
    this.btnTryListenShort = btnTryListenShort;
    this.btnVoiceSet = btnVoiceSet;
    this.coverView = coverView;
    this.editScroll = editScroll;
    this.editText = editText;
    this.imageScroll = imageScroll;
    this.imgPause = imgPause;
    this.ivImage = ivImage;
    this.keyboardTopLayout = keyboardTopLayout;
    this.layoutBottom = layoutBottom;
    this.llBottom = llBottom;
    this.seekBar = seekBar;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.topImage = topImage;
    this.tvAlterationTime = tvAlterationTime;
    this.tvAudition = tvAudition;
    this.tvBgm = tvBgm;
    this.tvFinishAudition = tvFinishAudition;
    this.tvFixationTime = tvFixationTime;
    this.tvSwitchAnchor = tvSwitchAnchor;
    this.tvTextMaterial = tvTextMaterial;
    this.tvTextNum = tvTextNum;
    this.tvTextNumRatio = tvTextNumRatio;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root is created without container layout
   * params and left detached.
   */
  public static ActivityTextToVoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTextToVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; the add is done by
    // hand below, so attachToParent true requires a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whichever way the tree was inflated.
    return bind(root);
  }

  public static ActivityTextToVoiceBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the throw after
    // it; because the lookups run in this fixed order, when several views are absent only the
    // first one in this order is reported.
    missingId: {
      id = R.id.anim_click_to_audition;
      // findViewById's result is cast to the declared type on assignment, so a view of an
      // unrelated class under this ID throws ClassCastException rather than being caught by the
      // null check.
      AppCompatTextView animClickToAudition = rootView.findViewById(id);
      if (animClickToAudition == null) {
        break missingId;
      }

      id = R.id.bg_line;
      View bgLine = rootView.findViewById(id);
      if (bgLine == null) {
        break missingId;
      }

      id = R.id.btn_background_music;
      LinearLayout btnBackgroundMusic = rootView.findViewById(id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      LinearLayout btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_detail_layout;
      LinearLayout btnDetailLayout = rootView.findViewById(id);
      if (btnDetailLayout == null) {
        break missingId;
      }

      id = R.id.btn_homograph;
      LinearLayout btnHomograph = rootView.findViewById(id);
      if (btnHomograph == null) {
        break missingId;
      }

      id = R.id.btn_insert_space;
      LinearLayout btnInsertSpace = rootView.findViewById(id);
      if (btnInsertSpace == null) {
        break missingId;
      }

      id = R.id.btn_insert_voice;
      LinearLayout btnInsertVoice = rootView.findViewById(id);
      if (btnInsertVoice == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_listen;
      LinearLayout btnListen = rootView.findViewById(id);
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

      id = R.id.btn_switch_anchor;
      LinearLayout btnSwitchAnchor = rootView.findViewById(id);
      if (btnSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.btn_text_clear;
      LinearLayout btnTextClear = rootView.findViewById(id);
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

      id = R.id.cover_view;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      // Required like every other lookup: without edit_layout bind throws, although no field of
      // the binding keeps this view.
      id = R.id.edit_layout;
      ConstraintLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_scroll;
      ScrollView editScroll = rootView.findViewById(id);
      if (editScroll == null) {
        break missingId;
      }

      // editText is declared as SelectionEditText, so the view under edit_text must be of that
      // class for the assignment's cast to succeed.
      id = R.id.edit_text;
      SelectionEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.image_scroll;
      ScrollView imageScroll = rootView.findViewById(id);
      if (imageScroll == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = rootView.findViewById(id);
      if (imgPause == null) {
        break missingId;
      }

      // imgVip is likewise checked and then handed only to the constructor, which stores no field
      // for it.
      id = R.id.img_vip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.keyboard_top_layout;
      ConstraintLayout keyboardTopLayout = rootView.findViewById(id);
      if (keyboardTopLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.layout_text_image;
      LinearLayout layoutTextImage = rootView.findViewById(id);
      if (layoutTextImage == null) {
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

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      // The root needs no lookup or null check, so it cannot trigger the break; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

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

      // title_layout is an included layout: its presence is checked as a plain View, and only then
      // is it wrapped by TitleBarBinding.bind.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The wrapped binding, not the raw View, is what the titleLayout field receives.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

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

      id = R.id.tv_text_num_ratio;
      TextView tvTextNumRatio = rootView.findViewById(id);
      if (tvTextNumRatio == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the return below means every lookup above found its
      // view.
      id = R.id.view_parent;
      LinearLayout viewParent = rootView.findViewById(id);
      if (viewParent == null) {
        break missingId;
      }

      // rootView0 is passed both as the root argument and under its own name, so getRoot() and the
      // unstored rootView0 argument refer to the same view.
      return new ActivityTextToVoiceBinding(rootView0, animClickToAudition, bgLine,
          btnBackgroundMusic, btnCopy, btnDetailLayout, btnHomograph, btnInsertSpace, btnInsertVoice,
          btnLayout, btnListen, btnPlay, btnPlayMusic, btnSave, btnSaveAgain, btnShare,
          btnSwitchAnchor, btnTextClear, btnTextSet, btnTryListenShort, btnVoiceSet, coverView,
          editLayout, editScroll, editText, imageScroll, imgPause, imgVip, ivImage,
          keyboardTopLayout, layoutBottom, layoutSet, layoutTextImage, llAction, llBottom, llTop,
          rootView0, seekBar, seekLayout, binding_titleLayout, topLine, topImage, tvAlterationTime, tvAudition,
          tvBgm, tvFinishAudition, tvFixationTime, tvSwitchAnchor, tvTextMaterial, tvTextNum,
          tvTextNumRatio, viewParent);
    }
    // For example, if btn_copy is absent, id still holds R.id.btn_copy at the break,
    // getResourceName yields a name of the form package:id/btn_copy, and the message reads Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
