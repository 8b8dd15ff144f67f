/*
 * Binds one item of the item_select_online_music_new layout, which holds two parallel view groups.
 * One group is the plain name, tag, type, support, header, play and select views under
 * normalLayout. The other is a matching set with an Emotion suffix, plus rvEmotion, under
 * emotionLayout. Only the three-argument inflate exists, so callers must always supply a parent.
 * bind checks nineteen ids in order and takes the root itself as rootLayoutCopy. It returns a
 * binding only when every view is present; otherwise it throws an exception naming the first
 * missing id.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectOnlineMusicBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView btnPlay;

  public final TextView btnPlayEmotion;

  public final TextView btnSelect;

  public final TextView btnSelectEmotion;

  public final ConstraintLayout emotionLayout;

  /**
   * Typed as plain View, so any kind of view under iv_good_speaker satisfies bind; the same holds
   * for ivGoodSpeakerEmotion.
   */
  public final View ivGoodSpeaker;

  public final View ivGoodSpeakerEmotion;

  public final ImageView ivHeader;

  public final ImageView ivHeaderEmotion;

  /**
   * Holds the same object as the private root field, since bind assigns the cast root view rather
   * than looking up an id; it is therefore never null.
   */
  public final ConstraintLayout rootLayoutCopy;

  public final ConstraintLayout normalLayout;

  public final RecyclerView rvEmotion;

  public final TextView tvName;

  public final TextView tvNameEmotion;

  public final TextView tvSupport;

  public final TextView tvSupportEmotion;

  public final TextView tvTag;

  public final TextView tvTagEmotion;

  public final TextView tvType;

  public final TextView tvTypeEmotion;

  private ItemSelectOnlineMusicBinding2(ConstraintLayout rootView, TextView btnPlay,
      TextView btnPlayEmotion, TextView btnSelect, TextView btnSelectEmotion,
      ConstraintLayout emotionLayout, View ivGoodSpeaker, View ivGoodSpeakerEmotion,
      ImageView ivHeader, ImageView ivHeaderEmotion, ConstraintLayout rootLayoutCopy,
      ConstraintLayout normalLayout, RecyclerView rvEmotion, TextView tvName, TextView tvNameEmotion,
      TextView tvSupport, TextView tvSupportEmotion, TextView tvTag, TextView tvTagEmotion,
      TextView tvType, TextView tvTypeEmotion) {
    this.root = rootView;
    this.btnPlay = btnPlay;
    this.btnPlayEmotion = btnPlayEmotion;
    this.btnSelect = btnSelect;
    this.btnSelectEmotion = btnSelectEmotion;
    this.emotionLayout = emotionLayout;
    this.ivGoodSpeaker = ivGoodSpeaker;
    this.ivGoodSpeakerEmotion = ivGoodSpeakerEmotion;
    this.ivHeader = ivHeader;
    this.ivHeaderEmotion = ivHeaderEmotion;
    this.rootLayoutCopy = rootLayoutCopy;
    this.normalLayout = normalLayout;
    this.rvEmotion = rvEmotion;
    this.tvName = tvName;
    this.tvNameEmotion = tvNameEmotion;
    this.tvSupport = tvSupport;
    this.tvSupportEmotion = tvSupportEmotion;
    this.tvTag = tvTag;
    this.tvTagEmotion = tvTagEmotion;
    this.tvType = tvType;
    this.tvTypeEmotion = tvTypeEmotion;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false; a true flag with a null parent throws at
   * addView.
   */
  public static ItemSelectOnlineMusicBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the root that
    // match parent's type, while adding the view stays optional. This matters when the item is
    // later placed into that parent by other code.
    View root = inflater.inflate(R.layout.item_select_online_music_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectOnlineMusicBinding2 bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this labeled block with id still set to that lookup, so the
    // error path below reports the first absent view in this order.
    missingId: {
      id = R.id.btn_play;
      TextView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_play_emotion;
      TextView btnPlayEmotion = rootView.findViewById(id);
      if (btnPlayEmotion == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_select_emotion;
      TextView btnSelectEmotion = rootView.findViewById(id);
      if (btnSelectEmotion == null) {
        break missingId;
      }

      id = R.id.emotion_layout;
      ConstraintLayout emotionLayout = rootView.findViewById(id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.iv_good_speaker;
      View ivGoodSpeaker = rootView.findViewById(id);
      if (ivGoodSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_good_speaker_emotion;
      View ivGoodSpeakerEmotion = rootView.findViewById(id);
      if (ivGoodSpeakerEmotion == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_emotion;
      ImageView ivHeaderEmotion = rootView.findViewById(id);
      if (ivHeaderEmotion == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup or null check. The cast throws
      // ClassCastException before any later lookup runs if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayoutCopy = (ConstraintLayout) rootView;

      id = R.id.normal_layout;
      ConstraintLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.rv_emotion;
      // bind only locates the RecyclerView; its adapter and layout manager are not set here and
      // must be supplied by whoever uses the binding.
      RecyclerView rvEmotion = rootView.findViewById(id);
      if (rvEmotion == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_emotion;
      TextView tvNameEmotion = rootView.findViewById(id);
      if (tvNameEmotion == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView tvSupport = rootView.findViewById(id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tv_support_emotion;
      TextView tvSupportEmotion = rootView.findViewById(id);
      if (tvSupportEmotion == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_emotion;
      TextView tvTagEmotion = rootView.findViewById(id);
      if (tvTagEmotion == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_emotion;
      TextView tvTypeEmotion = rootView.findViewById(id);
      if (tvTypeEmotion == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once through rootLayoutCopy, so both fields
      // point at the same ConstraintLayout.
      return new ItemSelectOnlineMusicBinding2((ConstraintLayout) rootView, btnPlay, btnPlayEmotion,
          btnSelect, btnSelectEmotion, emotionLayout, ivGoodSpeaker, ivGoodSpeakerEmotion, ivHeader,
          ivHeaderEmotion, rootLayoutCopy, normalLayout, rvEmotion, tvName, tvNameEmotion, tvSupport,
          tvSupportEmotion, tvTag, tvTagEmotion, tvType, tvTypeEmotion);
    }
    // getResourceName yields the package:type/entry form of the id; for example, if tv_tag_emotion
    // were absent, the message would end with id/tv_tag_emotion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
