/*
 * Binds the proofreading edit screen. inflate builds activity_proof_edit, and bind resolves the
 * finish and replay buttons, the edit text, the keyboard top bar, the content and left and right
 * layouts, the scroll view and the included title bar, throwing on the first absent id. The root
 * itself serves as the main layout and needs no lookup. Field names differ from the layout ids
 * (finishButton comes from btn_finish, leftLayout from layout_to_left), so renaming an id in the
 * layout means updating its lookup here.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityProofEditBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final TextView replayButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Wraps the included title_bar layout; its children are resolved by TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  private ActivityProofEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView finishButton, @NonNull TextView replayButton, @NonNull EditText editText,
      @NonNull LinearLayout keyboardTopLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout leftLayout, @NonNull RelativeLayout rightLayout,
      @NonNull RelativeLayout mainLayout, @NonNull ScrollView scrollView,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.replayButton = replayButton;
    this.editText = editText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProofEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProofEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_proof_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProofEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_finish;
      TextView finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      TextView replayButton = rootView.findViewById(id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.keyboard_top_layout;
      LinearLayout keyboardTopLayout = rootView.findViewById(id);
      if (keyboardTopLayout == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_to_left;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.layout_to_right;
      RelativeLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      // The main layout is the root view itself, so it is cast rather than looked up; a root of
      // another type fails here with ClassCastException before the remaining lookups run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // scroll_view_recognize is the id behind the scrollView field.
      id = R.id.scroll_view_recognize;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The same root view is cast again for the rootView field, so it and mainLayout refer to one
      // view.
      return new ActivityProofEditBinding((RelativeLayout) rootView, finishButton, replayButton,
          editText, keyboardTopLayout, contentLayout, leftLayout, rightLayout, mainLayout,
          scrollView, binding_titleBar);
    }
    // For a missing btn_replay, finishButton was already found and id here is R.id.btn_replay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
