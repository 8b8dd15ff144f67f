/*
 * Wraps the view tree of the activity_log layout. The two inflate methods build that tree and hand
 * it to bind. bind looks up the back button, the clear button and the list view, and returns a
 * binding only when every lookup succeeds. Callers then use getRoot and the public final button
 * fields, which the constructor sets once.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityLogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnBack;

  public final Button btnClear;

  private ActivityLogBinding(LinearLayout rootView, Button btnBack,
      Button btnClear, ListView listView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params. With
    // attachToParent true, parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLogBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ActivityLogBinding((LinearLayout) rootView, btnBack, btnClear, listView);
    }
    // getResourceName returns the package:type/entry form. For example, a tree lacking btn_clear
    // passes the btn_back lookup, keeps id = R.id.btn_clear, and produces a message ending in
    // ":id/btn_clear"; listView is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
