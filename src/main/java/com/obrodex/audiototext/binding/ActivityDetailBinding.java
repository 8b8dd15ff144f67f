/*
 * Binds the detail screen layout to typed view references. inflate builds the view tree and passes
 * its root to bind, which finds the export button and the file content text by id. If either view
 * is absent, bind throws instead of returning. Callers read the public fields, and getRoot gives
 * the top-level view to show.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TextView fileContent;

  private ActivityDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExport,
      @NonNull TextView fileContent) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.fileContent = fileContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the view it expects. Attaching is done afterwards by addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. For example,
    // a present btn_export with an absent fileContent makes the message name fileContent.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.fileContent;
      TextView fileContent = rootView.findViewById(id);
      if (fileContent == null) {
        break missingId;
      }

      return new ActivityDetailBinding((RelativeLayout) rootView, btnExport, fileContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
