/*
 * Wraps the fast-login screen layout and hands its child views to callers as typed fields. Both
 * inflate overloads inflate the layout and pass the result to bind. bind looks up every required
 * child by ID, stops at the first one that is absent and throws, and otherwise calls the private
 * constructor. The fields are final and set once, so the binding keeps pointing at the view tree
 * it was built from.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivityFastLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout btnClearImgVerCodeEdit;

  @NonNull
  public final LinearLayout btnClearPhoneNumEdit;

  @NonNull
  public final LinearLayout btnClearSmsCodeEdit;

  @NonNull
  public final TextView btnGetSmsCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnOneKeyLogin;

  @NonNull
  public final ImageView btnTitleBarBack;

  @NonNull
  public final LinearLayout btnWeChatLogin;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText editImgVerCode;

  @NonNull
  public final EditText editPhoneNum;

  @NonNull
  public final EditText editSmsVerCode;

  @NonNull
  public final ImageView ivImgVerCode;

  @NonNull
  public final RelativeLayout layoutImgVerCode;

  @NonNull
  public final LinearLayout layoutImgVerCodeError;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final TextView tvImgVerCode;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final ImageView tvProtocolDistance;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Reached only from bind, after every lookup has returned a non-null view, so none of the
   * assigned fields can be null.
   */
  private ActivityFastLoginBinding(@NonNull RelativeLayout layout,
      @NonNull LinearLayout btnClearImgVerCodeEdit, @NonNull LinearLayout btnClearPhoneNumEdit,
      @NonNull LinearLayout btnClearSmsCodeEdit, @NonNull TextView btnGetSmsCode,
      @NonNull TextView btnLogin, @NonNull TextView btnOneKeyLogin, @NonNull ImageView btnTitleBarBack,
      @NonNull LinearLayout btnWeChatLogin, @NonNull CheckBox cbProtocol, @NonNull EditText editImgVerCode,
      @NonNull EditText editPhoneNum, @NonNull EditText editSmsVerCode, @NonNull ImageView ivImgVerCode,
      @NonNull RelativeLayout layoutImgVerCode, @NonNull LinearLayout layoutImgVerCodeError,
      @NonNull LinearLayout layoutProtocol, @NonNull RelativeLayout layoutSmsVerCode,
      @NonNull TextView tvImgVerCode, @NonNull TextView tvPhoneNum, @NonNull TextView tvPrivacyPolicy,
      @NonNull ImageView tvProtocolDistance, @NonNull TextView tvSlogan1, @NonNull TextView tvSlogan2,
      @NonNull TextView tvSmsCode, @NonNull TextView tvUserProtocol) {
    this.rootLayout = layout;
    this.btnClearImgVerCodeEdit = btnClearImgVerCodeEdit;
    this.btnClearPhoneNumEdit = btnClearPhoneNumEdit;
    this.btnClearSmsCodeEdit = btnClearSmsCodeEdit;
    this.btnGetSmsCode = btnGetSmsCode;
    this.btnLogin = btnLogin;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnWeChatLogin = btnWeChatLogin;
    this.cbProtocol = cbProtocol;
    this.editImgVerCode = editImgVerCode;
    this.editPhoneNum = editPhoneNum;
    this.editSmsVerCode = editSmsVerCode;
    this.ivImgVerCode = ivImgVerCode;
    this.layoutImgVerCode = layoutImgVerCode;
    this.layoutImgVerCodeError = layoutImgVerCodeError;
    this.layoutProtocol = layoutProtocol;
    this.tvImgVerCode = tvImgVerCode;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProtocolDistance = tvProtocolDistance;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. LayoutInflater then has no parent to build layout params from, so the
    // layout_* attributes on the XML root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot fixed at false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent rather than the layout root, and bind would then search
    // the wrong view and cast the wrong object. The parent is still passed so the root gets
    // matching layout params.
    View root2 = inflater.inflate(R.layout.activity_fast_login, root, false);
    // Attaching needs a parent. A null root together with attachToRoot true fails on addView.
    if (attachToRoot) {
      root.addView(root2);
    }
    return bind(root2);
  }

  @NonNull
  public static ActivityFastLoginBinding bind(@NonNull View view) {
    // Always holds the ID that was tried last. After a break it names exactly the view that was
    // not found.
    int id;
    // A labeled block used as an early exit. Any failed lookup breaks to the throw below, and the
    // success path returns from inside the block, so code after it runs only on failure.
    missingId: {
      id = R.id.btn_clear_img_ver_code_edit;
      // findViewById searches the bound view and all its descendants. The checks run in a fixed
      // order, so when several views are missing, the error reports the first one in this
      // sequence.
      LinearLayout btnClearImgVerCodeEdit = view.findViewById(id);
      if (btnClearImgVerCodeEdit == null) {
        break missingId;
      }
      id = R.id.btn_clear_phone_num_edit;
      LinearLayout btnClearPhoneNumEdit = view.findViewById(id);
      if (btnClearPhoneNumEdit == null) {
        break missingId;
      }
      id = R.id.btn_clear_sms_code_edit;
      LinearLayout btnClearSmsCodeEdit = view.findViewById(id);
      if (btnClearSmsCodeEdit == null) {
        break missingId;
      }
      id = R.id.btn_get_sms_code;
      TextView btnGetSmsCode = view.findViewById(id);
      if (btnGetSmsCode == null) {
        break missingId;
      }
      id = R.id.btn_login;
      TextView btnLogin = view.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }
      id = R.id.btn_one_key_login;
      TextView btnOneKeyLogin = view.findViewById(id);
      if (btnOneKeyLogin == null) {
        break missingId;
      }
      id = R.id.btn_title_bar_back;
      ImageView btnTitleBarBack = view.findViewById(id);
      if (btnTitleBarBack == null) {
        break missingId;
      }
      id = R.id.btn_we_chat_login;
      LinearLayout btnWeChatLogin = view.findViewById(id);
      if (btnWeChatLogin == null) {
        break missingId;
      }
      id = R.id.cb_protocol;
      CheckBox cbProtocol = view.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }
      id = R.id.edit_img_ver_code;
      EditText editImgVerCode = view.findViewById(id);
      if (editImgVerCode == null) {
        break missingId;
      }
      id = R.id.edit_phone_num;
      EditText editPhoneNum = view.findViewById(id);
      if (editPhoneNum == null) {
        break missingId;
      }
      id = R.id.edit_sms_ver_code;
      EditText editSmsVerCode = view.findViewById(id);
      if (editSmsVerCode == null) {
        break missingId;
      }
      id = R.id.iv_img_ver_code;
      ImageView ivImgVerCode = view.findViewById(id);
      if (ivImgVerCode == null) {
        break missingId;
      }
      id = R.id.layout_img_ver_code;
      RelativeLayout layoutImgVerCode = view.findViewById(id);
      if (layoutImgVerCode == null) {
        break missingId;
      }
      id = R.id.layout_img_ver_code_error;
      LinearLayout layoutImgVerCodeError = view.findViewById(id);
      if (layoutImgVerCodeError == null) {
        break missingId;
      }
      id = R.id.layout_protocol;
      LinearLayout layoutProtocol = view.findViewById(id);
      if (layoutProtocol == null) {
        break missingId;
      }
      id = R.id.layout_sms_ver_code;
      RelativeLayout layoutSmsVerCode = view.findViewById(id);
      if (layoutSmsVerCode == null) {
        break missingId;
      }
      id = R.id.tv_img_ver_code;
      TextView tvImgVerCode = view.findViewById(id);
      if (tvImgVerCode == null) {
        break missingId;
      }
      id = R.id.tv_phone_num;
      TextView tvPhoneNum = view.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }
      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = view.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.tv_protocol_distance;
      ImageView tvProtocolDistance = view.findViewById(id);
      if (tvProtocolDistance == null) {
        break missingId;
      }
      id = R.id.tv_slogan_1;
      TextView tvSlogan1 = view.findViewById(id);
      if (tvSlogan1 == null) {
        break missingId;
      }
      id = R.id.tv_slogan_2;
      TextView tvSlogan2 = view.findViewById(id);
      if (tvSlogan2 == null) {
        break missingId;
      }
      id = R.id.tv_sms_code;
      TextView tvSmsCode = view.findViewById(id);
      if (tvSmsCode == null) {
        break missingId;
      }
      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = view.findViewById(id);
      if (tvUserProtocol == null) {
        break missingId;
      }
      // The bound view becomes the root. All child views found above are passed in the same order
      // as the constructor parameters.
      return new ActivityFastLoginBinding((RelativeLayout) view, btnClearImgVerCodeEdit,
          btnClearPhoneNumEdit, btnClearSmsCodeEdit, btnGetSmsCode, btnLogin, btnOneKeyLogin, btnTitleBarBack,
          btnWeChatLogin, cbProtocol, editImgVerCode, editPhoneNum, editSmsVerCode, ivImgVerCode,
          layoutImgVerCode, layoutImgVerCodeError, layoutProtocol, layoutSmsVerCode, tvImgVerCode,
          tvPhoneNum, tvPrivacyPolicy, tvProtocolDistance, tvSlogan1, tvSlogan2, tvSmsCode, tvUserProtocol);
    }
    // getResourceName returns the full package:type/entry form of the ID, so the message
    // identifies the missing view even though only an int was stored.
    String missingId = view.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
