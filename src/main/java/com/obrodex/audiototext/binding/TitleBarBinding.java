/*
 * Gives typed access to a title bar layout rooted in a RelativeLayout: back and right buttons with
 * their icons, an edit icon, a right-side container and an EditText for the title. bind looks up
 * ten children by ID in a fixed order. It returns the binding when all of them exist, and
 * otherwise throws an error naming the first missing ID. The private constructor is called only
 * from bind, which takes a view that has already been inflated.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final LinearLayout btnRight;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final RelativeLayout btnTitleBarRight;

  @NonNull
  public final ImageView ivTitleBarRight;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final EditText etTitleBarText;

  @NonNull
  public final TextView tvBtnTitleBarRight;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEdit,
      @NonNull LinearLayout btnRight, @NonNull RelativeLayout btnTitleBarBack,
      @NonNull RelativeLayout btnTitleBarRight, @NonNull ImageView btnTutorial,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull ImageView ivTitleBarRight,
      @NonNull ImageView ivRightIcon, @NonNull RelativeLayout rootLayout,
      @NonNull EditText etTitleBarText, @NonNull TextView tvBtnTitleBarRight) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnRight = btnRight;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight = btnTitleBarRight;
    // This field holds the view with ID iv_btn_title_bar_right; its name leaves out the btn part
    // of the ID.
    this.ivTitleBarRight = ivTitleBarRight;
    this.ivRightIcon = ivRightIcon;
    this.rootLayout = rootLayout;
    // Holds the view with ID title_bar_text, so the layout must declare that ID on an EditText or
    // a subclass of it; otherwise the assignment in bind throws ClassCastException.
    this.etTitleBarText = etTitleBarText;
    this.tvBtnTitleBarRight = tvBtnTitleBarRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_edit;
      ImageView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_right;
      LinearLayout btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = rootView.findViewById(id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right;
      RelativeLayout btnTitleBarRight = rootView.findViewById(id);
      if (btnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.btn_tutorial;
      ImageView btnTutorial = rootView.findViewById(id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = rootView.findViewById(id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_right;
      ImageView ivTitleBarRight = rootView.findViewById(id);
      if (ivTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = rootView.findViewById(id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // The root is cast between lookups, so a missing earlier child is reported before a wrong
      // root type. A root that is not a RelativeLayout throws ClassCastException rather than the
      // missing-ID error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      EditText etTitleBarText = rootView.findViewById(id);
      if (etTitleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = rootView.findViewById(id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      // rootLayout is passed as both rootView and rootLayout, so getRoot and the rootLayout field
      // return the same object.
      return new TitleBarBinding(rootLayout, btnEdit, btnRight, btnTitleBarBack,
          btnTitleBarRight, btnTutorial, ivBtnTitleBarBack, ivTitleBarRight, ivRightIcon,
          rootLayout, etTitleBarText, tvBtnTitleBarRight);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // both btn_edit and btn_right are absent, only btn_edit is named, because the search stops at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
