/*
 * Binds the views of a dialog layout with a close button and two RecyclerViews, using plain view
 * binding. inflate creates the layout and passes it to bind. bind requires each listed id to
 * resolve, checking them in order, and throws with the first missing view's resource name;
 * otherwise it builds the binding, whose getRoot returns the root RelativeLayout.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class LanguageSelectDialogBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView recyclerViewAll;

  @NonNull
  public final RecyclerView recyclerViewHot;

  private LanguageSelectDialogBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView recyclerViewAll, @NonNull RecyclerView recyclerViewHot,
      @NonNull androidx.core.widget.NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rlRoot = rlRoot;
    this.recyclerViewAll = recyclerViewAll;
    this.recyclerViewHot = recyclerViewHot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static LanguageSelectDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so asking for it with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_language_country_select_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectDialogBinding2 bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      RelativeLayout btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // rlRoot is the root view cast, not a lookup, so getRoot and rlRoot return the same object.
      // A root of another class throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.recycler_view_all;
      RecyclerView recyclerViewAll = rootView.findViewById(id);
      if (recyclerViewAll == null) {
        break missingId;
      }

      id = R.id.recycler_view_hot;
      RecyclerView recyclerViewHot = rootView.findViewById(id);
      if (recyclerViewHot == null) {
        break missingId;
      }

      // scroll_view is checked last. If both recycler_view_hot and scroll_view are missing, the
      // message names recycler_view_hot, because the first failure ends the block.
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new LanguageSelectDialogBinding2((RelativeLayout) rootView, btnClose, rlRoot,
          recyclerViewAll, recyclerViewHot, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
