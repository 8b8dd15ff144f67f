/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its fragment container,
 * scan status row, search view, included title bar and tips text. inflate feeds the new root into
 * bind, which checks the five ids in a fixed order and turns the title bar into a
 * TitleBarBinding3. It builds the instance only after every lookup succeeds; the first missing id
 * ends the labeled block and is reported by its resource name.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

public final class ActivityImportAudioGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout scanStatusLayout;

  @NonNull
  public final LbSearchView searchView;

  @NonNull
  public final TitleBarBinding3 titleBar;

  @NonNull
  public final TextView tipsText;

  private ActivityImportAudioGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout scanStatusLayout,
      @NonNull LbSearchView searchView, @NonNull TitleBarBinding3 titleBar,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.scanStatusLayout = scanStatusLayout;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root, and attaching is done by hand
    // below, so the view handed to bind is always the inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_import_audio_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // The block either returns a finished binding or is left by a break, so the code after it runs
    // only when a view is missing.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_scan_status;
      LinearLayout scanStatusLayout = rootView.findViewById(id);
      if (scanStatusLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      LbSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is found as a plain View and passed to TitleBarBinding3.bind, so
      // the field holds that binding rather than the view itself.
      TitleBarBinding3 binding_titleBar = TitleBarBinding3.bind(titleBar);

      id = R.id.tv_tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a ConstraintLayout; any other root type throws
      // a ClassCastException here even when all ids were found.
      return new ActivityImportAudioGoogleBinding((ConstraintLayout) rootView, fragmentContainer,
          scanStatusLayout, searchView, binding_titleBar, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
