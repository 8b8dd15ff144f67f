/*
 * Dialog for editing a nickname. show(String, callback) remembers the current name, puts it into
 * the text field and asks for the soft keyboard half a second later. The confirm button trims the
 * input and keeps the dialog open with a toast when the input is empty or breaks the character
 * rule. Otherwise it dismisses the dialog and reports the name only if it differs from the one
 * passed in.
 */
package com.obrodex.audiototext.ui.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.obrodex.audiototext.binding.EditNickNameDialogBinding;
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.dialog.DialogHelper;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LbEditNickNameDialog extends LbBaseDialog {
    private NickNameCallback callback;
    private String preNickName;

    private EditNickNameDialogBinding mBinding;

    public LbEditNickNameDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initView() {
        mBinding.btnRight.setOnClickListener(this::onClickOkBtn);
        mBinding.btnLeft.setOnClickListener(this::onClickCancelBtn);
    }

    /**
     * A valid name has up to 14 characters, each from the range U+2E80 to U+FE4F, an ASCII letter,
     * a digit, underscore, dot or hyphen. A name with a space such as "a b", or one with 15
     * characters, fails the match.
     */
    private boolean isNickNameInValid(String nickName) {
        Pattern p = Pattern.compile("^[\u2E80-\uFE4Fa-zA-Z0-9_.\\-]{0,14}$");
        Matcher m = p.matcher(nickName);
        return !m.matches();
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickOkBtn(View view) {
        // Trimming happens before every check, so "  abc " is validated and compared as "abc".
        String newName = mBinding.renameEditText.getText().toString().trim();
        if(TextUtils.isEmpty(newName)) {
            CustomToast.showThrottledRes(mContext, R.string.nick_name_should_not_empty);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if(isNickNameInValid(newName)) {
            CustomToast.showThrottledRes(mContext, R.string.nick_name_cannot_contains_special_char);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        dismiss();
        // With no previous name, any valid entry is reported; with one, an identical entry only
        // closes the dialog.
        if(!TextUtils.isEmpty(preNickName) && newName.equals(preNickName)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if(callback != null) {
            callback.onNickNameChanged(newName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = EditNickNameDialogBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();
        setContentView(rootView);
        initData();
        initView();
    }

    private void initData() {

    }

    public void show(String nickName, NickNameCallback callback) {
        this.callback = callback;
        this.preNickName = nickName;
        show();
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has inflated mBinding before the field is
        // filled.
        super.show();
        DialogHelper.clearImeFocusFlags(getWindow());
        AppLogger.log("", "preNickName " + preNickName);
        mBinding.renameEditText.setText(preNickName);
        // Moves the caret to the end of the prefilled name so typing appends to it.
        mBinding.renameEditText.setSelection(mBinding.renameEditText.length());
        // The keyboard request is posted to the main looper to run 500 ms after the dialog is
        // shown, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showKeyboard();
        }, 500);
    }

    private void showKeyboard() {
        SoftKeyboardUtil.showSoftKeyboard(getContext(), mBinding.renameEditText);
    }

    public interface NickNameCallback {
        void onNickNameChanged(String newName);
    }
}
