/*
 * Wraps the record-settings screen layout, whose root is a ConstraintLayout. inflate delegates to
 * bind. bind checks each required child ID in order, and the title bar is itself wrapped by its
 * own TitleBarBinding2. Once every lookup succeeds, the private constructor keeps the settings
 * rows, the auto-wrap checkbox, the selection labels and the nested title-bar binding as final
 * fields.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityRecordSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout audioOutputFormat;

  @NonNull
  public final CheckBox cbItemAutoWrap;

  @NonNull
  public final LinearLayout fontSize;

  /**
   * A nested binding for the title bar. Its own child views are reached through this object, not
   * through fields on this class.
   */
  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvSelectFontSize;

  @NonNull
  public final TextView tvSelectFormat;

  /**
   * Private, and reached only from bind after every lookup and the nested title-bar bind have
   * succeeded.
   */
  private ActivityRecordSetBinding(@NonNull ConstraintLayout layout,
      @NonNull LinearLayout audioOutputFormat, @NonNull CheckBox cbItemAutoWrap, @NonNull LinearLayout fontSize,
      @NonNull LinearLayout itemAutoWrap, @NonNull TitleBarBinding2 titleBar, @NonNull TextView tvItemAutoWrap,
      @NonNull TextView tvSelectFontSize, @NonNull TextView tvSelectFormat) {
    this.rootLayout = layout;
    this.audioOutputFormat = audioOutputFormat;
    this.cbItemAutoWrap = cbItemAutoWrap;
    this.fontSize = fontSize;
    this.titleBar = titleBar;
    this.tvSelectFontSize = tvSelectFontSize;
    this.tvSelectFormat = tvSelectFormat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRecordSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates unattached so the returned view is the layout root, which bind casts to
    // ConstraintLayout. The parent only supplies layout params.
    View root2 = inflater.inflate(R.layout.activity_record_set, root, false);
    if (attachToRoot) {
      // Needs a non-null root when attachToRoot is true.
      root.addView(root2);
    }
    return bind(root2);
  }

  @NonNull
  public static ActivityRecordSetBinding bind(@NonNull View view) {
    int id;
    // A failed lookup breaks here to the throw that names the missing ID. Success returns inside
    // the block.
    missingId: {
      id = R.id.audio_output_format;
      LinearLayout audioOutputFormat = view.findViewById(id);
      if (audioOutputFormat == null) {
        break missingId;
      }
      id = R.id.cb_item_auto_wrap;
      CheckBox cbItemAutoWrap = view.findViewById(id);
      if (cbItemAutoWrap == null) {
        break missingId;
      }
      id = R.id.font_size;
      LinearLayout fontSize = view.findViewById(id);
      if (fontSize == null) {
        break missingId;
      }
      id = R.id.item_auto_wrap;
      LinearLayout itemAutoWrap = view.findViewById(id);
      if (itemAutoWrap == null) {
        break missingId;
      }
      id = R.id.title_bar;
      // Kept as a plain View because it only serves as the root handed to TitleBarBinding2.bind.
      View titleBar = view.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the title bar lacks one of its own required
      // children, that binding's failure surfaces first, before any later ID here is checked.
      TitleBarBinding2 titleBinding2 = TitleBarBinding2.bind(titleBar);
      id = R.id.tv_item_auto_wrap;
      TextView tvItemAutoWrap = view.findViewById(id);
      if (tvItemAutoWrap == null) {
        break missingId;
      }
      id = R.id.tv_select_font_size;
      TextView tvSelectFontSize = view.findViewById(id);
      if (tvSelectFontSize == null) {
        break missingId;
      }
      id = R.id.tv_select_format;
      TextView tvSelectFormat = view.findViewById(id);
      if (tvSelectFormat == null) {
        break missingId;
      }
      return new ActivityRecordSetBinding((ConstraintLayout) view, audioOutputFormat, cbItemAutoWrap, fontSize,
          itemAutoWrap, titleBinding2, tvItemAutoWrap, tvSelectFontSize, tvSelectFormat);
    }
    // id holds the last ID tried, so the message names the view that was not found.
    String missingId2 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
