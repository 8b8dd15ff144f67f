/*
 * Gives typed access to the views of the cloud file save screen. Both inflate overloads end in
 * bind, which finds each required child by id, wraps the included title bar in a TitleBarBinding
 * and passes every view to the private constructor. A caller that already holds a root can call
 * bind directly. The finished object only keeps references and exposes the LinearLayout root
 * through getRoot.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityFileCloudSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LottieAnimationView vipButton;

  @NonNull
  public final ImageView noFileImage;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final LbSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded. The arguments are
   * positional, so their order must stay in step with the call in bind.
   */
  private ActivityFileCloudSaveBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView vipButton, @NonNull ImageView noFileImage,
      @NonNull TitleBarBinding titleBar, @NonNull LinearLayout emptyLayout,
      @NonNull SwipeRecyclerView recyclerView, @NonNull LbSearchView searchView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView emptyText) {
    this.rootLayout = rootView;
    this.vipButton = vipButton;
    this.noFileImage = noFileImage;
    this.titleBar = titleBar;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFileCloudSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileCloudSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater then builds layout params for
    // that parent while still returning the layout's own root, which bind needs. If attachToParent
    // is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_file_cloud_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileCloudSaveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent view in this
    // order. For example, a layout without recycler_view breaks there, and the message names that
    // id.
    missingId: {
      id = R.id.btn_join_vip;
      LottieAnimationView vipButton = rootView.findViewById(id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView noFileImage = rootView.findViewById(id);
      if (noFileImage == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The include is found by its own id, and that subtree is wrapped in a TitleBarBinding.
      TitleBarBinding titleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.layout_recycler_view_empty;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      LbSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityFileCloudSaveBinding((LinearLayout) rootView, vipButton, noFileImage,
          titleBar, emptyLayout, recyclerView, searchView, refreshLayout, emptyText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
