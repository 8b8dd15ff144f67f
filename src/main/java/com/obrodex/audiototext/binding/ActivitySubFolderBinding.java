/*
 * Inflates the activity_sub_folder layout and turns it into a binding once every required child
 * view is confirmed to exist. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each ID in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. The layout's root doubles as the rootLayout view, and the search_view child
 * is an included layout wrapped through EditTextBinding. getRoot hands back the root after the
 * checks pass.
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

import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivitySubFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only rootView is stored in a field; the other arguments arrive non-null from bind, and callers
   * reach those views through getRoot.
   */
  private ActivitySubFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnTitleBarCancel, @NonNull LinearLayout cloudIv,
      @NonNull ImageView imgNoFile, @NonNull LinearLayout layoutRecyclerViewEmpty,
      @NonNull LinearLayout moreIv, @NonNull LbOverScrollLayout overScrollLayout,
      @NonNull SwipeRecyclerView recyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull EditTextBinding searchViewBinding, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout titleBarBack, @NonNull TextView titleBarText,
      @NonNull LinearLayout titleRightViews, @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build matching layout params; attachToRoot is
    // false and the add happens below, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sub_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a tree inflated either way passes the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivitySubFolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_title_bar_cancel;
      RelativeLayout btnTitleBarCancel = rootView.findViewById(id);
      if (btnTitleBarCancel == null) {
        break missingId;
      }

      id = R.id.cloud_iv;
      LinearLayout cloudIv = rootView.findViewById(id);
      if (cloudIv == null) {
        break missingId;
      }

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

      id = R.id.more_iv;
      LinearLayout moreIv = rootView.findViewById(id);
      if (moreIv == null) {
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

      // The root itself serves as rootLayout, so it needs no lookup and cannot trigger the break;
      // the cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.search_view;
      View searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      // search_view is an included layout, so the view found under that ID is wrapped in an
      // EditTextBinding instead of being passed on as a plain View.
      EditTextBinding binding_searchView = EditTextBinding.bind(searchView);

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      LinearLayout titleBarBack = rootView.findViewById(id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.title_right_views;
      LinearLayout titleRightViews = rootView.findViewById(id);
      if (titleRightViews == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = rootView.findViewById(id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      return new ActivitySubFolderBinding((ConstraintLayout) rootView, btnTitleBarCancel, cloudIv,
          imgNoFile, layoutRecyclerViewEmpty, moreIv, overScrollLayout, recyclerView, rootLayout,
          binding_searchView, titleBar, titleBarBack, titleBarText, titleRightViews,
          tvRecyclerViewEmpty);
    }
    // Reached only through a break, with id still holding the ID that failed: if title_bar is
    // absent, id is R.id.title_bar and getResourceName gives a name of the form
    // package:id/title_bar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
