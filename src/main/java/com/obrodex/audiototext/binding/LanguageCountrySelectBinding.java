/*
 * Looks up and holds the views of the dialog_language_country_select layout: a close button, a
 * frame container, a list and an LbSideBar. inflate creates the view tree and hands its root to
 * bind. bind finds each required child by ID in a fixed order and throws at the first missing one,
 * so no instance is ever made with a missing view. The root view must itself be a RelativeLayout,
 * and it is reachable both through getRoot and through the root field.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.listview.sidebar.LbSideBar;
import com.lordatia.audiototext.R;

public final class LanguageCountrySelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LbSideBar sideBar;

  /**
   * Private, so every instance comes from bind after its null checks have passed.
   */
  private LanguageCountrySelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull FrameLayout container, @NonNull ListView listView,
      @NonNull RelativeLayout root, @NonNull LbSideBar sideBar,
      @NonNull TextView tvDisplaySelect) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.listView = listView;
    this.root = root;
    this.sideBar = sideBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent while
    // attachToRoot stays false. The explicit addView then attaches the view, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_language_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was absent. The
    // first missing view ends the block, and later IDs are not checked.
    missingId: {
      id = R.id.btn_close;
      RelativeLayout btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root is the inflated view itself, so it is cast rather than looked up; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.side_bar;
      LbSideBar sideBar = rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      // tv_display_select must be present for bind to succeed.
      id = R.id.tv_display_select;
      TextView tvDisplaySelect = rootView.findViewById(id);
      if (tvDisplaySelect == null) {
        break missingId;
      }

      return new LanguageCountrySelectBinding((RelativeLayout) rootView, btnClose, container,
          listView, root, sideBar, tvDisplaySelect);
    }
    // getResourceName gives the full name, for example package:id/list_view when list_view is
    // missing, and the NullPointerException message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
