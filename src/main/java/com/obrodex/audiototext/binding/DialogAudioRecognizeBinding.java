/*
 * Binds the dialog_audio_recognize layout, whose root must be a LinearLayout. inflate creates the
 * views and passes the root to bind. bind finds the cancel and finish-remind buttons, a loading
 * image and two text views, and returns a binding that exposes them as final fields. If any ID is
 * missing, bind throws a NullPointerException naming the first one it cannot find, so a returned
 * binding always carries every view.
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

public final class DialogAudioRecognizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnFinishRemind;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileName;

  private DialogAudioRecognizeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnFinishRemind, @NonNull ImageView ivLoading,
      @NonNull TextView tvContent, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFinishRemind = btnFinishRemind;
    this.ivLoading = ivLoading;
    this.tvContent = tvContent;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent supply layout parameters. Attachment is then
    // done explicitly, so bind sees the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.dialog_audio_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecognizeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor parameters. id always holds the ID
    // currently being searched, and that is the ID the message after the block reports.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_finish_remind;
      TextView btnFinishRemind = rootView.findViewById(id);
      if (btnFinishRemind == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after all five
      // lookups have passed.
      return new DialogAudioRecognizeBinding((LinearLayout) rootView, btnCancel, btnFinishRemind,
          ivLoading, tvContent, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
