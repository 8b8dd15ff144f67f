/*
 * Wraps the root LinearLayout of the batch file manager layout and holds typed references to its
 * delete, move and select-all buttons, the select-all image, the swipe recycler view and the
 * title-bar views. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated view straight to bind. bind looks up every
 * required view by id in a fixed order. It then either builds the binding or throws with the
 * resource name of the first id it could not find. The public fields are final, so the references
 * stay fixed for the binding's lifetime.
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
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityFileBatchManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnMove;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView btnTitleBarCancel;

  @NonNull
  public final ImageView imgSelectAll;

  /**
   * Swipe-capable list from the com.yanzhenjie.recyclerview library; like every field here it is
   * found before the constructor runs, so it is non-null once the binding exists.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleBarSelectAll;

  @NonNull
  public final TextView titleBarText;

  /**
   * Private so instances only come from bind, which has already checked each argument for null; it
   * stores the root and the eight views exposed as public fields.
   */
  private ActivityFileBatchManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnMove, @NonNull TextView btnSelectAll,
      @NonNull TextView btnTitleBarCancel, @NonNull ImageView imgNoFile,
      @NonNull ImageView imgSelectAll, @NonNull LinearLayout layoutBottomView,
      @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull LbOverScrollLayout overScrollLayout,
      @NonNull SwipeRecyclerView recyclerView, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout titleBarSelectAll, @NonNull TextView titleBarText,
      @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.btnSelectAll = btnSelectAll;
    this.btnTitleBarCancel = btnTitleBarCancel;
    this.imgSelectAll = imgSelectAll;
    this.recyclerView = recyclerView;
    this.titleBarSelectAll = titleBarSelectAll;
    this.titleBarText = titleBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBatchManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBatchManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent; attaching is done by hand afterwards so bind always receives the LinearLayout
    // root it casts.
    View root = inflater.inflate(R.layout.activity_file_batch_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBatchManagerBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first view that was not found.
    int id;
    // Each step sets id before searching, so a break leaves id on the failing view; for example,
    // if btn_move is absent, id holds R.id.btn_move, and later lookups such as recycler_view are
    // never tried.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_move;
      TextView btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      TextView btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_cancel;
      TextView btnTitleBarCancel = rootView.findViewById(id);
      if (btnTitleBarCancel == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView imgNoFile = rootView.findViewById(id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.img_select_all;
      ImageView imgSelectAll = rootView.findViewById(id);
      if (imgSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view;
      LinearLayout layoutBottomView = rootView.findViewById(id);
      if (layoutBottomView == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = rootView.findViewById(id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.over_scroll_layout;
      LbOverScrollLayout overScrollLayout = rootView.findViewById(id);
      if (overScrollLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_select_all;
      LinearLayout titleBarSelectAll = rootView.findViewById(id);
      if (titleBarSelectAll == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = rootView.findViewById(id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityFileBatchManagerBinding((LinearLayout) rootView, btnDelete, btnMove,
          btnSelectAll, btnTitleBarCancel, imgNoFile, imgSelectAll, layoutBottomView,
          layoutRecyclerViewEmpty, overScrollLayout, recyclerView, titleBar, titleBarSelectAll,
          titleBarText, tvRecyclerViewEmpty);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, so the
    // message names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch that type also catch a layout
    // lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
