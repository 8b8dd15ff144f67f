/*
 * A dialog that asks for a folder name and passes the raw text to RenameFolderCallback. It builds
 * no path and makes no database check. The text watcher is attached once, in onCreate, and
 * validates each change to enable or disable confirm. show fills in the default name and then
 * enables confirm whatever the result, and dismiss clears the text, which passes through the
 * watcher too. setDefaultName must be called before show to take effect.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.obrodex.audiototext.binding.DialogRenameFileBinding;
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.FileNameValidator;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;

import java.util.Objects;

public class RenameFolderDialog extends Dialog implements TextWatcher {

    private final Context context;
    private DialogRenameFileBinding binding;
    private RenameFolderCallback callback;
    /**
     * Stays "" unless setDefaultName receives a non-empty name. An empty or null name keeps the
     * previous value.
     */
    private String defaultName = "";
    public RenameFolderDialog(Activity activity, RenameFolderCallback callback) {
        super(activity, R.style.dialog);
        this.context = activity;
        this.callback = callback;
    }

    public interface RenameFolderCallback {
        void onFolderRenamed(String name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("RenameFolderDialog", "onCreate");
        binding = DialogRenameFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        addTextWatcher();
        bindListeners();
    }

    private void onConfirmClick(View v) {
        SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding.editText);
        // The text is passed as typed, without trimming or cutting.
        callback.onFolderRenamed(Objects.requireNonNull(binding.editText.getText()).toString());
        dismiss();
    }

    private void showMaxCharToast(int maxLength) {
        CustomToast.showThrottledText(context, context.getString(R.string.reach_maximum_char));
    }

    private void bindListeners() {
        binding.btnLeft.setOnClickListener(this::onCancelClick);
        binding.btnRight.setOnClickListener(this::onConfirmClick);
        binding.btnClear.setOnClickListener(this::clearInput);
    }

    private void clearInput(View v) {
        binding.editText.setText("");
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Only names longer than 100 characters get a new warning text. Other invalid names show the
     * warning view with whatever text it already holds.
     */
    private boolean validateName(String name) {
        if (FileNameValidator.containsInvalidChars(name)) {
            //不规则
            binding.tvWarning.setVisibility(View.VISIBLE);
            if (name.length() > 100) {
                binding.tvWarning.setText(R.string.dialog_frame_flag_text_limit);
            }
            return false;
        }
        binding.tvWarning.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void show() {
        super.show();
        AppLogger.log("RenameFolderDialog", "show");
        // This setText goes through the watcher, which sets the clear button and the confirm
        // button's state.
        binding.editText.setText(defaultName);
        binding.editText.setMaxLengthEditTextListener(maxLength -> showMaxCharToast(maxLength));
        // Overrides the state the watcher just set, so confirm starts enabled even if the default
        // name fails validation. Later edits set it again.
        binding.btnRight.setEnabled(true);
        // Runs 100 ms after show. focusInputAtEnd checks the binding before using it.
        AppThreads.postDelayed(() -> focusInputAtEnd(),100);
    }

    private void focusInputAtEnd() {
        if (binding != null) {
            SoftKeyboardUtil.showSoftKeyboard(context, binding.editText);
            binding.editText.setSelection(binding.editText.length());
        }
    }

    private void addTextWatcher() {
        binding.editText.addTextChangedListener( this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The watcher stays attached, so clearing the text also runs validation and hides the
        // clear button.
        binding.editText.setText("");
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            binding.btnClear.setVisibility(View.VISIBLE);
        } else {
            binding.btnClear.setVisibility(View.GONE);
        }
        boolean isValid = validateName(s.toString());
        binding.btnRight.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setDefaultName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.defaultName = name;
        }
    }
}
