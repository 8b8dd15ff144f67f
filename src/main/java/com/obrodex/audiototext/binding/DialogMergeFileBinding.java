/*
 * Builds one numbered row of the merge-file list by inflating its layout and then binding it.
 * Binding looks up the content and number TextViews and the delete ImageView by id and wraps them
 * with the LinearLayout root; the first child that cannot be found ends the lookup with an
 * exception naming its id.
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
import androidx.viewbinding.ViewBindings;
import com.lordatia.audiototext.R;

/** View binding of dialog_merge_file: one numbered row of the merge-file list. */
public final class DialogMergeFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final ImageView deleteIv;

  private DialogMergeFileBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView numberTv, @NonNull ImageView deleteIv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.contentTv = contentTv;
    this.numberTv = numberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMergeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMergeFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // The inflater never attaches, so the layout root itself is returned; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_merge_file, parent, false);
    // Passing true with a null parent fails here, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMergeFileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // message below names that view.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException even after every child was
      // found.
      return new DialogMergeFileBinding((LinearLayout) rootView, contentTv, numberTv, deleteIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
