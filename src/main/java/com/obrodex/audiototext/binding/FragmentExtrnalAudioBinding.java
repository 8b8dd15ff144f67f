/*
 * Binds fragment_extrnal_audio, a LinearLayout holding a RecyclerView, an LbSearchView and
 * empty-state views (an image, a text and their container). inflate inflates the layout detached,
 * adds it to a parent on request and calls bind. bind finds five ids in order and throws a
 * NullPointerException naming the first one that is absent. Switching between the list and the
 * empty state is left to the caller through these fields.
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
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

/**
 * 外部音频文件展示列表
 */
public final class FragmentExtrnalAudioBinding implements ViewBinding {
  /**
   * Named root here rather than rootView as in the sibling bindings; getRoot returns it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView noFileImage;

  /**
   * Container of the empty-state image and text, separate from recyclerView. Nothing in this class
   * shows or hides it.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * findViewById casts to the declared type on assignment, so if search_view is not an
   * LbSearchView in the layout, bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final LbSearchView searchView;

  @NonNull
  public final TextView emptyText;

  private FragmentExtrnalAudioBinding(@NonNull LinearLayout root, @NonNull ImageView noFileImage,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull LbSearchView searchView, @NonNull TextView emptyText) {
    this.root = root;
    this.noFileImage = noFileImage;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExtrnalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtrnalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the fragment's own root. The parent, if
    // any, only supplies layout params until the manual addView.
    View root = inflater.inflate(R.layout.fragment_extrnal_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtrnalAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id records the lookup in progress and is read after a break to build the exception message.
    missingId: {
      id = R.id.img_no_file;
      ImageView noFileImage = rootView.findViewById(id);
      if (noFileImage == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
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

      // Last lookup, so a layout missing several of these ids reports the earliest one in this
      // order.
      id = R.id.tv_recycler_view_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five views were found.
      return new FragmentExtrnalAudioBinding((LinearLayout) rootView, noFileImage, emptyLayout,
          recyclerView, searchView, emptyText);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
