/*
 * Wraps the online-service dialog layout, a LinearLayout root holding three TextViews, and exposes
 * those views as final fields. Both inflate overloads end in bind, which looks up each child by
 * resource ID and throws if any is absent, so a constructed instance holds three non-null views.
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

public final class DialogOnlineServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOnlineService;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnOutCancel;

  private DialogOnlineServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOnlineService, @NonNull TextView btnPhone,
      @NonNull TextView btnOutCancel) {
    this.rootView = rootView;
    this.btnOnlineService = btnOnlineService;
    this.btnPhone = btnPhone;
    this.btnOutCancel = btnOutCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the root is added to parent by hand only when
    // attachToParent is true, and bind then resolves the children either way.
    View root = inflater.inflate(R.layout.dialog_online_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_online_service;
      TextView btnOnlineService = rootView.findViewById(id);
      if (btnOnlineService == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.outCancelButton;
      TextView btnOutCancel = rootView.findViewById(id);
      if (btnOutCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout, so binding
      // a root of any other type throws ClassCastException.
      return new DialogOnlineServiceBinding((LinearLayout) rootView, btnOnlineService, btnPhone,
          btnOutCancel);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
