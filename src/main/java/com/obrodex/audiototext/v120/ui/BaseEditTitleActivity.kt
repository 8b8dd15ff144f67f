/*
 * Gives activities an editable title that holds the output file name. initTitleBar seeds a
 * timestamped default, and the edit button hides itself and brings up the soft keyboard on the
 * field. Losing focus then checks the typed name: an empty name or one already recorded in the
 * file database is rolled back to the previous name, while an accepted one is stored in
 * mOutFileName and passed to onUpdateOutputName. Subclasses supply the three views.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.weight.edittext.EditTextUtils
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File

abstract class BaseEditTitleActivity : LbBaseActivity() {

    val mHandler: Handler = Handler(Looper.getMainLooper())

    var mOutFileName: String = ""

    abstract fun getBtnEdit(): View

    abstract fun getEdit(): EditText

    abstract fun getBtnBack(): View

    /**
     * Resolved on first access, so the abstract getters are not called during construction, and
     * the same view instances are reused afterwards.
     */
    private val mBtnEdit: View by lazy { getBtnEdit() }
    private val mEdit: EditText by lazy { getEdit() }
    private val mBtnBack: View by lazy { getBtnBack() }


    private fun titleEditClick() {
        mBtnEdit.visibility = View.GONE
        EditTextUtils.setEditable(mEdit, false)
        EditTextUtils.setTouchFocusable(mEdit, true)
        SoftKeyboardUtil.showSoftKeyboard(this, mEdit)
    }

    private fun verFileName(inputName: String) {
        //文件名字没有改变，直接返回
        if (mOutFileName == inputName)
            return

        var fileNameIsError = TextUtils.isEmpty(inputName)

        // 检查名字是否已经存在
        val filePath = FilePaths.musicDir() + File.separator + inputName + "." + TextToVoiceConfig.getInstance().outputFormat.format
        // A name counts as taken when FileExtItemDbUtil reports an entry for musicDir/<name>.<output
        // format>, the path the dubbing is saved to.
        val fileExit = FileExtItemDbUtil.isFileDbExist(filePath)
        if (fileExit) {
            //文件名称已经存在
            fileNameIsError = true
            CustomToast.showShortText(this, getString(R.string.file_name_exist))
        }

        // On rejection the field reverts to the last accepted name; on success the hint also
        // follows the new name.
        if (fileNameIsError) {
            mEdit.setText(mOutFileName)
        } else {
            mOutFileName = mEdit.text.toString()
            mEdit.hint = mOutFileName
            onUpdateOutputName(mOutFileName)
        }

    }

    //创建一个默认输出文件名
    fun createOutFileName(): String {
        // The function label and the compact timestamp are joined with no separator, e.g. 对话配音
        // immediately followed by the formatted time.
        return getFuncName() + TimeUtils.formatCompactDateTime(System.currentTimeMillis())
    }

    //子类可以重写这个方法
    open fun onUpdateOutputName(name: String) {}

    open fun getFuncName(): String {
        return "对话配音"
    }

    fun initTitleBar() {
        mBtnEdit.visibility = View.VISIBLE
        EditTextUtils.setEditable(mEdit, true)

        updateOutputName(createOutFileName())

        mBtnBack.setOnClickListener {
            onBackPressed()
        }

        mBtnEdit.setOnClickListener {
            // Clears anything still pending on the shared main-thread handler before editing
            // starts.
            mHandler.removeCallbacksAndMessages(null)
            titleEditClick()
        }

        mEdit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    //move the cursor to the end of the text
                    mEdit.setSelection(mEdit.text.toString().length)
                } else {
                    mBtnEdit.visibility = View.VISIBLE

                    // The check runs only when focus leaves the field, so a name is checked once
                    // per edit, not on every keystroke.
                    verFileName(mEdit.text.toString())

                    EditTextUtils.setEditable(mEdit, true)

                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

    }

    fun updateOutputName(name: String) {
        mOutFileName = name
        mEdit.setText(mOutFileName)
        mEdit.hint = mOutFileName
    }
}
