/*
 * Shows a dialog where the user types a folder name, either to rename a given folder or to add a
 * new folder beside it. Callers call setFileAndMode, and optionally setFileExtItem, before show().
 * show() fills in the current name and the title. Each edit re-validates the name, which toggles
 * the warning and the confirm button. Confirm builds a target path in the old file's parent
 * directory. In add mode it creates the target here, then hands the mode, old file and target to
 * the callback. dismiss() clears the inputs so the same instance can be shown again.
 */
package com.obrodex.audiototext.weight.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.obrodex.audiototext.binding.DialogFolderOperateBinding
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.FileNameValidator
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.weight.textView.TextViewUtil
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File

class FolderOperateDialog (activity: Activity, private val callback: FolderOperateCallback) : Dialog(activity, R.style.dialog), TextWatcher {

    private val TAG = "RenameFolderDialog"

    private  val context: Context
    /**
     * Its parent directory receives the target; it must be set before confirm, or the !! in
     * onConfirm throws.
     */
    private var oldFile: File? = null
    /**
     * Optional; it is read only in add mode, to clear its highlight state.
     */
    private var fileExtItem: FileExtItem? = null

    /**
     * Null until onCreate, which Dialog runs on the first show, so code in show() after
     * super.show() can use it.
     */
    private var binding: DialogFolderOperateBinding? = null

    /**
     * A null mode shows the add-folder title and skips folder creation on confirm.
     */
    private var operateType: FolderOperateType? = null

    /** 文件夹操作类型 */
    enum class FolderOperateType {
        // 重命名文件夹
        RENAME_FOLDER,

        // 添加文件夹
        ADD_FOLDER
    }

    init {
        context = activity
    }

    private fun onCancel(view: View) {
        dismiss()
    }

    /**
     * Each click runs its handler first and then reports the click to SensorsData tracking.
     */
    private fun bindListeners() {
        binding!!.btnLeft.setOnClickListener { view: View? ->
            onCancel(view!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.btnRight.setOnClickListener { view: View? ->
            onConfirm(view!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.btnClear.setOnClickListener { view: View? ->
            onClear(view!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 验证名称
     * @param name 名称
     * @return true 有效名称  false 无效名称
     */
    private fun validateName(name: String): Boolean {
        // 检测名称是否无效（为空、过长或含特殊字符）
        if (FileNameValidator.hasInvalidChars(name)) {
            // When the validator rejects a name, the message is picked in this order: empty, then
            // longer than 100 characters, then special characters; a rejected 120-character name
            // shows the too-long message.
            binding!!.warningText.visibility = View.VISIBLE
            if (TextUtils.isEmpty(name)) {
                binding!!.warningText.setText(R.string.input_folder_name)
            } else if (name.length > 100) {
                binding!!.warningText.setText(R.string.folder_name_too_long)
            } else {
                binding!!.warningText.setText(R.string.folder_name_contains_special_char)
            }
            return false
        }
        binding!!.warningText.visibility = View.GONE
        return true
    }

    private fun addTextWatcher() {
        binding!!.editText.addTextChangedListener(this)
    }

    private fun onConfirm(view: View?) {
        // Text that is blank after trimming, such as "   ", shows the input prompt and keeps the
        // dialog open.
        val name = TextViewUtil.safeGetTrimText(binding!!.editText)
        if (TextUtils.isEmpty(name)) {
            binding!!.warningText.setText(R.string.input_folder_name)
            binding!!.warningText.visibility = View.VISIBLE
            return
        }
        val newName = TextViewUtil.safeGetText(binding!!.editText)
        var parentFile = oldFile!!.parentFile
        // With parent /a and name Notes, the candidate /a/Notes is passed through
        // getUniqueFolderFilePath before use.
        val targetFilePath: String = FilePaths.getUniqueFolderFilePath(parentFile.absolutePath + File.separator + newName)
        val targetFile = File(targetFilePath)
        // Only add mode touches the file system here; for a rename, the callback gets both files.
        if (operateType == FolderOperateType.ADD_FOLDER) {
            FileUtils2.createFile(targetFile)
            if (fileExtItem != null) {
                // The call returns the item or null, and only a non-null result is persisted with
                // update().
                val extItem = fileExtItem!!.setFileHighLightState(false)
                if (extItem != null) {
                    extItem.update()
                }
            }
        }
        // Hides the keyboard before notifying the callback and closing.
        SoftKeyboardUtil.hideSoftKeyboardFromView(context, binding!!.editText)
        callback.onFolderOperateDialogMakeSure(this.operateType, this.oldFile!!, targetFile)
        dismiss()
    }

    private fun onClear(view: View?) {
        binding!!.editText.setText("")
    }

    fun setFileExtItem(fileExtItem: FileExtItem) {
        this.fileExtItem = fileExtItem
    }

    /**
     * The reset runs only after onCreate has inflated the binding.
     */
    override fun dismiss() {
        super.dismiss()
        if (binding != null) {
            if (binding!!.warningText != null) {
                binding!!.warningText.text = ""
                binding!!.warningText.visibility = View.GONE
            }
            if (binding!!.editText != null) {
                binding!!.editText.setText("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(TAG, "onCreate")
        binding = DialogFolderOperateBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        addTextWatcher()
        bindListeners()
    }


    /** TextWatcher 实现 */


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * The clear button shows only while there is text, and confirm follows validateName on every
     * edit, including the setText calls in show() and setFileAndMode.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            binding!!.btnClear.visibility = View.GONE
        } else {
            binding!!.btnClear.visibility = View.VISIBLE
        }
        val valid = validateName(s.toString())
        binding!!.btnRight.isEnabled = valid
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun show() {
        super.show()
        AppLogger.d(TAG, "show")
        if (oldFile != null) binding!!.editText.setText(
            oldFile!!.name
        )
        if (operateType == FolderOperateType.RENAME_FOLDER) {
            binding!!.titleText.setText(com.fenvavan.R.string.rename)
        } else {
            binding!!.titleText.setText(R.string.add_folder)
        }
        // Shows a long toast once the edit text reports reaching its maximum length.
        binding!!.editText.setMaxLengthEditTextListener { maxLength ->
            CustomToast.showLongText(context,context.getString(R.string.reach_maximum_char))
        }
        // Confirm stays enabled only if the name passes that validation. onConfirm still rejects a blank name.
        binding!!.btnRight.isEnabled = !FileNameValidator.hasInvalidChars(TextViewUtil.safeGetText(binding!!.editText))
        // After a 100 ms delay, opens the keyboard and puts the cursor at the end; for "Notes" the
        // selection becomes 5.
        AppThreads.postDelayed({
            if (binding != null) {
                SoftKeyboardUtil.showSoftKeyboard(
                    context,
                    binding!!.editText
                )
                binding!!.editText.setSelection(binding!!.editText.length())
            }
        }, 100L)
    }

    /**
     * Returns this for chaining, and refreshes the edit text only if the dialog has already been
     * created.
     */
    fun setFileAndMode(file: File, mode: FolderOperateType?): FolderOperateDialog {
        operateType = mode
        oldFile = file
        if (binding != null) {
            binding!!.editText?.setText(file.name)
        }
        return this
    }

    /**
     * Receives the mode, the original file and the chosen target file.
     */
    interface FolderOperateCallback {
        fun onFolderOperateDialogMakeSure(operateType: FolderOperateType?, oldFile: File, newFile: File)
    }
}
