/*
 * Turns the activity_set layout into a typed holder of its views. inflate builds the view tree and
 * hands it to bind, which looks up seventeen children by id in a fixed order and passes them to
 * the private constructor. The first missing id ends bind with a NullPointerException whose
 * message carries that id's resource name. Only thirteen children become public fields, beside the
 * root. item_auto_wrap, item_only_wifi_enable, textView2 and tv_item_auto_wrap must exist for
 * binding to succeed, but they cannot be reached afterwards.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivitySetBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned by getRoot. bind casts it to ConstraintLayout, so the
   * layout's root element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountSecurity;

  @NonNull
  public final LinearLayout audioOutputFormat;

  @NonNull
  public final LinearLayout cancelAccount;

  @NonNull
  public final CheckBox cbItemAutoWrap;

  @NonNull
  public final CheckBox cbShowWifi;

  @NonNull
  public final Button closeLogin;

  @NonNull
  public final LinearLayout fontSize;

  @NonNull
  public final LinearLayout systemPermissionManage;

  @NonNull
  public final TextView textView3;

  /**
   * Not a raw view but a nested binding, built by TitleBarBinding2.bind from the view found under
   * title_bar.
   */
  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvOnlyWifiEnable;

  @NonNull
  public final TextView tvSelectFontSize;

  @NonNull
  public final TextView tvSelectFormat;

  /**
   * Takes four views that are never assigned: itemAutoWrap, itemOnlyWifiEnable, textView2 and
   * tvItemAutoWrap. They matter only through bind's presence checks. The constructor is private,
   * so bind is the only way to build an instance, and every argument has already passed a null
   * check.
   */
  private ActivitySetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountSecurity, @NonNull LinearLayout audioOutputFormat,
      @NonNull LinearLayout cancelAccount, @NonNull CheckBox cbItemAutoWrap,
      @NonNull CheckBox cbShowWifi, @NonNull Button closeLogin, @NonNull LinearLayout fontSize,
      @NonNull LinearLayout itemAutoWrap, @NonNull LinearLayout itemOnlyWifiEnable,
      @NonNull LinearLayout systemPermissionManage, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TitleBarBinding2 titleBar,
      @NonNull TextView tvItemAutoWrap, @NonNull TextView tvOnlyWifiEnable,
      @NonNull TextView tvSelectFontSize, @NonNull TextView tvSelectFormat) {
    this.rootView = rootView;
    this.accountSecurity = accountSecurity;
    this.audioOutputFormat = audioOutputFormat;
    this.cancelAccount = cancelAccount;
    this.cbItemAutoWrap = cbItemAutoWrap;
    this.cbShowWifi = cbShowWifi;
    this.closeLogin = closeLogin;
    this.fontSize = fontSize;
    this.systemPermissionManage = systemPermissionManage;
    this.textView3 = textView3;
    this.titleBar = titleBar;
    this.tvOnlyWifiEnable = tvOnlyWifiEnable;
    this.tvSelectFontSize = tvSelectFontSize;
    this.tvSelectFormat = tvSelectFormat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build LayoutParams for the root
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so bind receives the layout's own root rather than the parent. The
    // parent is passed only so the inflater can create fitting LayoutParams, and attaching is done
    // by hand below. With attachToParent true, parent must be non-null, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Labeled block: a successful run returns from inside it, so reaching its end means a lookup
    // failed. id always holds the id of the lookup just tried.
    missingId: {
      id = R.id.account_security;
      LinearLayout accountSecurity = rootView.findViewById(id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = R.id.audio_output_format;
      LinearLayout audioOutputFormat = rootView.findViewById(id);
      if (audioOutputFormat == null) {
        break missingId;
      }

      id = R.id.cancel_account;
      LinearLayout cancelAccount = rootView.findViewById(id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.cb_item_auto_wrap;
      CheckBox cbItemAutoWrap = rootView.findViewById(id);
      if (cbItemAutoWrap == null) {
        break missingId;
      }

      id = R.id.cb_show_wifi;
      CheckBox cbShowWifi = rootView.findViewById(id);
      if (cbShowWifi == null) {
        break missingId;
      }

      id = R.id.close_login;
      Button closeLogin = rootView.findViewById(id);
      if (closeLogin == null) {
        break missingId;
      }

      id = R.id.font_size;
      LinearLayout fontSize = rootView.findViewById(id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.item_auto_wrap;
      LinearLayout itemAutoWrap = rootView.findViewById(id);
      if (itemAutoWrap == null) {
        break missingId;
      }

      id = R.id.item_only_wifi_enable;
      LinearLayout itemOnlyWifiEnable = rootView.findViewById(id);
      if (itemOnlyWifiEnable == null) {
        break missingId;
      }

      id = R.id.system_permission_manage;
      LinearLayout systemPermissionManage = rootView.findViewById(id);
      if (systemPermissionManage == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View and null-checked before TitleBarBinding2.bind is called, so that
      // call never receives null.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      id = R.id.tv_item_auto_wrap;
      TextView tvItemAutoWrap = rootView.findViewById(id);
      if (tvItemAutoWrap == null) {
        break missingId;
      }

      id = R.id.tv_only_wifi_enable;
      TextView tvOnlyWifiEnable = rootView.findViewById(id);
      if (tvOnlyWifiEnable == null) {
        break missingId;
      }

      id = R.id.tv_select_font_size;
      TextView tvSelectFontSize = rootView.findViewById(id);
      if (tvSelectFontSize == null) {
        break missingId;
      }

      id = R.id.tv_select_format;
      TextView tvSelectFormat = rootView.findViewById(id);
      if (tvSelectFormat == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout. A root of another type throws
      // ClassCastException here even when every child was found.
      return new ActivitySetBinding((ConstraintLayout) rootView, accountSecurity, audioOutputFormat,
          cancelAccount, cbItemAutoWrap, cbShowWifi, closeLogin, fontSize, itemAutoWrap,
          itemOnlyWifiEnable, systemPermissionManage, textView2, textView3, binding_titleBar,
          tvItemAutoWrap, tvOnlyWifiEnable, tvSelectFontSize, tvSelectFormat);
    }
    // Example: if audio_output_format is absent, the block is left with id =
    // R.id.audio_output_format, and its resource name goes into the message. The ids after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
