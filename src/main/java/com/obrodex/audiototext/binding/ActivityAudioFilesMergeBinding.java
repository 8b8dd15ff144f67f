/*
 * Wraps the inflated audio-merge screen layout, whose root must be a MotionLayout, and exposes its
 * child views as final fields so callers avoid repeated lookups. Either inflate overload inflates
 * the layout resource and hands the root to bind. bind looks up each required id in turn, wraps
 * the included title bar in its own binding class, and passes everything to the private
 * constructor. If any lookup returns null, bind stops and throws with that id's resource name, so
 * a binding object exists only when every looked-up view was found.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

/**
 * 合并选择列表
 */
public final class ActivityAudioFilesMergeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind casts the passed view to
   * MotionLayout, so a root of a different type fails with ClassCastException.
   */
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView editText;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final View divideView;

  @NonNull
  public final Layer layerEmpty;

  /**
   * A nested binding built from the view with id layout_title_bar, not a raw view.
   */
  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final View placeView;

  @NonNull
  public final RecyclerView recyclerSelected;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View searchView;

  @NonNull
  public final TextView selectedTv;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View viewMask;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null;
   * parameters follow bind's lookup order.
   */
  private ActivityAudioFilesMergeBinding(@NonNull MotionLayout root, @NonNull ImageView arrowIv,
      @NonNull TextView btnOk, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clDialog, @NonNull View divideView, @NonNull TextView editTextView,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Guideline guideTop,
      @NonNull ImageView imgNoFile, @NonNull Layer layerEmpty, @NonNull TitleBarBinding2 titleBar,
      @NonNull View placeView, @NonNull RecyclerView recyclerSelected,
      @NonNull RecyclerView recyclerView, @NonNull View searchView, @NonNull TextView selectedTv,
      @NonNull TextView title, @NonNull View titleDivider, @NonNull TextView tvEmpty,
      @NonNull View viewMask) {
    this.root = root;
    this.arrowIv = arrowIv;
    this.editText = btnOk;
    this.clDialog = clBottom;
    this.divideView = divideView;
    this.layerEmpty = layerEmpty;
    this.titleBar = titleBar;
    this.placeView = placeView;
    this.recyclerSelected = recyclerSelected;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.selectedTv = selectedTv;
    this.titleDivider = titleDivider;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards, so bind receives the layout's own root
    // view instead of the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_audio_files_merge, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails, the break leaves it on that id
    // so the exception after the block can name it.
    int id;
    // Each failed lookup breaks out of this labeled block; reaching the return at its end means
    // all views were found.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = rootView.findViewById(R.id.arrow_iv);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(R.id.cl_bottom);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_dialog;
      ConstraintLayout clDialog = rootView.findViewById(R.id.cl_dialog);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = rootView.findViewById(R.id.divide_view);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editText = rootView.findViewById(R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(R.id.guide_end);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(R.id.guide_start);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = rootView.findViewById(R.id.guide_top);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView imgNoFile = rootView.findViewById(R.id.img_no_file);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.layer_empty;
      Layer layerEmpty = rootView.findViewById(R.id.layer_empty);
      if (layerEmpty == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      View layoutTitleBar = rootView.findViewById(R.id.layout_title_bar);
      if (layoutTitleBar == null) {
        break missingId;
      }
      // The title bar is bound through its own binding class, using the view found just above.
      TitleBarBinding2 titleBar = TitleBarBinding2.bind(layoutTitleBar);

      id = R.id.place_view;
      View placeView = rootView.findViewById(R.id.place_view);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.recycler_selected;
      RecyclerView recyclerSelected = rootView.findViewById(R.id.recycler_selected);
      if (recyclerSelected == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_tv;
      TextView selectedTv = rootView.findViewById(R.id.selected_tv);
      if (selectedTv == null) {
        break missingId;
      }

      // This id comes from the com.fenvavan R class, not the app's, so the layout must contain a
      // view carrying that library id.
      id = com.fenvavan.R.id.title;
      TextView title = rootView.findViewById(com.fenvavan.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(R.id.title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(R.id.view_mask);
      if (viewMask == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a MotionLayout.
      return new ActivityAudioFilesMergeBinding((MotionLayout) rootView, arrowIv, btnOk, clBottom,
          clDialog, divideView, editText, guideEnd, guideStart, guideTop, imgNoFile, layerEmpty,
          titleBar, placeView, recyclerSelected, recyclerView, searchView, selectedTv, title,
          titleDivider, tvEmpty, viewMask);
    }
    // getResourceName gives the package-qualified name in package:type/entry form, so the crash
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatched layout fail at bind time instead of later at the first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
