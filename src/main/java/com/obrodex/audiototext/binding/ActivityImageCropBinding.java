/*
 * Wraps the image-crop screen layout, whose root is a ConstraintLayout. The layout contains a
 * CropImageView, ConstraintLayout helpers (Group, Guideline, Layer), a ShadowLayout and a Lottie
 * animation view. inflate always delegates to bind. bind checks every listed child ID in turn and
 * throws on the first that is absent. Otherwise it calls the private constructor, which keeps the
 * buttons, image views, text views, the crop view and the loading group as public final fields.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.smartcropperlib.view.CropImageView;
import com.lihang.ShadowLayout;
import com.lordatia.audiototext.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout btnAuto;

  @NonNull
  public final TextView btnRecognition;

  @NonNull
  public final LinearLayout btnTurnLeft;

  @NonNull
  public final LinearLayout btnTurnRight;

  @NonNull
  public final TextView cancel;

  /**
   * A ConstraintLayout Group, so changing its visibility also applies to the views it references.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ImageView imgAuto;

  @NonNull
  public final ImageView ivBack;

  /**
   * findViewById is generic, so the type is checked when the result is assigned. If the view with
   * this ID is not a CropImageView, bind throws a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CropImageView ivCrop;

  /**
   * Typed as plain View, so any widget class with this ID satisfies the binding.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvRecognize;

  /**
   * Private, and called only from bind once every lookup has succeeded, so each stored field is
   * non-null.
   */
  private ActivityImageCropBinding(@NonNull ConstraintLayout layout,
      @NonNull LinearLayout btnAuto, @NonNull TextView btnRecognition, @NonNull LinearLayout btnTurnLeft,
      @NonNull LinearLayout btnTurnRight, @NonNull TextView cancel, @NonNull Group groupLoading,
      @NonNull Guideline guideBottom, @NonNull Guideline guideTop, @NonNull ImageView imgAuto,
      @NonNull ImageView imgTurnLeft, @NonNull ImageView imgTurnRight, @NonNull ImageView ivBack,
      @NonNull CropImageView ivCrop, @NonNull Layer layerLoading, @NonNull ShadowLayout llBottom,
      @NonNull LottieAnimationView lvLoading, @NonNull View space, @NonNull TextView tvCrop,
      @NonNull TextView tvRecognize, @NonNull TextView tvTurnLeft, @NonNull TextView tvTurnRight) {
    this.rootLayout = layout;
    this.btnAuto = btnAuto;
    this.btnRecognition = btnRecognition;
    this.btnTurnLeft = btnTurnLeft;
    this.btnTurnRight = btnTurnRight;
    this.cancel = cancel;
    this.groupLoading = groupLoading;
    this.imgAuto = imgAuto;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.space = space;
    this.tvCrop = tvCrop;
    this.tvRecognize = tvRecognize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. With no parent, the layout params declared on the XML root are not
    // resolved at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Never lets the inflater attach. With attach enabled, inflate would return the parent, and
    // bind would then cast and search the wrong view. The parent is passed only to produce fitting
    // layout params.
    View root2 = inflater.inflate(R.layout.activity_image_crop, root, false);
    if (attachToRoot) {
      // Requires a non-null root whenever attachToRoot is true.
      root.addView(root2);
    }
    return bind(root2);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this block to the throw. The successful path returns inside
    // it.
    missingId: {
      id = R.id.btn_auto;
      LinearLayout btnAuto = view.findViewById(id);
      if (btnAuto == null) {
        break missingId;
      }
      id = R.id.btn_recognition;
      TextView btnRecognition = view.findViewById(id);
      if (btnRecognition == null) {
        break missingId;
      }
      id = R.id.btn_turn_left;
      LinearLayout btnTurnLeft = view.findViewById(id);
      if (btnTurnLeft == null) {
        break missingId;
      }
      id = R.id.btn_turn_right;
      LinearLayout btnTurnRight = view.findViewById(id);
      if (btnTurnRight == null) {
        break missingId;
      }
      id = R.id.cancel;
      TextView cancel = view.findViewById(id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.group_loading;
      Group groupLoading = view.findViewById(id);
      if (groupLoading == null) {
        break missingId;
      }
      // Guidelines, the Layer, the ShadowLayout and the Lottie view are checked like the other
      // views, so the layout must still contain each of them.
      id = R.id.guide_bottom;
      Guideline guideBottom = view.findViewById(id);
      if (guideBottom == null) {
        break missingId;
      }
      id = R.id.guide_top;
      Guideline guideTop = view.findViewById(id);
      if (guideTop == null) {
        break missingId;
      }
      id = R.id.img_auto;
      ImageView imgAuto = view.findViewById(id);
      if (imgAuto == null) {
        break missingId;
      }
      id = R.id.img_turn_left;
      ImageView imgTurnLeft = view.findViewById(id);
      if (imgTurnLeft == null) {
        break missingId;
      }
      id = R.id.img_turn_right;
      ImageView imgTurnRight = view.findViewById(id);
      if (imgTurnRight == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = view.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.iv_crop;
      CropImageView ivCrop = view.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }
      id = R.id.layer_loading;
      Layer layerLoading = view.findViewById(id);
      if (layerLoading == null) {
        break missingId;
      }
      id = R.id.ll_bottom;
      ShadowLayout llBottom = view.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }
      id = R.id.lv_loading;
      LottieAnimationView lvLoading = view.findViewById(id);
      if (lvLoading == null) {
        break missingId;
      }
      id = R.id.space;
      View space = view.findViewById(id);
      if (space == null) {
        break missingId;
      }
      id = R.id.tv_crop;
      TextView tvCrop = view.findViewById(id);
      if (tvCrop == null) {
        break missingId;
      }
      id = R.id.tv_recognize;
      TextView tvRecognize = view.findViewById(id);
      if (tvRecognize == null) {
        break missingId;
      }
      id = R.id.tv_turn_left;
      TextView tvTurnLeft = view.findViewById(id);
      if (tvTurnLeft == null) {
        break missingId;
      }
      id = R.id.tv_turn_right;
      TextView tvTurnRight = view.findViewById(id);
      if (tvTurnRight == null) {
        break missingId;
      }
      // The argument order must match the constructor parameters exactly, because several
      // neighbouring parameters share a type and a swap would compile silently.
      return new ActivityImageCropBinding((ConstraintLayout) view, btnAuto, btnRecognition,
          btnTurnLeft, btnTurnRight, cancel, groupLoading, guideBottom, guideTop, imgAuto, imgTurnLeft,
          imgTurnRight, ivBack, ivCrop, layerLoading, llBottom, lvLoading, space, tvCrop, tvRecognize,
          tvTurnLeft, tvTurnRight);
    }
    // id still holds the last ID tried, so the resource name identifies the first missing view.
    String missingId2 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
