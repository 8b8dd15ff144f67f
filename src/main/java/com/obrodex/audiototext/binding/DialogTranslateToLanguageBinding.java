/*
 * Wraps an inflated LinearLayout root and exposes a cancel button, two row layouts and an icon
 * view for each row. bind requires seven views by id, including two text views that are checked
 * but not stored, and calls the private constructor only after every lookup succeeds. Callers get
 * either a fully populated binding or a NullPointerException naming the first id, in lookup order,
 * that the layout lacks.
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

import com.lordatia.audiototext.R;

public final class DialogTranslateToLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView chineseVipIcon;

  @NonNull
  public final RelativeLayout chineseLayout;

  @NonNull
  public final RelativeLayout englishLayout;

  @NonNull
  public final ImageView englishVipIcon;

  /**
   * Parameter order differs from field declaration order: both icons come before both row layouts.
   * The two text views at the end are accepted but not kept.
   */
  private DialogTranslateToLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView chineseVipIcon,
      @NonNull ImageView englishVipIcon, @NonNull RelativeLayout chineseLayout,
      @NonNull RelativeLayout englishLayout, @NonNull TextView tvToChinese,
      @NonNull TextView tvToEnglish) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chineseVipIcon = chineseVipIcon;
    this.englishVipIcon = englishVipIcon;
    this.chineseLayout = chineseLayout;
    this.englishLayout = englishLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranslateToLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranslateToLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root correct layout params while keeping the
    // returned view equal to the layout's own root, which bind then searches.
    View root = inflater.inflate(R.layout.dialog_translate_to_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranslateToLanguageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_to_chinese_vip;
      ImageView chineseVipIcon = rootView.findViewById(id);
      if (chineseVipIcon == null) {
        break missingId;
      }

      id = R.id.iv_to_english_vip;
      ImageView englishVipIcon = rootView.findViewById(id);
      if (englishVipIcon == null) {
        break missingId;
      }

      id = R.id.to_chinese;
      RelativeLayout chineseLayout = rootView.findViewById(id);
      if (chineseLayout == null) {
        break missingId;
      }

      id = R.id.to_english;
      RelativeLayout englishLayout = rootView.findViewById(id);
      if (englishLayout == null) {
        break missingId;
      }

      id = R.id.tv_to_chinese;
      TextView tvToChinese = rootView.findViewById(id);
      if (tvToChinese == null) {
        break missingId;
      }

      id = R.id.tv_to_english;
      TextView tvToEnglish = rootView.findViewById(id);
      if (tvToEnglish == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping an icon with a row layout
      // would not compile because their types differ, but swapping the two icons or the two rows
      // would compile and silently mix up Chinese and English.
      return new DialogTranslateToLanguageBinding((LinearLayout) rootView, cancelButton,
          chineseVipIcon, englishVipIcon, chineseLayout, englishLayout, tvToChinese, tvToEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
