/*
 * Binds the activity_video_share layout. inflate builds the view tree from that layout and hands
 * the root to bind. bind looks up each required child by ID and then either returns a binding that
 * holds the root and those children, or throws. Callers get typed access to four share buttons,
 * the play area, two text views and a nested TitleBarBinding for the title bar. All fields are
 * final and are set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityVideoShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnShareMore;

  @NonNull
  public final LinearLayout btnShareQq;

  @NonNull
  public final LinearLayout btnShareSave;

  @NonNull
  public final LinearLayout btnShareWx;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final TextView sizeTxt;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Private, so instances come only from bind, which has already found a non-null view for every
   * argument.
   */
  private ActivityVideoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout btnShareMore,
      @NonNull LinearLayout btnShareQq, @NonNull LinearLayout btnShareSave,
      @NonNull LinearLayout btnShareWx, @NonNull ImageView logoImg,
      @NonNull RelativeLayout playLayout, @NonNull TextView sizeTxt, @NonNull TextView timeTxt,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.btnShareMore = btnShareMore;
    this.btnShareQq = btnShareQq;
    this.btnShareSave = btnShareSave;
    this.btnShareWx = btnShareWx;
    this.playLayout = playLayout;
    this.sizeTxt = sizeTxt;
    this.timeTxt = timeTxt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout parameters for the
    // root, and attachment is done by hand below, so bind receives the layout's own root either
    // way.
    View root = inflater.inflate(R.layout.activity_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id at the first view not
    // found and skips every later lookup. For example, if btn_share_qq is absent, the first two
    // lookups succeed, id stays at R.id.btn_share_qq, and the exception below names that resource.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_share_more;
      LinearLayout btnShareMore = rootView.findViewById(id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_qq;
      LinearLayout btnShareQq = rootView.findViewById(id);
      if (btnShareQq == null) {
        break missingId;
      }

      id = R.id.btn_share_save;
      LinearLayout btnShareSave = rootView.findViewById(id);
      if (btnShareSave == null) {
        break missingId;
      }

      id = R.id.btn_share_wx;
      LinearLayout btnShareWx = rootView.findViewById(id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.play_layout;
      RelativeLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.size_txt;
      TextView sizeTxt = rootView.findViewById(id);
      if (sizeTxt == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = rootView.findViewById(id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is fetched as a plain View and only then passed to TitleBarBinding.bind,
      // after every other required view has been confirmed.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child lookup has succeeded.
      return new ActivityVideoShareBinding((ConstraintLayout) rootView, bottomLayout, btnShareMore,
          btnShareQq, btnShareSave, btnShareWx, logoImageView, playLayout, sizeTxt, timeTxt,
          binding_titleBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
