/*
 * Binds the views of the activity_hd_matisse layout to typed fields so callers avoid repeated ID
 * lookups. Both inflate overloads end in bind, which looks up each required view by ID in a fixed
 * order inside a labeled block. Before each lookup it records the ID being sought, so the first
 * lookup that returns null exits the block, and that ID's resource name goes into the thrown
 * exception. The constructor receives every looked-up view but keeps only some of them as fields.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

/**
 * Fifteen views reach the constructor but only eight are stored; the rest are checked for presence
 * in bind and not kept afterwards.
 */
public final class ActivityHdMatisseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final RelativeLayout guideView;

  /**
   * Always the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView selectedAlbum;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView timeText;

  private ActivityHdMatisseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull TextView buttonPreview, @NonNull FrameLayout container,
      @NonNull FrameLayout emptyView, @NonNull TextView emptyViewContent,
      @NonNull RelativeLayout guideView, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView selectedAlbum, @NonNull LinearLayout titleBar,
      @NonNull ImageView titleBarBack, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.guideView = guideView;
    this.rootLayout = rootLayout;
    this.selectedAlbum = selectedAlbum;
    this.titleBarBack = titleBarBack;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top-level view, which a caller passes to setContentView or adds to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityHdMatisseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHdMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; attaching, when asked for, happens separately through addView.
    View root = inflater.inflate(R.layout.activity_hd_matisse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHdMatisseBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this block and skips the return, falling through to the exception below.
    missingId: {
      id = R.id.bottom_toolbar;
      RelativeLayout bottomToolbar = rootView.findViewById(R.id.bottom_toolbar);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = rootView.findViewById(R.id.button_apply);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_preview;
      TextView buttonPreview = rootView.findViewById(R.id.button_preview);
      if (buttonPreview == null) {
        break missingId;
      }

      // This ID comes from a different package's R class than the other lookups.
      id = com.fenvavan.R.id.container;
      FrameLayout container = rootView.findViewById(com.fenvavan.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = rootView.findViewById(R.id.empty_view_content);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.guide_view;
      RelativeLayout guideView = rootView.findViewById(R.id.guide_view);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = rootView.findViewById(R.id.original);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = rootView.findViewById(R.id.originalLayout);
      if (originalLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a RelativeLayout fails with
      // a ClassCastException instead of the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.selected_album;
      TextView selectedAlbum = rootView.findViewById(R.id.selected_album);
      if (selectedAlbum == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      ImageView titleBarBack = rootView.findViewById(R.id.title_bar_back);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(R.id.tv_time);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityHdMatisseBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonPreview, container, emptyView, emptyViewContent, guideView, original,
          originalLayout, rootLayout, selectedAlbum, titleBar, titleBarBack, timeText);
    }
    // Turns the numeric ID of the missing view into its resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
