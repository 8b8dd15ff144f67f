/*
 * Wraps the view tree inflated from activity_multi_dubbing so callers reach its views through
 * typed fields instead of repeated lookups. Each inflate overload inflates the layout detached,
 * adds it to the parent when asked, and hands the root to bind. bind looks up every required id in
 * a fixed order and builds the instance only when all of them are found. The first missing id
 * stops the lookups and becomes a NullPointerException carrying that id's resource name. A layout
 * edit that drops or renames one of these ids therefore fails at bind time, not later at a field
 * access.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.obrodex.audiototext.v120.view.SelectionEditText;
import com.lordatia.audiototext.R;

/**
 * 多人配音
 */
public final class ActivityMultiDubbingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot; the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView addMemberButton;

  @NonNull
  public final TextView clearTextButton;

  @NonNull
  public final SelectionEditText editText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ShadowLayout bottomLayout;

  /**
   * Nested binding made by passing the view with id title_layout to TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding titleBinding;

  @NonNull
  public final TextView textNumRatioText;

  /**
   * Called only from bind, after every lookup has succeeded. Adding a field means adding a
   * parameter here, a lookup in bind and an argument in the same position in the constructor call.
   */
  private ActivityMultiDubbingBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView addMemberButton, @NonNull TextView clearTextButton,
      @NonNull RelativeLayout editLayout, @NonNull ScrollView editScroll,
      @NonNull SelectionEditText editText, @NonNull LinearLayout actionLayout,
      @NonNull ShadowLayout bottomLayout, @NonNull LinearLayout root,
      @NonNull TitleBarBinding titleBinding, @NonNull TextView textNumRatioText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addMemberButton = addMemberButton;
    this.clearTextButton = clearTextButton;
    this.editText = editText;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.titleBinding = titleBinding;
    this.textNumRatioText = textNumRatioText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMultiDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the inflater returns the layout's own root rather than the
   * parent, then attaches it by hand. The parent, when given, still supplies layout params.
   * Passing true requires a non-null parent.
   */
  @NonNull
  public static ActivityMultiDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiDubbingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.btn_action;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btn_add_member;
      TextView addMemberButton = rootView.findViewById(id);
      if (addMemberButton == null) {
        break missingId;
      }

      id = R.id.btn_clear_text;
      TextView clearTextButton = rootView.findViewById(id);
      if (clearTextButton == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_scroll;
      ScrollView editScroll = rootView.findViewById(id);
      if (editScroll == null) {
        break missingId;
      }

      id = R.id.edit_text;
      SelectionEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ShadowLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, when the layout's top
      // element is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // Fetched as a plain View and passed to TitleBarBinding.bind. Any exception from that call
      // is not caught here.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBarBinding titleBinding = TitleBarBinding.bind(titleLayout);

      id = R.id.tv_text_num_ratio;
      TextView textNumRatioText = rootView.findViewById(id);
      if (textNumRatioText == null) {
        break missingId;
      }

      return new ActivityMultiDubbingBinding((LinearLayout) rootView, actionButton, addMemberButton,
          clearTextButton, editLayout, editScroll, editText, actionLayout, bottomLayout, root,
          titleBinding, textNumRatioText);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example ending in
    // id/btn_action, so the message names the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
