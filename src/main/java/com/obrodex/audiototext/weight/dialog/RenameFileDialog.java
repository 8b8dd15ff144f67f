/*
 * A dialog that renames a file. It collects a new base name and reports the old File and the
 * target File to RenameFileDialogCallback. Call setFilePath before show. show pre-fills the
 * current name without its extension, validates it directly, and only then attaches the text
 * watcher. dismiss detaches the watcher, so each show works with exactly one watcher. Validation
 * builds the target path from the input cut to 30 characters and rejects paths already recorded in
 * the database, except the file's own path. Confirm either warns on empty input, closes without a
 * callback on whitespace-only input, or calls back and closes.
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
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.FileNameValidator;
import com.obrodex.audiototext.v120.util.AppBuildConfig;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.obrodex.audiototext.filebatch.FileNameUtils;
import com.lordatia.audiototext.R;

import java.io.File;

public class RenameFileDialog extends Dialog implements TextWatcher {

    /**
     * The activity passed to the constructor, used for the keyboard and toasts.
     */
    private final Context context;
    private final RenameFileCallback callback;
    private DialogRenameFileBinding binding;
    /**
     * Set by setFilePath. validateName, getExtension and buildTargetPath all dereference it.
     */
    private File file;
    public  interface RenameFileCallback{
        void onRenameFileDialogCallback(File oldFile,File newFile);
    }

    public RenameFileDialog(Activity activity, RenameFileCallback callback) {
        super(activity, R.style.dialog);
        this.context = activity;
        this.callback = callback;
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        AppLogger.log("RenameFileDialog","beforeTextChanged start:"+start +" count:"+count+" after:"+after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppLogger.log("RenameFileDialog","onTextChanged start:"+start +" count:"+before+" after:"+count);
        if (!TextUtils.isEmpty(s)) {
            binding.btnClear.setVisibility(View.VISIBLE);
        } else {
            binding.btnClear.setVisibility(View.GONE);
        }
        // The result enables or disables the confirm button on every edit.
        boolean isValid = validateName(s.toString()) ;
        binding.btnRight.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The name argument is used only for the character check. The existence check builds its path
     * from the field's current text through getInputText, which cuts it to 30 characters and does
     * not trim it.
     */
    private boolean validateName(String name) {
        if (FileNameValidator.containsInvalidChars(name)) {
            //不规则
            binding.tvWarning.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                binding.tvWarning.setText(R.string.input_file_name);
            }else if (name.length() > 100) {
                binding.tvWarning.setText(R.string.file_name_too_long);
            }else {
                binding.tvWarning.setText(R.string.file_name_contains_special_char);
            }
            return false;
        } else {
            // For example, for /r/a.mp3 with input a, the path is /r/a.mp3. It is found in the
            // database but equals the file's own path, so it is accepted.
            String newName = buildTargetPath(getInputText());
            // 允许文件名是自己本身
            if (FileExtItemDbUtil.isFileDbExist(newName)) {
                //当输入的时候 input的name 与 当前 文件的名字相同的时候依然可以进行面板editText中的点击
                if (newName.equals(file.getAbsolutePath())) {
                    binding.tvWarning.setVisibility(View.GONE);
                    return true;
                }
                binding.tvWarning.setVisibility(View.VISIBLE);
                binding.tvWarning.setText(R.string.file_name_has_existed);
                return false;
            }
            binding.tvWarning.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void show() {
        super.show();
        AppLogger.log("RenameFileDialog", "show");
        if (file != null) {
            // This text is set before the watcher is attached below, so the pre-filled name is
            // validated here to set btnRight's enabled state.
            binding.editText.setText(FileNameUtils.removeExtension(file.getName()));
            binding.btnRight.setEnabled(validateName(binding.editText.getText().toString()));
        }
        binding.editText.setMaxLengthEditTextListener(maxLength -> showMaxCharToast(maxLength));
        // Attached after the pre-fill, so that setText does not trigger the watcher. dismiss
        // removes it again, which stops repeated shows from stacking watchers.
        binding.editText.addTextChangedListener(this);
        // Runs 200 ms after show returns. It opens the keyboard and moves the caret to the end of
        // the name.
        AppThreads.postDelayed(() -> focusInputAtEnd(),200);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogRenameFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    private void focusInputAtEnd() {
        SoftKeyboardUtil.showSoftKeyboard(context, binding.editText);
        binding.editText.setSelection(binding.editText.length());
    }

    private void showMaxCharToast(int maxLength) {
        CustomToast.showThrottledText(context, context.getString(R.string.reach_maximum_char));
    }

    private void clearInput(View v) {
        binding.editText.setText("");
    }

    private void bindListeners() {
        binding.btnClear.setOnClickListener(this::clearInput);
        binding.btnLeft.setOnClickListener(v -> onCancelClick(v));
        binding.btnRight.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Empty input shows a warning and keeps the dialog open. Input of only spaces closes it
     * without calling back. Anything else calls back with the old and new File, then closes.
     */
    private void onConfirmClick(View v) {
        String inputText = binding.editText.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            binding.tvWarning.setText(R.string.input_file_name);
            binding.tvWarning.setVisibility(View.VISIBLE);
            return;
        }
        //输入的文件名前面存在" "的问题
        if (TextUtils.isEmpty(inputText.trim())) {
            SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding.editText);
        } else {
            // The name is not trimmed here, so " b" for /r/a.mp3 gives "/r/ b.mp3" with the
            // leading space kept.
            String filePath = buildTargetPath(getInputText());
            AppLogger.log("RenameFileDialog", "onClickRightButton " + filePath);
            SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding.editText);
            callback.onRenameFileDialogCallback(file, new File(filePath));
        }
        dismiss();
    }


    /**
     * Only the first 30 characters are kept. For example, 35 typed characters give their first 30,
     * with no trimming.
     */
    private String getInputText() {
        String inputText = binding.editText.getText().toString();
        if (inputText.length() > 30) {
            inputText = inputText.substring(0, 30);
        }
        return inputText;
    }

    private String getExtension() {
        return FileNameUtils.getExtension(file.getName());
    }


    /**
     * Only stores a File built from the string. The logging below runs only in debug builds.
     */
    public RenameFileDialog setFilePath(String filePath) {
        this.file = new File(filePath);
        if (AppBuildConfig.DEBUG) {
            AppLogger.log("RenameFileDialog", "getParent :" + file.getParent() + " getName:" + file.getName() + " getAbsolutePath:" + file.getAbsolutePath());
        }
        return this;
    }

    /**
     * Clears the warning, detaches the watcher and cancels any toast. The input text is kept, and
     * the next show replaces it only if a file is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        binding.tvWarning.setText("");
        binding.tvWarning.setVisibility(View.GONE);
        binding.editText.removeTextChangedListener(this);
        CustomToast.cancelToast();
    }

    /**
     * Keeps the parent folder and the original extension. For example, parent /r, input b and
     * extension mp3 give /r/b.mp3.
     */
    private String buildTargetPath(CharSequence inputText) {
        return file.getParentFile().getAbsolutePath() + File.separator + inputText + "." + getExtension();
    }
}
