/*
 * Gives typed access to the views of activity_text_material. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up the included title bar, the tab layout and the
 * view pager in that order, and throws for the first one that is absent.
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

/** The text material screen: title bar, category tabs and their pages. */
public final class ActivityTextMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBackBinding binding2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTextMaterialBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding binding2, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.binding2 = binding2;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and a null parent with
    // attachToParent true throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_text_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.binding2;
      View binding2View = rootView.findViewById(id);
      if (binding2View == null) {
        break missingId;
      }
      // The included layout is bound by its own binding class, and anything that call throws
      // passes through unchanged.
      TitleBackBinding binding2 = TitleBackBinding.bind(binding2View);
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
      // A root that is not a LinearLayout throws ClassCastException here instead of reporting a
      // missing id.
      return new ActivityTextMaterialBinding((LinearLayout) rootView, binding2, tabLayout, viewPager);
    }
    // id still holds the value set before the failed lookup, so the message names the first
    // missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
