/*
 * A dialog that asks for a new base name for a file and reports the old File and the new File to a
 * callback. Call setFile before show: show pre-fills the name without its extension, sets a toast
 * for when the length limit is reached, and focuses the input after a delay. The text watcher
 * validates each change and enables the confirm button only for names the validator accepts whose
 * target path is not already recorded in the database. Confirm builds the path in the same parent
 * folder with the original extension, then dismisses the dialog.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.obrodex.audiototext.binding.AddFileDialogBinding;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.FileNameValidator;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.obrodex.audiototext.filebatch.FileNameUtils;
import com.lordatia.audiototext.R;

import java.io.File;

public class AddFileDialog extends Dialog implements TextWatcher {

    /**
     * The dialog renames nothing itself. It only passes the original file and the computed target
     * to this method.
     */
    public interface AddFileCallback {
        public void onFileAdded(File oldFile,File newFile);
    }

    private final Activity activity;
    private final AddFileCallback callback;
    private AddFileDialogBinding binding;

    /**
     * Must be set through setFile before any text change or confirm, because getExtension and
     * buildTargetPath dereference it.
     */
    private File file;

    public AddFileDialog(Activity activity, AddFileCallback callback) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddFileDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);   //点击外部区域不消失
        // Added in onCreate, which the first super.show() runs. The setText in show therefore
        // already passes through validation and sets the confirm button's state.
        binding.editText.addTextChangedListener(this);
        bindListeners();
    }

    private void bindListeners() {
        binding.btnClear.setOnClickListener(this::clearInput);
        binding.btnLeft.setOnClickListener(this::onCancelClick);
        binding.btnRight.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void focusInputAtEnd() {
        SoftKeyboardUtil.showSoftKeyboard(activity, binding.editText);
        binding.editText.setSelection(binding.editText.length());
    }

    private void showMaxCharToast(int maxLength) {
        CustomToast.showThrottledText(activity, activity.getString(R.string.reach_maximum_char));
    }
    private void clearInput(View v) {
        binding.editText.setText("");
    }

    public AddFileDialog setFile(File file) {
        this.file = file;
        return this;
    }

    private void onConfirmClick(View v) {
        String inputText = binding.editText.getText().toString();
        // Only fully empty raw text is caught here, and the dialog stays open with the warning.
        // Input made only of spaces goes to the else branch, and trimming then leaves an empty
        // base name.
        if (TextUtils.isEmpty(inputText)) {
            binding.warningText.setText(R.string.input_file_name);
            binding.warningText.setVisibility(View.VISIBLE);
        } else {
                SoftKeyboardUtil.hideSoftKeyboardFromView(activity, binding.editText);
                // Uses the trimmed text. For example, input " memo " with parent /sdcard/rec and
                // extension mp3 gives /sdcard/rec/memo.mp3.
                String targetFilePath = buildTargetPath(getInputText());
                callback.onFileAdded(file,new File(targetFilePath));
                AppLogger.log("AddFileDialog", "onClickRightButton " + targetFilePath);
                dismiss();
        }

    }

    private String getInputText() {
        return binding.editText.getText().toString().trim();
    }

    private String getExtension() {
        return FileNameUtils.getExtension(file.getName());
    }


    /**
     * The empty and over-100 messages can only appear when containsInvalidChars reports the name
     * as invalid. Otherwise the special-character message is used. The return value drives the
     * confirm button's enabled state.
     */
    private boolean validateName(String name) {
        if (FileNameValidator.containsInvalidChars(name)) {
            //不规则
            binding.warningText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                binding.warningText.setText(R.string.input_file_name);
            }else if (name.length() > 100) {
                binding.warningText.setText(R.string.file_name_too_long);
            }else {
                binding.warningText.setText(R.string.file_name_contains_special_char);
            }
            return false;
        } else {
            // Trims before building the path, so the check matches the path that confirm would
            // create. "memo " and "memo" collide with the same existing entry.
            if (FileExtItemDbUtil.isFileDbExist(buildTargetPath(name.trim()))) {
                binding.warningText.setVisibility(View.VISIBLE);
                binding.warningText.setText(R.string.file_name_has_existed);
                return false;
            }
            binding.warningText.setVisibility(View.GONE);
            return true;
        }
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
        boolean isValid = validateName(s.toString()) ;
        binding.btnRight.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }




    /**
     * With parent /sdcard/rec, input b and extension m4a, the result is /sdcard/rec/b.m4a.
     */
    private String buildTargetPath(CharSequence inputText) {
        return file.getParentFile().getAbsolutePath() + File.separator + inputText + "." + getExtension();
    }

    @Override
    public void show() {
        super.show();
        AppLogger.log("AddFileDialog", "show");
        // Without a file the input keeps its current text. With one, the watcher validates the
        // pre-filled name at once.
        if (file != null) {
            binding.editText.setText(FileNameUtils.removeExtension(file.getName()));
        }
        binding.editText.setMaxLengthEditTextListener(maxLength -> showMaxCharToast(maxLength));
        // Runs 200 ms after show returns. It opens the keyboard and puts the caret after the
        // pre-filled name.
        AppThreads.postDelayed(() -> focusInputAtEnd(),200);
    }

}
