/*
 * Binds the text-size settings screen layout to typed fields. inflate creates the view tree, and
 * bind resolves the font-size view, the included title bar, two display TextViews and five level
 * TextViews by id. The constructor keeps these views together with the LinearLayout root. Lookups
 * run in a fixed order, and the first missing view aborts binding with an exception naming its id.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.audiototext.weight.text.LbFontSizeView;
import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityTextSizeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LbFontSizeView fsvFontSize;

  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvDisplay1;

  @NonNull
  public final TextView tvDisplay2;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel5;

  private ActivityTextSizeSetBinding(@NonNull LinearLayout rootView,
      @NonNull LbFontSizeView fsvFontSize, @NonNull TitleBarBinding2 titleBar,
      @NonNull TextView tvDisplay1, @NonNull TextView tvDisplay2, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2, @NonNull TextView tvLevel3, @NonNull TextView tvLevel4,
      @NonNull TextView tvLevel5) {
    this.rootView = rootView;
    this.fsvFontSize = fsvFontSize;
    this.titleBar = titleBar;
    this.tvDisplay1 = tvDisplay1;
    this.tvDisplay2 = tvDisplay2;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvLevel5 = tvLevel5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextSizeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is unattached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSizeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards. Passing attachToParent as true
    // therefore needs a non-null parent, or addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_text_size_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSizeSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.fsv_font_size;
      // This is a typed lookup: a view with this id that is not an LbFontSizeView fails on the
      // assignment cast, not on the null check.
      LbFontSizeView fsvFontSize = rootView.findViewById(id);
      if (fsvFontSize == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Any exception from TitleBarBinding2.bind propagates before the remaining ids are looked
      // up.
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      id = R.id.tv_display_1;
      TextView tvDisplay1 = rootView.findViewById(id);
      if (tvDisplay1 == null) {
        break missingId;
      }

      id = R.id.tv_display_2;
      TextView tvDisplay2 = rootView.findViewById(id);
      if (tvDisplay2 == null) {
        break missingId;
      }

      // The five level labels are resolved in order from 1 to 5, so if several are missing, only
      // the lowest-numbered one is reported.
      id = R.id.tv_level_1;
      TextView tvLevel1 = rootView.findViewById(id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level_2;
      TextView tvLevel2 = rootView.findViewById(id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level_3;
      TextView tvLevel3 = rootView.findViewById(id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level_4;
      TextView tvLevel4 = rootView.findViewById(id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_level_5;
      TextView tvLevel5 = rootView.findViewById(id);
      if (tvLevel5 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must receive this layout's own root view.
      return new ActivityTextSizeSetBinding((LinearLayout) rootView, fsvFontSize, binding_titleBar,
          tvDisplay1, tvDisplay2, tvLevel1, tvLevel2, tvLevel3, tvLevel4, tvLevel5);
    }
    // id still holds the last id assigned before the break. For example, if tv_display_2 is
    // missing, the message names tv_display_2 even when later level views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
