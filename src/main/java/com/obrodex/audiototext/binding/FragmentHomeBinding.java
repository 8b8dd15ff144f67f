/*
 * Wraps the view tree of the fragment_home layout, whose root must be a ConstraintLayout. The
 * inflate methods create that tree and pass it to bind. bind looks up each required ID in turn, in
 * alphabetical order of ID name, and builds the binding only if none of them is null. When a
 * lookup fails, the ID last assigned to the shared id variable is turned into its resource name
 * and thrown in a NullPointerException. Callers read views through the public final fields, which
 * the private constructor sets once.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;
import com.lordatia.audiototext.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to ConstraintLayout, and getRoot returns
   * it unchanged.
   */
  private final ConstraintLayout rootView;

  /**
   * Held as the app's LbHomeBanner type, so the layout's banner element must be that class or a
   * subclass of it.
   */
  public final LbHomeBanner banner;

  /**
   * A LottieAnimationView, not a Button; the layout element with this ID must match that type.
   */
  public final LottieAnimationView btnHomeRecordToWords;

  public final ImageView btnImportAudio;

  /**
   * Typed as a LinearLayout, so anything applied to this field acts on the whole container.
   */
  public final LinearLayout btnRecordAudio;

  public final ImageView imageHomeStartToBuy;

  public final ImageView imageHomeStartToBuyGo;

  public final ImageView imgVip;

  public final ImageView ivLabelFree;

  public final ConstraintLayout layoutGotoBuy;

  public final LinearLayout layoutRecyclerViewEmpty;

  public final LinearLayout llImagesToText;

  public final LinearLayout llMoreFunction;

  public final LinearLayout llRecordInscription;

  public final LinearLayout llRecorder;

  public final LinearLayout llVideoToText;

  public final LinearLayout llVoiceTranslate;

  public final RecyclerView mRecyclerView;

  public final TextView tvGotoBuy;

  public final TextView tvMoreFiles;

  /**
   * Typed as plain View, so a widget of any class carrying R.id.view satisfies the lookup without
   * a cast failure.
   */
  public final View view;

  /**
   * Held as an AppCompatImageView; the vip_price_advertisement_tv element must be that class or a
   * subclass, whatever its suffix suggests.
   */
  public final AppCompatImageView vipPriceAdvertisementTv;

  /**
   * Private, so instances exist only after bind has found every view. Many adjacent parameters
   * share a type, so swapped arguments would still compile; the order must match bind's call
   * exactly.
   */
  private FragmentHomeBinding(ConstraintLayout rootView, LbHomeBanner banner,
      LottieAnimationView btnHomeRecordToWords, ImageView btnImportAudio,
      LinearLayout btnRecordAudio, ConstraintLayout clImportAudio,
      ConstraintLayout clPromptlyRecord, ImageView imageHomeGotoBuyBg,
      ImageView imageHomeStartToBuy, ImageView imageHomeStartToBuyGo,
      ImageView imgVip, ImageView ivLabelFree,
      ConstraintLayout layoutGotoBuy, LinearLayout layoutRecyclerViewEmpty,
      LinearLayout llImagesToText, LinearLayout llMoreFunction,
      LinearLayout llRecordInscription, LinearLayout llRecorder,
      LinearLayout llTab1, LinearLayout llTab2, LinearLayout llTop,
      LinearLayout llVideoToText, LinearLayout llVoiceTranslate,
      RecyclerView mRecyclerView, TextView tvGotoBuy,
      TextView tvImportAudio, TextView tvMoreFiles,
      TextView tvRecentFiles, TextView tvTitle, View view,
      AppCompatImageView vipPriceAdvertisementTv) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnHomeRecordToWords = btnHomeRecordToWords;
    this.btnImportAudio = btnImportAudio;
    this.btnRecordAudio = btnRecordAudio;
    this.imageHomeStartToBuy = imageHomeStartToBuy;
    this.imageHomeStartToBuyGo = imageHomeStartToBuyGo;
    this.imgVip = imgVip;
    this.ivLabelFree = ivLabelFree;
    this.layoutGotoBuy = layoutGotoBuy;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.llImagesToText = llImagesToText;
    this.llMoreFunction = llMoreFunction;
    this.llRecordInscription = llRecordInscription;
    this.llRecorder = llRecorder;
    this.llVideoToText = llVideoToText;
    this.llVoiceTranslate = llVoiceTranslate;
    this.mRecyclerView = mRecyclerView;
    this.tvGotoBuy = tvGotoBuy;
    this.tvMoreFiles = tvMoreFiles;
    this.view = view;
    this.vipPriceAdvertisementTv = vipPriceAdvertisementTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params.
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID still throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.banner;
      // findViewById searches rootView and all its descendants. The declared local type is checked
      // on assignment, so a view of another class throws ClassCastException here rather than
      // reaching the null check.
      LbHomeBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_home_record_to_words;
      LottieAnimationView btnHomeRecordToWords = rootView.findViewById(id);
      if (btnHomeRecordToWords == null) {
        break missingId;
      }

      id = R.id.btn_import_audio;
      ImageView btnImportAudio = rootView.findViewById(id);
      if (btnImportAudio == null) {
        break missingId;
      }

      id = R.id.btn_record_audio;
      LinearLayout btnRecordAudio = rootView.findViewById(id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.cl_import_audio;
      ConstraintLayout clImportAudio = rootView.findViewById(id);
      if (clImportAudio == null) {
        break missingId;
      }

      id = R.id.cl_promptly_record;
      ConstraintLayout clPromptlyRecord = rootView.findViewById(id);
      if (clPromptlyRecord == null) {
        break missingId;
      }

      id = R.id.image_home_goto_buy_bg;
      ImageView imageHomeGotoBuyBg = rootView.findViewById(id);
      if (imageHomeGotoBuyBg == null) {
        break missingId;
      }

      id = R.id.image_home_start_to_buy;
      ImageView imageHomeStartToBuy = rootView.findViewById(id);
      if (imageHomeStartToBuy == null) {
        break missingId;
      }

      id = R.id.image_home_start_to_buy_go;
      ImageView imageHomeStartToBuyGo = rootView.findViewById(id);
      if (imageHomeStartToBuyGo == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = rootView.findViewById(id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.iv_label_free;
      ImageView ivLabelFree = rootView.findViewById(id);
      if (ivLabelFree == null) {
        break missingId;
      }

      id = R.id.layout_goto_buy;
      ConstraintLayout layoutGotoBuy = rootView.findViewById(id);
      if (layoutGotoBuy == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = rootView.findViewById(id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.ll_images_to_text;
      LinearLayout llImagesToText = rootView.findViewById(id);
      if (llImagesToText == null) {
        break missingId;
      }

      id = R.id.ll_more_function;
      LinearLayout llMoreFunction = rootView.findViewById(id);
      if (llMoreFunction == null) {
        break missingId;
      }

      id = R.id.ll_record_inscription;
      LinearLayout llRecordInscription = rootView.findViewById(id);
      if (llRecordInscription == null) {
        break missingId;
      }

      id = R.id.ll_recorder;
      LinearLayout llRecorder = rootView.findViewById(id);
      if (llRecorder == null) {
        break missingId;
      }

      id = R.id.ll_tab1;
      LinearLayout llTab1 = rootView.findViewById(id);
      if (llTab1 == null) {
        break missingId;
      }

      // Example: a layout lacking both ll_tab2 and tv_title passes the first eighteen lookups and
      // breaks here with id = R.id.ll_tab2. Only ll_tab2 is reported, because tv_title is never
      // checked.
      id = R.id.ll_tab2;
      LinearLayout llTab2 = rootView.findViewById(id);
      if (llTab2 == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_video_to_text;
      LinearLayout llVideoToText = rootView.findViewById(id);
      if (llVideoToText == null) {
        break missingId;
      }

      id = R.id.ll_voice_translate;
      LinearLayout llVoiceTranslate = rootView.findViewById(id);
      if (llVoiceTranslate == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_goto_buy;
      TextView tvGotoBuy = rootView.findViewById(id);
      if (tvGotoBuy == null) {
        break missingId;
      }

      id = R.id.tv_import_audio;
      TextView tvImportAudio = rootView.findViewById(id);
      if (tvImportAudio == null) {
        break missingId;
      }

      id = R.id.tv_more_files;
      TextView tvMoreFiles = rootView.findViewById(id);
      if (tvMoreFiles == null) {
        break missingId;
      }

      id = R.id.tv_recent_files;
      TextView tvRecentFiles = rootView.findViewById(id);
      if (tvRecentFiles == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_price_advertisement_tv;
      AppCompatImageView vipPriceAdvertisementTv = rootView.findViewById(id);
      if (vipPriceAdvertisementTv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the layout root
      // to be a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, banner, btnHomeRecordToWords,
          btnImportAudio, btnRecordAudio, clImportAudio, clPromptlyRecord, imageHomeGotoBuyBg,
          imageHomeStartToBuy, imageHomeStartToBuyGo, imgVip, ivLabelFree, layoutGotoBuy,
          layoutRecyclerViewEmpty, llImagesToText, llMoreFunction, llRecordInscription, llRecorder,
          llTab1, llTab2, llTop, llVideoToText, llVoiceTranslate, mRecyclerView, tvGotoBuy,
          tvImportAudio, tvMoreFiles, tvRecentFiles, tvTitle, view, vipPriceAdvertisementTv);
    }
    // The message names the missing view in package:type/entry form, for example ending in
    // ":id/ll_tab2" in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
