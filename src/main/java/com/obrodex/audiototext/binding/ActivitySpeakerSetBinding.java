/*
 * Finds the speaker screen's title bar, tab layout and view pager under a root LinearLayout and
 * keeps them as final fields. inflate builds the root and hands it to bind. bind checks each view
 * in turn and throws, naming the first one that is missing.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lordatia.audiototext.R;

/** The speaker choice screen: title bar, voice tabs and their pages. */
public final class ActivitySpeakerSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBackBinding titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySpeakerSetBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding titleBar, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply only layout params. addView attaches the view
    // afterwards and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_speaker_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerSetBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the view that was not found. The return runs
    // only when all three views are present.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar is wrapped in its own TitleBackBinding as soon as it is found, before the
      // tabs and pager are checked.
      TitleBackBinding titleBar = TitleBackBinding.bind(titleBarView);
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // three views are present.
      return new ActivitySpeakerSetBinding((LinearLayout) rootView, titleBar, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
