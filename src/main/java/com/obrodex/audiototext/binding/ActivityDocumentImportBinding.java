/*
 * Binds the document import screen. inflate builds activity_document_import and passes its root to
 * bind, which looks up each required child in a fixed order, wraps the included title layout in a
 * TitleBarBinding, and constructs the object only when no view is missing. The first absent id
 * stops the lookups and is thrown as a NullPointerException that names the resource. Callers reach
 * the load button, the title layout binding and, through getRoot, the LinearLayoutCompat root.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityDocumentImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnLoadFile;

  @NonNull
  public final TitleBarBinding titleLayout;

  private ActivityDocumentImportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnLoadFile, @NonNull ImageView ivLogo, @NonNull ImageView ivOp2,
      @NonNull ImageView ivOp3Bg, @NonNull TitleBarBinding titleLayout,
      @NonNull TextView tvAndroid11Hint, @NonNull TextView tvIndexOp1,
      @NonNull TextView tvIndexOp2, @NonNull TextView tvIndexOp3, @NonNull TextView tvIndexOp4,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnLoadFile = btnLoadFile;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so here the parent only lends layout params; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_document_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentImportBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return with id set to the view that was not found, so the message
    // below can name it.
    missingId: {
      id = R.id.btn_load_file;
      TextView btnLoadFile = rootView.findViewById(id);
      if (btnLoadFile == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_op_2;
      ImageView ivOp2 = rootView.findViewById(id);
      if (ivOp2 == null) {
        break missingId;
      }

      id = R.id.iv_op_3_bg;
      ImageView ivOp3Bg = rootView.findViewById(id);
      if (ivOp3Bg == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title layout is an included layout, so it is wrapped in its own TitleBarBinding
      // instead of being kept as a plain view.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.tv_android_11_hint;
      TextView tvAndroid11Hint = rootView.findViewById(id);
      if (tvAndroid11Hint == null) {
        break missingId;
      }

      id = R.id.tv_index_op_1;
      TextView tvIndexOp1 = rootView.findViewById(id);
      if (tvIndexOp1 == null) {
        break missingId;
      }

      id = R.id.tv_index_op_2;
      TextView tvIndexOp2 = rootView.findViewById(id);
      if (tvIndexOp2 == null) {
        break missingId;
      }

      id = R.id.tv_index_op_3;
      TextView tvIndexOp3 = rootView.findViewById(id);
      if (tvIndexOp3 == null) {
        break missingId;
      }

      id = R.id.tv_index_op_4;
      TextView tvIndexOp4 = rootView.findViewById(id);
      if (tvIndexOp4 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Every child was found by this point; the cast throws ClassCastException if the layout's
      // root is not a LinearLayoutCompat.
      return new ActivityDocumentImportBinding((LinearLayoutCompat) rootView, btnLoadFile, ivLogo, ivOp2,
          ivOp3Bg, binding_titleLayout, tvAndroid11Hint, tvIndexOp1, tvIndexOp2, tvIndexOp3,
          tvIndexOp4, tvSubtitle);
    }
    // id still holds the failed lookup; if only tv_subtitle is absent, every earlier lookup passed
    // and the message names tv_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
