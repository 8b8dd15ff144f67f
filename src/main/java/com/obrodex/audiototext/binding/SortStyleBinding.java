/*
 * Turns the sort dialog layout into typed view references. The inflate methods inflate the layout
 * without attaching it, optionally add it to a parent, and hand the root to bind. bind looks up
 * every required child by id and stops at the first absent one, throwing an exception that names
 * it. The private constructor only stores what bind found, and getRoot returns the LinearLayout
 * root.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatia.audiototext.R;

/** View binding of sort_style: the sort dialog: one row per order, a check mark on the chosen one.
 * */
public final class SortStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAudioLengthAsc;

  @NonNull
  public final RelativeLayout btnAudioLengthDesc;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout btnCreateTimeAsc;

  @NonNull
  public final RelativeLayout btnCreateTimeDesc;

  @NonNull
  public final RelativeLayout btnFileSizeAsc;

  @NonNull
  public final RelativeLayout btnFileSizeDesc;

  /**
   * Only the create-time and file-size rows have a check ImageView here; the two audio-length rows
   * are bound without one.
   */
  @NonNull
  public final ImageView checkCreateTimeAsc;

  @NonNull
  public final ImageView checkCreateTimeDesc;

  @NonNull
  public final ImageView checkFileSizeAsc;

  @NonNull
  public final ImageView checkFileSizeDesc;

  private SortStyleBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout
      btnAudioLengthAsc, @NonNull RelativeLayout btnAudioLengthDesc, @NonNull TextView btnCancel,
      @NonNull RelativeLayout btnCreateTimeAsc, @NonNull RelativeLayout btnCreateTimeDesc, @NonNull
      RelativeLayout btnFileSizeAsc, @NonNull RelativeLayout btnFileSizeDesc, @NonNull ImageView
      checkCreateTimeAsc, @NonNull ImageView checkCreateTimeDesc, @NonNull ImageView checkFileSizeAsc,
      @NonNull ImageView checkFileSizeDesc) {
    this.rootView = rootView;
    this.btnAudioLengthAsc = btnAudioLengthAsc;
    this.btnAudioLengthDesc = btnAudioLengthDesc;
    this.btnCancel = btnCancel;
    this.btnCreateTimeAsc = btnCreateTimeAsc;
    this.btnCreateTimeDesc = btnCreateTimeDesc;
    this.btnFileSizeAsc = btnFileSizeAsc;
    this.btnFileSizeDesc = btnFileSizeDesc;
    this.checkCreateTimeAsc = checkCreateTimeAsc;
    this.checkCreateTimeDesc = checkCreateTimeDesc;
    this.checkFileSizeAsc = checkFileSizeAsc;
    this.checkFileSizeDesc = checkFileSizeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // attachToParent is false here, so the call returns the layout's own root rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.sort_style, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortStyleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each step sets id and then searches below rootView. Any null result breaks out of the block,
    // so later lookups never run and the first missing view is the one reported.
    missingId: {
      id = R.id.btn_audio_length_asc;
      RelativeLayout btnAudioLengthAsc = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioLengthAsc == null) {
        break missingId;
      }

      id = R.id.btn_audio_length_desc;
      RelativeLayout btnAudioLengthDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioLengthDesc == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_time_asc;
      RelativeLayout btnCreateTimeAsc = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTimeAsc == null) {
        break missingId;
      }

      id = R.id.btn_create_time_desc;
      RelativeLayout btnCreateTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTimeDesc == null) {
        break missingId;
      }

      id = R.id.btn_file_size_asc;
      RelativeLayout btnFileSizeAsc = ViewBindings.findChildViewById(rootView, id);
      if (btnFileSizeAsc == null) {
        break missingId;
      }

      id = R.id.btn_file_size_desc;
      RelativeLayout btnFileSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnFileSizeDesc == null) {
        break missingId;
      }

      id = R.id.check_create_time_asc;
      ImageView checkCreateTimeAsc = ViewBindings.findChildViewById(rootView, id);
      if (checkCreateTimeAsc == null) {
        break missingId;
      }

      id = R.id.check_create_time_desc;
      ImageView checkCreateTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (checkCreateTimeDesc == null) {
        break missingId;
      }

      id = R.id.check_file_size_asc;
      ImageView checkFileSizeAsc = ViewBindings.findChildViewById(rootView, id);
      if (checkFileSizeAsc == null) {
        break missingId;
      }

      id = R.id.check_file_size_desc;
      ImageView checkFileSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (checkFileSizeDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new SortStyleBinding((LinearLayout) rootView, btnAudioLengthAsc, btnAudioLengthDesc,
          btnCancel, btnCreateTimeAsc, btnCreateTimeDesc, btnFileSizeAsc, btnFileSizeDesc,
          checkCreateTimeAsc, checkCreateTimeDesc, checkFileSizeAsc, checkFileSizeDesc);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
