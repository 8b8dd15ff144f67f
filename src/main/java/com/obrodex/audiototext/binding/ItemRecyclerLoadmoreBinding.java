/*
 * Binds the load-more footer row. inflate builds item_recycler_loadmore, and bind checks that
 * tv_load_text exists, throwing with its resource name when it does not. Only the ConstraintLayout
 * root is kept; the text view must exist but is not exposed to callers.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemRecyclerLoadmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * loadText is required by bind but no field keeps it, so getRoot is the only access this type
   * offers.
   */
  private ItemRecyclerLoadmoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the attach step calls addView on
    // it.
    View root = inflater.inflate(R.layout.item_recycler_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerLoadmoreBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, break out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_load_text;
      TextView loadText = rootView.findViewById(id);
      if (loadText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws before any binding is returned.
      return new ItemRecyclerLoadmoreBinding((ConstraintLayout) rootView, loadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
