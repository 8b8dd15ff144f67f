/*
 * Binds the item_log layout, a RelativeLayout root with one required TextView that callers reach
 * as fileNameText.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileNameText;

  private ItemLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileNameText) {
    this.rootView = rootView;
    this.fileNameText = fileNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This is the only inflate form, so callers must always say whether to attach. The parent only
    // lends layout parameters during inflation.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // With one required view, no labeled block is needed. The ID fileName is looked up once, and
    // if it is absent the throw reports it by resource name.
    TextView fileName = rootView.findViewById(R.id.fileName);
    if (fileName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fileName)));
    }
    // A root that is not a RelativeLayout makes this cast throw ClassCastException.
    return new ItemLogBinding((RelativeLayout) rootView, fileName);
  }
}
