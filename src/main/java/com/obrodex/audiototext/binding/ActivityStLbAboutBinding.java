/*
 * Gives typed access to the views of the about screen. Both ways of inflating the layout end in
 * bind, which looks up eleven child views by id in a fixed order, wraps the title bar subtree in a
 * TitleBarBinding and passes everything to the private constructor. The resulting object only
 * keeps view references and returns the ConstraintLayout root from getRoot.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityStLbAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final LinearLayout personalInfoButton;

  @NonNull
  public final LinearLayout privacyAbstractButton;

  @NonNull
  public final LinearLayout privateLinkButton;

  @NonNull
  public final LinearLayout sdkInfoButton;

  @NonNull
  public final LinearLayout serverProtocolButton;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView filingsText;

  /**
   * Called only from bind, with arguments in the same positional order. Several parameters share
   * the types TextView or LinearLayout, so reordering either list swaps views without a compile
   * error.
   */
  private ActivityStLbAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appNameLabel, @NonNull TextView appVersionView,
      @NonNull LinearLayout personalInfoButton, @NonNull LinearLayout privacyAbstractButton,
      @NonNull LinearLayout privateLinkButton, @NonNull LinearLayout sdkInfoButton,
      @NonNull LinearLayout serverProtocolButton, @NonNull ImageView logo,
      @NonNull TitleBarBinding titleBar, @NonNull TextView appVersionText,
      @NonNull TextView filingsText) {
    this.rootLayout = rootView;
    this.appNameText = appVersionView;
    this.personalInfoButton = personalInfoButton;
    this.privacyAbstractButton = privacyAbstractButton;
    this.privateLinkButton = privateLinkButton;
    this.sdkInfoButton = sdkInfoButton;
    this.serverProtocolButton = serverProtocolButton;
    this.titleBar = titleBar;
    this.appVersionText = appVersionText;
    this.filingsText = filingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityStLbAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStLbAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while still returning the layout root itself for bind. If attachToParent is true and
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_st_lb_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStLbAboutBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first absent view, and because id is assigned before each
    // lookup, it then holds that view's id. For example, a layout missing tv_filings passes ten
    // checks and breaks at the last one.
    missingId: {
      id = R.id.app_name;
      TextView appNameLabel = rootView.findViewById(id);
      if (appNameLabel == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersionView = rootView.findViewById(id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.btn_personal_information;
      LinearLayout personalInfoButton = rootView.findViewById(id);
      if (personalInfoButton == null) {
        break missingId;
      }

      id = R.id.btn_privacyAbstract;
      LinearLayout privacyAbstractButton = rootView.findViewById(id);
      if (privacyAbstractButton == null) {
        break missingId;
      }

      id = R.id.btn_private_link;
      LinearLayout privateLinkButton = rootView.findViewById(id);
      if (privateLinkButton == null) {
        break missingId;
      }

      id = R.id.btn_sdk_informatio;
      LinearLayout sdkInfoButton = rootView.findViewById(id);
      if (sdkInfoButton == null) {
        break missingId;
      }

      id = R.id.btn_server_protocol;
      LinearLayout serverProtocolButton = rootView.findViewById(id);
      if (serverProtocolButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The view with id title_bar is taken as the root of an included layout and handed to
      // TitleBarBinding.bind.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      id = R.id.tv_app_version;
      TextView appVersionText = rootView.findViewById(id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.tv_filings;
      TextView filingsText = rootView.findViewById(id);
      if (filingsText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityStLbAboutBinding((ConstraintLayout) rootView, appNameLabel, appVersionView,
          personalInfoButton, privacyAbstractButton, privateLinkButton, sdkInfoButton,
          serverProtocolButton, logo, titleBarBinding, appVersionText, filingsText);
    }
    // getResourceName gives the full name of the missing id, so the exception message identifies
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
