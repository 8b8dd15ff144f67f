/*
 * Wraps the about screen's inflated layout and holds typed references to its two link rows, its
 * version text and its nested title bar. A caller gets an instance from either inflate overload or
 * from bind on a view it already has. Both inflate paths end in bind, which looks up each required
 * child by id and throws with the missing id's name if any child is absent.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnPrivateLink;

  @NonNull
  public final LinearLayout btnServerProtocol;

  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvAppVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnPrivateLink, @NonNull LinearLayout btnServerProtocol,
      @NonNull TitleBarBinding2 titleBar, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.btnPrivateLink = btnPrivateLink;
    this.btnServerProtocol = btnServerProtocol;
    this.titleBar = titleBar;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent but still return the layout's own root. The view is then attached by hand only when
    // the caller asks for it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this label skips the return and lands on the throw below, with id still
    // holding the lookup that failed. For example, if btn_server_protocol is absent, the message
    // names that id. Lookups run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_private_link;
      LinearLayout btnPrivateLink = rootView.findViewById(id);
      if (btnPrivateLink == null) {
        break missingId;
      }

      id = R.id.btn_server_protocol;
      LinearLayout btnServerProtocol = rootView.findViewById(id);
      if (btnServerProtocol == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only after the title bar view was found, so the nested bind always gets a non-null
      // view.
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, btnPrivateLink, btnServerProtocol,
          binding_titleBar, tvAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
