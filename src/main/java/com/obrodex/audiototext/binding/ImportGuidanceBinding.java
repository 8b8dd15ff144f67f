/*
 * Wraps an inflated or existing activity_import_guidance view, holding its root and the bound
 * title bar. Both inflate overloads go through bind, which looks up the title bar by id and fails
 * at once if it is missing.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lordatia.audiototext.R;

/** The import guidance screen: a title bar over the guidance page. */
public final class ImportGuidanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding2 titleBar;

  private ImportGuidanceBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding2 titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root, then adds it by hand.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_import_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportGuidanceBinding bind(@NonNull View rootView) {
    int id = R.id.title_bar;
    View titleBar = rootView.findViewById(id);
    if (titleBar == null) {
      // The resource name of the missing id goes into the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
    return new ImportGuidanceBinding((LinearLayout) rootView, TitleBarBinding2.bind(titleBar));
  }
}
