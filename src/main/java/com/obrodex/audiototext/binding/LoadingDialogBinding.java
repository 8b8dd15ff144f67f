/*
 * Resolves the dialog_import_loading layout into its image, content text and cancel button views.
 * inflateDefault and inflate build the tree and pass its root to bind, which looks each child up
 * by ID in order. bind stops at the first absent view and throws a NullPointerException naming it.
 * On success getRoot returns the LinearLayout root for the dialog to display.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

/** Binds the import progress dialog: a turning image, the progress text and a cancel button. */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView contentText;

  /**
   * Declared as a TextView, so a click listener is set on the text view itself.
   */
  @NonNull
  public final TextView cancelButton;

  private LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingImage,
      @NonNull TextView contentText, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.contentText = contentText;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates detached, as a dialog's content. */
  @NonNull
  public static LoadingDialogBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_import_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the failure path below can name the view that was missing.
    int id;
    missingId: {
      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }
      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }
      // All three views were found; the cast assumes the layout root is a LinearLayout.
      return new LoadingDialogBinding((LinearLayout) rootView, loadingImage, contentText,
          cancelButton);
    }
    // Turns the failed ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
