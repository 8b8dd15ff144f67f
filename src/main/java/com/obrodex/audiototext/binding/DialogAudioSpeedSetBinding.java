/*
 * Binds the dialog_audio_speed_set layout: a cancel button plus six TextViews found by the IDs
 * x0_5, x0_75, x1, x1_25, x1_5 and x2. Each is stored in a field whose name drops the underscore,
 * so x0_75 fills x075Button. inflate creates the tree and defers to bind, which checks that each
 * view exists before building the binding. A missing view stops the binding with a
 * NullPointerException naming its resource.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class DialogAudioSpeedSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelSpeedButton;

  @NonNull
  public final TextView x05Button;

  @NonNull
  public final TextView x075Button;

  @NonNull
  public final TextView x1Button;

  @NonNull
  public final TextView x125Button;

  @NonNull
  public final TextView x15Button;

  @NonNull
  public final TextView x2Button;

  /**
   * Arguments follow the lookup order in bind. Since all seven are TextViews, passing two in
   * swapped order would compile and bind the wrong view to a field.
   */
  private DialogAudioSpeedSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelSpeedButton, @NonNull TextView x05Button,
      @NonNull TextView x075Button, @NonNull TextView x1Button, @NonNull TextView x125Button,
      @NonNull TextView x15Button, @NonNull TextView x2Button) {
    this.rootView = rootView;
    this.cancelSpeedButton = cancelSpeedButton;
    this.x05Button = x05Button;
    this.x075Button = x075Button;
    this.x1Button = x1Button;
    this.x125Button = x125Button;
    this.x15Button = x15Button;
    this.x2Button = x2Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSpeedSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSpeedSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. The root is added to it explicitly
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_audio_speed_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSpeedSetBinding bind(@NonNull View rootView) {
    int id;
    // If, say, x1_25 is missing, the first four lookups succeed. The break then leaves id at
    // R.id.x1_25, no binding is returned, and the message names that resource.
    missingId: {
      id = R.id.cancelSpeedButton;
      TextView cancelSpeedButton = rootView.findViewById(id);
      if (cancelSpeedButton == null) {
        break missingId;
      }

      id = R.id.x0_5;
      TextView x05Button = rootView.findViewById(id);
      if (x05Button == null) {
        break missingId;
      }

      id = R.id.x0_75;
      TextView x075Button = rootView.findViewById(id);
      if (x075Button == null) {
        break missingId;
      }

      id = R.id.x1;
      TextView x1Button = rootView.findViewById(id);
      if (x1Button == null) {
        break missingId;
      }

      id = R.id.x1_25;
      TextView x125Button = rootView.findViewById(id);
      if (x125Button == null) {
        break missingId;
      }

      id = R.id.x1_5;
      TextView x15Button = rootView.findViewById(id);
      if (x15Button == null) {
        break missingId;
      }

      id = R.id.x2;
      TextView x2Button = rootView.findViewById(id);
      if (x2Button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all seven
      // lookups have passed.
      return new DialogAudioSpeedSetBinding((LinearLayout) rootView, cancelSpeedButton, x05Button,
          x075Button, x1Button, x125Button, x15Button, x2Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
