/*
 * Binds the online music selection dialog, whose root is a ConstraintLayout holding a list, a
 * title divider, and cancel and OK labels. inflate builds the dialog layout and hands it to bind.
 * bind walks eight ids in a fixed order and constructs the binding only when each one resolves. On
 * the first failed lookup it stops and reports that view's resource name in a
 * NullPointerException, so later views are not checked.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;

import androidx.viewbinding.ViewBinding;

public final class SelectOnlineMusicDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  /**
   * The three guidelines and tvTitle are required by bind but not stored, so only the list, the
   * divider and the two buttons are reachable from callers.
   */
  private SelectOnlineMusicDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guildBottom, @NonNull Guideline guildEnd, @NonNull Guideline guildStart,
      @NonNull RecyclerView recyclerView, @NonNull View titleDivider,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleDivider = titleDivider;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOnlineMusicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOnlineMusicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOnlineMusicDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. If, say, guild_end is missing, the break
    // leaves id at R.id.guild_end and the message carries that resource name.
    missingId: {
      id = R.id.guild_bottom;
      Guideline guildBottom = rootView.findViewById(id);
      if (guildBottom == null) {
        break missingId;
      }

      id = R.id.guild_end;
      Guideline guildEnd = rootView.findViewById(id);
      if (guildEnd == null) {
        break missingId;
      }

      id = R.id.guild_start;
      Guideline guildStart = rootView.findViewById(id);
      if (guildStart == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = rootView.findViewById(id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = rootView.findViewById(id);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout root and throws ClassCastException otherwise.
      return new SelectOnlineMusicDialogBinding((ConstraintLayout) rootView, guildBottom, guildEnd,
          guildStart, recyclerView, titleDivider, tvDialogCancel, tvDialogOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
