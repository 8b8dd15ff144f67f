/*
 * Turns the activity_import_prompt layout into typed view handles. inflate builds the view tree
 * and optionally attaches it, then hands it to bind, which looks up title_bar and then
 * tv_warm_tips_content. The first missing view ends binding with a NullPointerException that names
 * its id.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lordatia.audiototext.R;

/** The import prompt screen: a title bar and the warm-tips text. */
public final class ActivityImportPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvWarmTipsContent;

  private ActivityImportPromptBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding2 titleBar,
      @NonNull TextView tvWarmTipsContent) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvWarmTipsContent = tvWarmTipsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_import_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tv_warm_tips_content;
      TextView tvWarmTipsContent = rootView.findViewById(id);
      if (tvWarmTipsContent == null) {
        break missingId;
      }
      // Arguments are evaluated left to right. The LinearLayout cast therefore fails before the
      // title bar's own children are checked, and those children are checked only after both
      // lookups pass.
      return new ActivityImportPromptBinding((LinearLayout) rootView, TitleBarBinding2.bind(titleBar),
          tvWarmTipsContent);
    }
    // id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
