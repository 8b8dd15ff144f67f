/*
 * Gives typed access to the views of the fragment_main_v120 layout. inflate inflates the layout
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * must find eleven views by id, in a fixed order, before it builds the binding, and the first
 * absent id stops the search and is reported in a NullPointerException. Only the root, the banner,
 * the three action buttons, the VIP image and the list are kept as fields.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;
import com.lordatia.audiototext.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LbHomeBanner banner;

  @NonNull
  public final LinearLayout btnImportAudio;

  @NonNull
  public final LinearLayout btnRecordAudio;

  @NonNull
  public final LinearLayout btnRecordToWords;

  /**
   * Filled from the view with id lottie_title_vip, so that view must be an ImageView or a subclass
   * of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives every view that bind found, but assigns only the root and the six public views.
   */
  private MainFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appbarLayout,
      @NonNull LbHomeBanner banner, @NonNull LinearLayout btnImportAudio,
      @NonNull LinearLayout btnRecordAudio, @NonNull LinearLayout btnRecordToWords,
      @NonNull CollapsingToolbarLayout collapsingToobar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView vipImage, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.banner = banner;
    this.btnImportAudio = btnImportAudio;
    this.btnRecordAudio = btnRecordAudio;
    this.btnRecordToWords = btnRecordToWords;
    this.vipImage = vipImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so only addView attaches; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_v120, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root that is already inflated and does no inflating itself.
   */
  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first miss, so if both banner and toolbar were
    // absent the message would name banner.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      LbHomeBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_import_audio;
      LinearLayout btnImportAudio = rootView.findViewById(id);
      if (btnImportAudio == null) {
        break missingId;
      }

      id = R.id.btn_record_audio;
      LinearLayout btnRecordAudio = rootView.findViewById(id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btn_record_to_words;
      LinearLayout btnRecordToWords = rootView.findViewById(id);
      if (btnRecordToWords == null) {
        break missingId;
      }

      id = R.id.collapsing_toobar;
      CollapsingToolbarLayout collapsingToobar = rootView.findViewById(id);
      if (collapsingToobar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.lottie_title_vip;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id comes from com.fenvavan.R, not the app's R. The layout must contain a view carrying
      // that library id.
      id = com.fenvavan.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException only once all children were found.
      return new MainFragmentBinding((ConstraintLayout) rootView, appbarLayout, banner,
          btnImportAudio, btnRecordAudio, btnRecordToWords, collapsingToobar, coordinatorLayout,
          vipImage, nestedScrollView, recyclerView, toolbar);
    }
    // Turns the last id tried into its full resource name, which includes the package of whichever
    // R class declared it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
