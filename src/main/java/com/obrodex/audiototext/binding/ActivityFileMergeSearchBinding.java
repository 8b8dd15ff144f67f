/*
 * Gives typed access to the views of the activity_file_merge_search layout. inflate builds the
 * view tree and passes its root to bind. bind looks up each required view by id and stops at the
 * first one that is absent. It either returns a binding holding the root, the empty-state views,
 * the list and the search and cancel controls, or throws an exception naming the missing id.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

public final class ActivityFileMergeSearchBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView imgNoFile;

  public final Layer layerEmpty;

  public final RecyclerView recyclerView;

  public final LbSearchView svSearch;

  public final TextView tvCancel;

  public final TextView tvEmpty;

  /**
   * Receives every looked-up view, including both guidelines, but keeps only the root and the six
   * public views.
   */
  private ActivityFileMergeSearchBinding(ConstraintLayout rootLayout, Guideline guideEnd,
      Guideline guideStart, ImageView imgNoFile, Layer layerEmpty, RecyclerView recyclerView,
      LbSearchView svSearch, TextView tvCancel, TextView tvEmpty) {
    this.rootLayout = rootLayout;
    this.imgNoFile = imgNoFile;
    this.layerEmpty = layerEmpty;
    this.recyclerView = recyclerView;
    this.svSearch = svSearch;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ActivityFileMergeSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards, so
    // bind receives the layout's own root rather than the parent. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_file_merge_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFileMergeSearchBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static ActivityFileMergeSearchBinding bind(View rootView) {
    // Remembers the id of the view being looked up so a missing one can be reported.
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the view that
    // was not found. The lookups run in a fixed order and stop at the first miss, so later views
    // are never checked and only one id is reported.
    missingId: {
      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView imgNoFile = rootView.findViewById(id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.layer_empty;
      Layer layerEmpty = rootView.findViewById(id);
      if (layerEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sv_search;
      LbSearchView svSearch = rootView.findViewById(id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // after every lookup has passed.
      return new ActivityFileMergeSearchBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          imgNoFile, layerEmpty, recyclerView, svSearch, tvCancel, tvEmpty);
    }
    // The resource name has the form "com.lordatia.audiototext:id/tv_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
