/*
 * Gives typed access to the views of the dialog_google_recognize_language layout. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only when asked, and
 * pass the root to bind. bind looks up the cancel text, the inner layout and the language list by
 * id, and throws a NullPointerException naming the first id it cannot find. The root view is cast
 * to LinearLayout and kept twice, as getRoot's value and as the public rootView field.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class DialogGoogleRecognizeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout inSide;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewLanguage;

  private DialogGoogleRecognizeLanguageBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cancelButton, @NonNull LinearLayout inSide, @NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewLanguage) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.inSide = inSide;
    this.rootView = rootView;
    this.recyclerViewLanguage = recyclerViewLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through addView below
    // and bind gets the same root either way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_google_recognize_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the failing id in id for the
    // message built after the block.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.in_side;
      LinearLayout inSide = rootView.findViewById(id);
      if (inSide == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view exception.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.recycler_view_language;
      RecyclerView recyclerViewLanguage = rootView.findViewById(id);
      if (recyclerViewLanguage == null) {
        break missingId;
      }

      return new DialogGoogleRecognizeLanguageBinding((LinearLayout) rootView, cancelButton,
          inSide, rootView_, recyclerViewLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
