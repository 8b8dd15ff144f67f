/*
 * Binds the file library fragment's layout: inflate builds the view tree, and bind resolves by ID
 * the search view, the list, and the empty-state image, text and container. Each lookup is checked
 * in turn, and the first one that returns null stops binding with a NullPointerException naming
 * that resource, so a returned binding always has all five views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFileLibraryBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout; bind casts the root view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNoFile;

  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LbSearchView searchView;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  private FragmentFileLibraryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNoFile,
      @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView,
      @NonNull LbSearchView searchView, @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
    this.imgNoFile = imgNoFile;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; when attachToParent is true the view is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileLibraryBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the throw below.
    missingId: {
      id = R.id.img_no_file;
      ImageView imgNoFile = rootView.findViewById(id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = rootView.findViewById(id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      LbSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = rootView.findViewById(id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new FragmentFileLibraryBinding((LinearLayout) rootView, imgNoFile,
          layoutRecyclerViewEmpty, recyclerView, searchView, tvRecyclerViewEmpty);
    }
    // Resolves the failed numeric ID to its resource name; a missing search view, for example,
    // yields a name ending in :id/search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
