/*
 * Holds direct references to the views of the fast-bind layout, whose root is a RelativeLayout, so
 * callers avoid repeated findViewById calls. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves every required id in a fixed sequence and builds the instance only
 * when all of them are present. The lookups are generic, so a view declared in XML with a
 * different type than its local variable fails with ClassCastException rather than the missing-id
 * NullPointerException. The constructor only copies references; nothing here holds listeners or
 * mutable state.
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

public final class ActivityFastBindBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy; it is private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnBind;

    /**
     * Resolved from id btn_clear_img_ver_code_edit, so the layout must declare that element as a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout clearImgVerCodeLayout;

    /**
     * Resolved from id btn_clear_phone_num_edit, which must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout clearPhoneNumLayout;

    /**
     * Resolved from id btn_clear_sms_code_edit, which must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout clearSmsCodeLayout;

    /**
     * Resolved from id btn_get_sms_code. It is typed as TextView, so any TextView subclass in the
     * XML also satisfies the lookup.
     */
    @NonNull
    public final TextView getSmsCodeButton;

    @NonNull
    public final TextView btnOneKey;

    /**
     * Resolved from id btn_title_bar_back as an ImageView.
     */
    @NonNull
    public final ImageView titleBarBack;

    /**
     * Resolved from id cb_protocol.
     */
    @NonNull
    public final CheckBox protocolCheckBox;

    /**
     * Bound from edit_img_ver_code; phoneNumEdit and smsVerCodeEdit follow the same edit_* id
     * pattern and are also EditText.
     */
    @NonNull
    public final EditText imgVerCodeEdit;

    @NonNull
    public final EditText phoneNumEdit;

    @NonNull
    public final EditText smsVerCodeEdit;

    /**
     * Bound from iv_img_ver_code.
     */
    @NonNull
    public final ImageView imgVerCodeImage;

    /**
     * Bound from layout_img_ver_code as a RelativeLayout, whereas imgVerCodeErrorLayout, bound
     * from layout_img_ver_code_error, is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout imgVerCodeLayout;

    @NonNull
    public final LinearLayout imgVerCodeErrorLayout;

    @NonNull
    public final LinearLayout protocolLayout;

    /**
     * Bound from tv_img_ver_code; privacyPolicyText and userProtocolText come from
     * tv_privacy_policy and tv_user_protocol.
     */
    @NonNull
    public final TextView imgVerCodeText;

    @NonNull
    public final TextView privacyPolicyText;

    @NonNull
    public final TextView userProtocolText;

    /**
     * Private, so instances come only from bind, which has already confirmed every argument is
     * non-null. The constructor stores the references without copying or checking them.
     */
    private ActivityFastBindBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBind,
            @NonNull LinearLayout clearImgVerCodeLayout,
            @NonNull LinearLayout clearPhoneNumLayout,
            @NonNull LinearLayout clearSmsCodeLayout, @NonNull TextView getSmsCodeButton,
            @NonNull TextView btnOneKey, @NonNull ImageView titleBarBack,
            @NonNull CheckBox protocolCheckBox, @NonNull EditText imgVerCodeEdit,
            @NonNull EditText phoneNumEdit, @NonNull EditText smsVerCodeEdit,
            @NonNull ImageView imgVerCodeImage, @NonNull RelativeLayout imgVerCodeLayout,
            @NonNull LinearLayout imgVerCodeErrorLayout,
            @NonNull LinearLayout protocolLayout, @NonNull RelativeLayout smsVerCodeLayout,
            @NonNull TextView imgVerCodeText, @NonNull TextView tvPhoneNum,
            @NonNull TextView privacyPolicyText, @NonNull TextView tvSlogan1,
            @NonNull TextView tvSlogan2, @NonNull TextView tvSmsCode,
            @NonNull TextView userProtocolText) {
        this.rootView = rootView;
        this.btnBind = btnBind;
        this.clearImgVerCodeLayout = clearImgVerCodeLayout;
        this.clearPhoneNumLayout = clearPhoneNumLayout;
        this.clearSmsCodeLayout = clearSmsCodeLayout;
        this.getSmsCodeButton = getSmsCodeButton;
        this.btnOneKey = btnOneKey;
        this.titleBarBack = titleBarBack;
        this.protocolCheckBox = protocolCheckBox;
        this.imgVerCodeEdit = imgVerCodeEdit;
        this.phoneNumEdit = phoneNumEdit;
        this.smsVerCodeEdit = smsVerCodeEdit;
        this.imgVerCodeImage = imgVerCodeImage;
        this.imgVerCodeLayout = imgVerCodeLayout;
        this.imgVerCodeErrorLayout = imgVerCodeErrorLayout;
        this.protocolLayout = protocolLayout;
        this.imgVerCodeText = imgVerCodeText;
        this.privacyPolicyText = privacyPolicyText;
        this.userProtocolText = userProtocolText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attachment, so the returned root carries no
     * layout params from a container.
     */
    @NonNull
    public static ActivityFastBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFastBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation rather than passed through, so bind
        // always receives the layout root itself. With attachToParent true, a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_fast_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFastBindBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. Each step assigns it before findViewById, so a break
        // leaves the failing id behind.
        int id;
        // Breaking out of this labelled block is the only route to the exception below; reaching
        // the return is the success path.
        missingId: {
            id = R.id.btn_bind;
            TextView btnBind = rootView.findViewById(id);
            if (btnBind == null) {
                break missingId;
            }

            id = R.id.btn_clear_img_ver_code_edit;
            LinearLayout clearImgVerCodeLayout = rootView.findViewById(id);
            if (clearImgVerCodeLayout == null) {
                break missingId;
            }

            id = R.id.btn_clear_phone_num_edit;
            LinearLayout clearPhoneNumLayout = rootView.findViewById(id);
            if (clearPhoneNumLayout == null) {
                break missingId;
            }

            id = R.id.btn_clear_sms_code_edit;
            LinearLayout clearSmsCodeLayout = rootView.findViewById(id);
            if (clearSmsCodeLayout == null) {
                break missingId;
            }

            id = R.id.btn_get_sms_code;
            TextView getSmsCodeButton = rootView.findViewById(id);
            if (getSmsCodeButton == null) {
                break missingId;
            }

            id = R.id.btn_one_key;
            TextView btnOneKey = rootView.findViewById(id);
            if (btnOneKey == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_back;
            ImageView titleBarBack = rootView.findViewById(id);
            if (titleBarBack == null) {
                break missingId;
            }

            // A TextView or Button under cb_protocol would still be found by findViewById, but the
            // assignment to CheckBox would throw ClassCastException.
            id = R.id.cb_protocol;
            CheckBox protocolCheckBox = rootView.findViewById(id);
            if (protocolCheckBox == null) {
                break missingId;
            }

            id = R.id.edit_img_ver_code;
            EditText imgVerCodeEdit = rootView.findViewById(id);
            if (imgVerCodeEdit == null) {
                break missingId;
            }

            id = R.id.edit_phone_num;
            EditText phoneNumEdit = rootView.findViewById(id);
            if (phoneNumEdit == null) {
                break missingId;
            }

            id = R.id.edit_sms_ver_code;
            EditText smsVerCodeEdit = rootView.findViewById(id);
            if (smsVerCodeEdit == null) {
                break missingId;
            }

            id = R.id.iv_img_ver_code;
            ImageView imgVerCodeImage = rootView.findViewById(id);
            if (imgVerCodeImage == null) {
                break missingId;
            }

            id = R.id.layout_img_ver_code;
            RelativeLayout imgVerCodeLayout = rootView.findViewById(id);
            if (imgVerCodeLayout == null) {
                break missingId;
            }

            id = R.id.layout_img_ver_code_error;
            LinearLayout imgVerCodeErrorLayout = rootView.findViewById(id);
            if (imgVerCodeErrorLayout == null) {
                break missingId;
            }

            id = R.id.layout_protocol;
            LinearLayout protocolLayout = rootView.findViewById(id);
            if (protocolLayout == null) {
                break missingId;
            }

            // layout_sms_ver_code must exist and be a RelativeLayout for bind to succeed.
            id = R.id.layout_sms_ver_code;
            RelativeLayout smsVerCodeLayout = rootView.findViewById(id);
            if (smsVerCodeLayout == null) {
                break missingId;
            }

            id = R.id.tv_img_ver_code;
            TextView imgVerCodeText = rootView.findViewById(id);
            if (imgVerCodeText == null) {
                break missingId;
            }

            id = R.id.tv_phone_num;
            TextView tvPhoneNum = rootView.findViewById(id);
            if (tvPhoneNum == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView privacyPolicyText = rootView.findViewById(id);
            if (privacyPolicyText == null) {
                break missingId;
            }

            // Both slogan ids are required; if either one is missing, the whole bind is aborted.
            id = R.id.tv_slogan_1;
            TextView tvSlogan1 = rootView.findViewById(id);
            if (tvSlogan1 == null) {
                break missingId;
            }

            id = R.id.tv_slogan_2;
            TextView tvSlogan2 = rootView.findViewById(id);
            if (tvSlogan2 == null) {
                break missingId;
            }

            id = R.id.tv_sms_code;
            TextView tvSmsCode = rootView.findViewById(id);
            if (tvSmsCode == null) {
                break missingId;
            }

            id = R.id.tv_user_protocol;
            TextView userProtocolText = rootView.findViewById(id);
            if (userProtocolText == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded. The cast needs the root to be a
            // RelativeLayout, matching getRoot's return type.
            return new ActivityFastBindBinding((RelativeLayout) rootView, btnBind,
                    clearImgVerCodeLayout, clearPhoneNumLayout, clearSmsCodeLayout, getSmsCodeButton,
                    btnOneKey, titleBarBack, protocolCheckBox, imgVerCodeEdit, phoneNumEdit,
                    smsVerCodeEdit, imgVerCodeImage, imgVerCodeLayout, imgVerCodeErrorLayout,
                    protocolLayout, smsVerCodeLayout, imgVerCodeText, tvPhoneNum, privacyPolicyText,
                    tvSlogan1, tvSlogan2, tvSmsCode, userProtocolText);
        }
        // Example: if every id is present except tv_sms_code, id equals R.id.tv_sms_code at the
        // break, and the exception message ends with its resource name, such as
        // <package>:id/tv_sms_code.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
