/*
 * Holds typed references to the views of the import-audio screen layout, so callers can reach them
 * without their own lookups. Callers go through one of the two inflate methods, which build the
 * view tree and hand it to bind, or they call bind directly on a tree that already exists. bind
 * looks up each required ID under the given root in a fixed order. It then either returns a
 * binding built from the results or throws an exception naming the first ID it could not find.
 * Every field is final and set once in the private constructor, so a binding never changes after
 * bind returns it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

public final class ActivityImportAudioBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it holds the same view bind received, after bind has
   * cast it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final TextView btnTitleBarRight1;

  @NonNull
  public final RelativeLayout btnTitleBarRight2;

  public final ImageView divide;

  @NonNull
  public final ImageView ivPrompt;

  public final ImageView ivTitleBarRight1;

  public final LinearLayout layoutScanStatus;

  @NonNull
  public final RelativeLayout rlMultipleImport;

  @NonNull
  public final LbSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvMultipleImport;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ActivityImportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull TextView btnTitleBarRight1,
      @NonNull RelativeLayout btnTitleBarRight2, ConstraintLayout clSearch,
      ConstraintLayout clTips, ImageView divide, ImageView ivBtnTitleBarBack,
      @NonNull ImageView ivPrompt, @NonNull ImageView ivTipsLogo, ImageView ivTitleBarRight1,
      ImageView ivTitleBarRight2, LinearLayout layoutScanStatus,
      @NonNull RelativeLayout layoutTitleBar, LinearLayout linLayout,
      @NonNull RelativeLayout rlMultipleImport, @NonNull LbSearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleBarText,
      @NonNull TextView tvMultipleImport, TextView tvNumber1, TextView tvTips, TextView tvTipsShare,
      TextView tvTipsShareEnd, TextView tvTipsTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight1 = btnTitleBarRight1;
    this.btnTitleBarRight2 = btnTitleBarRight2;
    this.divide = divide;
    this.ivPrompt = ivPrompt;
    this.ivTitleBarRight1 = ivTitleBarRight1;
    this.layoutScanStatus = layoutScanStatus;
    this.rlMultipleImport = rlMultipleImport;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.titleBarText = titleBarText;
    this.tvMultipleImport = tvMultipleImport;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. Because parent is null, no parent layout params are generated for
    // the layout's root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater.inflate returns
    // the parent instead of the layout's own root when it attaches. Adding the view afterwards
    // keeps root pointing at the layout's top-level view, which bind needs. Passing parent still
    // lets that root take its layout params from the parent.
    View root = inflater.inflate(R.layout.activity_import_audio, parent, false);
    // parent is dereferenced here, so it has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportAudioBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup fails and control leaves the labelled block,
    // id still holds the resource ID that was missing.
    int id;
    // The labelled block acts as a single exit: any break skips the constructor call and falls
    // through to the error path below. Lookups run in a fixed order, so if both cl_search and
    // divide were absent, only cl_search is reported.
    missingId: {
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = rootView.findViewById(id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right1;
      TextView btnTitleBarRight1 = rootView.findViewById(id);
      if (btnTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right2;
      RelativeLayout btnTitleBarRight2 = rootView.findViewById(id);
      if (btnTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      ConstraintLayout clTips = rootView.findViewById(id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.divide;
      ImageView divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = rootView.findViewById(id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      ImageView ivPrompt = rootView.findViewById(id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.iv_tips_logo;
      ImageView ivTipsLogo = rootView.findViewById(id);
      if (ivTipsLogo == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right1;
      ImageView ivTitleBarRight1 = rootView.findViewById(id);
      if (ivTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right2;
      ImageView ivTitleBarRight2 = rootView.findViewById(id);
      if (ivTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.layout_scan_status;
      LinearLayout layoutScanStatus = rootView.findViewById(id);
      if (layoutScanStatus == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.lin_layout;
      LinearLayout linLayout = rootView.findViewById(id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.rl_multiple_import;
      RelativeLayout rlMultipleImport = rootView.findViewById(id);
      if (rlMultipleImport == null) {
        break missingId;
      }

      id = R.id.search_view;
      LbSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_multiple_import;
      TextView tvMultipleImport = rootView.findViewById(id);
      if (tvMultipleImport == null) {
        break missingId;
      }

      id = R.id.tv_number_1;
      TextView tvNumber1 = rootView.findViewById(id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_share;
      TextView tvTipsShare = rootView.findViewById(id);
      if (tvTipsShare == null) {
        break missingId;
      }

      id = R.id.tv_tips_share_end;
      TextView tvTipsShareEnd = rootView.findViewById(id);
      if (tvTipsShareEnd == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = rootView.findViewById(id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast requires the layout's root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityImportAudioBinding((ConstraintLayout) rootView, btnTitleBarBack,
          btnTitleBarRight1, btnTitleBarRight2, clSearch, clTips, divide, ivBtnTitleBarBack,
          ivPrompt, ivTipsLogo, ivTitleBarRight1, ivTitleBarRight2, layoutScanStatus,
          layoutTitleBar, linLayout, rlMultipleImport, searchView, tabLayout, titleBarText,
          tvMultipleImport, tvNumber1, tvTips, tvTipsShare, tvTipsShareEnd, tvTipsTitle, viewPager);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the
    // exception message names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
