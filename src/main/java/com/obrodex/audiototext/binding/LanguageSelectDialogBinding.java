/*
 * Binds the language selection dialog layout, giving callers its inner panel, list and cancel
 * label. inflate builds the view from its layout resource and passes it to bind. bind checks each
 * required child in turn and throws, naming the first one it cannot find.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class LanguageSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout inSide;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  private LanguageSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout inSide,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.container = container;
    this.inSide = inSide;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recognize_language_select_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.in_side;
      LinearLayout inSide = rootView.findViewById(id);
      if (inSide == null) {
        break missingId;
      }

      // The container field is the root cast to LinearLayout, not a separate child, so container
      // and getRoot return the same view. A root of any other type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      // The id is looked up exactly as recycerview, and it must match the layout's id for the list
      // to be found.
      id = R.id.recycerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new LanguageSelectDialogBinding((LinearLayout) rootView, container, inSide,
          recyclerView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
