/*
 * Binds the activity_system_permission_manager screen, which shows rows for permissions, each with
 * a result TextView, plus a title bar. inflate builds the layout and hands its root to bind. bind
 * checks seven ids in a fixed order. For the title bar it checks only that the view exists, then
 * builds a nested TitleBarBinding2 from it. Any absent id stops bind and throws an exception
 * naming that id, so a returned binding has every field set.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class SystemPermissionManagerBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout recordPermission;

  public final TextView recordPermissionResult;

  public final LinearLayout storagePermission;

  public final LinearLayout storagePermissionAll;

  public final TextView storagePermissionResult;

  public final TextView storagePermissionResultAll;

  /**
   * A nested binding rather than a plain view, built in bind from the title_bar view so its inner
   * views are reached through this field.
   */
  public final TitleBarBinding2 titleBar;

  private SystemPermissionManagerBinding(LinearLayout root, LinearLayout recordPermission,
      TextView recordPermissionResult, LinearLayout storagePermission,
      LinearLayout storagePermissionAll, TextView storagePermissionResult,
      TextView storagePermissionResultAll, TitleBarBinding2 titleBar) {
    this.root = root;
    this.recordPermission = recordPermission;
    this.recordPermissionResult = recordPermissionResult;
    this.storagePermission = storagePermission;
    this.storagePermissionAll = storagePermissionAll;
    this.storagePermissionResult = storagePermissionResult;
    this.storagePermissionResultAll = storagePermissionResultAll;
    this.titleBar = titleBar;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Returns a detached tree; an activity would typically pass getRoot() to setContentView itself.
   */
  public static SystemPermissionManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SystemPermissionManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching supplies parent-typed layout params to the root;
    // adding is then done only on request. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SystemPermissionManagerBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order and any null breaks out with id still set, so the error below names the
    // first of the seven ids that is missing.
    missingId: {
      id = R.id.record_permission;
      LinearLayout recordPermission = rootView.findViewById(id);
      if (recordPermission == null) {
        break missingId;
      }

      id = R.id.record_permission_result;
      TextView recordPermissionResult = rootView.findViewById(id);
      if (recordPermissionResult == null) {
        break missingId;
      }

      id = R.id.storage_permission;
      LinearLayout storagePermission = rootView.findViewById(id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.storage_permission_all;
      LinearLayout storagePermissionAll = rootView.findViewById(id);
      if (storagePermissionAll == null) {
        break missingId;
      }

      id = R.id.storage_permission_result;
      TextView storagePermissionResult = rootView.findViewById(id);
      if (storagePermissionResult == null) {
        break missingId;
      }

      id = R.id.storage_permission_result_all;
      TextView storagePermissionResultAll = rootView.findViewById(id);
      if (storagePermissionResultAll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View so any root type passes; only its presence is checked here before it
      // is handed to TitleBarBinding2.bind.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      // The root must be a LinearLayout; another root type makes this cast throw
      // ClassCastException.
      return new SystemPermissionManagerBinding((LinearLayout) rootView, recordPermission,
          recordPermissionResult, storagePermission, storagePermissionAll, storagePermissionResult,
          storagePermissionResultAll, binding_titleBar);
    }
    // getResourceName renders the id as package:type/entry; for example, if title_bar were absent,
    // the message would end with id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
