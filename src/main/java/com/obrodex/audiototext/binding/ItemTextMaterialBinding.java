/*
 * Binds the text-material row. inflate creates item_text_material, and bind looks up a barrier, an
 * expand button, a set button and three text views in that order. It throws with the resource name
 * of the first view it cannot find. The barrier only has to exist; the other five views are
 * exposed as final fields alongside the ConstraintLayout root.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTextMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final TextView btnSet;

  @NonNull
  public final TextView tvContentDetail;

  @NonNull
  public final TextView tvContentSimple;

  @NonNull
  public final TextView tvTitle;

  /**
   * btnBarrier is accepted so that bind can pass every view it looked up, but no field keeps it.
   */
  private ItemTextMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier btnBarrier,
      @NonNull ImageView btnExpand, @NonNull TextView btnSet,
      @NonNull TextView tvContentDetail, @NonNull TextView tvContentSimple,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSet = btnSet;
    this.tvContentDetail = tvContentDetail;
    this.tvContentSimple = tvContentSimple;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added afterwards, so bind always receives the row root. A
    // null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.item_text_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextMaterialBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labelled block with id left at that view's ID, so the
    // error below reports exactly which view is absent.
    int id;
    missingId: {
      id = R.id.btn_barrier;
      Barrier btnBarrier = rootView.findViewById(id);
      if (btnBarrier == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_set;
      TextView btnSet = rootView.findViewById(id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.tv_content_detail;
      TextView tvContentDetail = rootView.findViewById(id);
      if (tvContentDetail == null) {
        break missingId;
      }

      id = R.id.tv_content_simple;
      TextView tvContentSimple = rootView.findViewById(id);
      if (tvContentSimple == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTextMaterialBinding((ConstraintLayout) rootView, btnBarrier, btnExpand, btnSet,
          tvContentDetail, tvContentSimple, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
