/*
 * Binds the file manager screen's layout. inflate builds activity_file_manager and hands its root
 * to bind, which resolves the toolbar, file list, horizontal scroller, radio group and
 * root-directory label, and fails on the first one that is absent. The toolbar is an included
 * layout, so it is exposed as a TitleBarBinding2 rather than as a view, and getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityFileManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarBinding2 appToolbar;

  @NonNull
  public final ListView fileListView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvRootDirectory;

  private ActivityFileManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding2 appToolbar, @NonNull ListView fileListView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull RadioGroup radioGroup,
      @NonNull TextView tvRootDirectory) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.fileListView = fileListView;
    this.horizontalScrollView = horizontalScrollView;
    this.radioGroup = radioGroup;
    this.tvRootDirectory = tvRootDirectory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and the addView below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_toolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The included toolbar's own children are resolved by TitleBarBinding2.bind before the list
      // and the other views are looked up.
      TitleBarBinding2 binding_appToolbar = TitleBarBinding2.bind(appToolbar);

      id = R.id.file_list_view;
      ListView fileListView = rootView.findViewById(id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_root_directory;
      TextView tvRootDirectory = rootView.findViewById(id);
      if (tvRootDirectory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it is reached only when all
      // five lookups have succeeded.
      return new ActivityFileManagerBinding((ConstraintLayout) rootView, binding_appToolbar, fileListView,
          horizontalScrollView, radioGroup, tvRootDirectory);
    }
    // id still holds the lookup that failed; for a missing radio_group the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
