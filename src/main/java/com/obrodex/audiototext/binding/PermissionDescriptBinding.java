/*
 * Binds the permission-description dialog layout, whose root is a RelativeLayout. inflate creates
 * the view tree and passes it to bind, which requires ten child ids in order before building the
 * object through the private constructor. The public fields give access to btnLeft and btnRight,
 * the phonePerLayout, recordPerLayout and savePerLayout containers, the storage-permission hint
 * and the subtitle.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class PermissionDescriptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout phonePerLayout;

  @NonNull
  public final LinearLayout recordPerLayout;

  @NonNull
  public final LinearLayout savePerLayout;

  @NonNull
  public final TextView tvStoragePermissionHint;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so an instance exists only after bind has confirmed that every view is present.
   */
  private PermissionDescriptBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout phonePerLayout, @NonNull LinearLayout recordPerLayout,
      @NonNull LinearLayout savePerLayout, @NonNull TextView tvStoragePermission,
      @NonNull TextView tvStoragePermissionHint, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.phonePerLayout = phonePerLayout;
    this.recordPerLayout = recordPerLayout;
    this.savePerLayout = savePerLayout;
    this.tvStoragePermissionHint = tvStoragePermissionHint;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment stays false. addView attaches the root
    // afterwards, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_permission_descript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescriptBinding bind(@NonNull View rootView) {
    // Records the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The first absent id ends the block. For example, if tv_sub_title is missing, id holds
    // R.id.tv_sub_title when the block is left and tv_title is never looked up, so the exception
    // reports one id only.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.phone_per_layout;
      LinearLayout phonePerLayout = rootView.findViewById(id);
      if (phonePerLayout == null) {
        break missingId;
      }

      id = R.id.record_per_layout;
      LinearLayout recordPerLayout = rootView.findViewById(id);
      if (recordPerLayout == null) {
        break missingId;
      }

      id = R.id.save_per_layout;
      LinearLayout savePerLayout = rootView.findViewById(id);
      if (savePerLayout == null) {
        break missingId;
      }

      id = R.id.tv_storage_permission;
      TextView tvStoragePermission = rootView.findViewById(id);
      if (tvStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_storage_permission_hint;
      TextView tvStoragePermissionHint = rootView.findViewById(id);
      if (tvStoragePermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new PermissionDescriptBinding((RelativeLayout) rootView, btnLeft, btnRight,
          layoutButtons, phonePerLayout, recordPerLayout, savePerLayout, tvStoragePermission,
          tvStoragePermissionHint, tvSubTitle, tvTitle);
    }
    // The NullPointerException carries the resource name, in the form package:id/btn_left for a
    // missing left button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
