/*
 * A dialog fragment for editing one string. The caller passes the starting text and a listener
 * through chained setters, the view pre-fills an edit field with that text, and confirming reports
 * the new text. The starting value survives recreation through the saved-instance bundle, while
 * the listener is held only in a field.
 */
package com.obrodex.audiototext.weight.dialog

import android.os.Bundle
import com.obrodex.audiototext.ext.view.fixBugEditTextDialogUnShow
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrodex.audiototext.binding.DialogStringEditBinding
import com.obrodex.audiototext.ext.view.fixBugEditTextDialogUnShow
import com.obrodex.audiototext.ext.view.setEndSelection
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class StringEditDialog : LbBaseDialogFragment() {

    private val tag = "StringEditDialog"

    /**
     * Holds the starting text, which pre-fills the field and tells whether the user changed
     * anything; it is restored from the bundle under valueKey.
     */
    private var value = ""

    private val valueKey = "value"

    /**
     * Returns this so the calls can be chained; the text must be set before the delayed fill in
     * onViewCreated runs.
     */
    fun setString(string: String): StringEditDialog {
        AppLogger.log(tag, "setString $string")
        value = string
        return this
    }

    private lateinit var binding: DialogStringEditBinding

    private var callback: TextListener? = null

    fun setCallback(callback: TextListener): StringEditDialog {
        this.callback = callback
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppLogger.log(tag, "onActivityCreated $value")
        fixBugEditTextDialogUnShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the value written by onSaveInstanceState; with a null bundle or a missing key,
        // the text from setString is kept.
        savedInstanceState?.getString(valueKey)?.let { value = it }
        setStyle(STYLE_NO_TITLE, R.style.dialog_style)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(valueKey, value)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogStringEditBinding.inflate(layoutInflater)
        AppLogger.log(tag, "onCreateView $value")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log(tag, "onViewCreated $value")

        binding.btnLeft.setOnDebouncedClickListener {
            dismiss()
        }
        // The listener fires only when the field is non-empty and differs from the starting text;
        // for example, starting from "abc", confirming "abc" or "" just closes the dialog. In
        // every case the dialog is dismissed.
        binding.btnRight.setOnDebouncedClickListener {
            if (!TextUtils.isEmpty(binding.editText.text.toString()) &&
                value != binding.editText.text.toString()
            ) {
                callback?.onText(binding.editText.text.toString())
            }
            dismiss()
        }
        // The field is filled 100 ms after the view is created, on a later main-thread message,
        // with the caret then moved to the end. A recreated dialog keeps its restored text.
        if (savedInstanceState == null) {
            Handler().postDelayed({
                binding.editText.apply {
                    setText(value)
                    setEndSelection()
                }
            }, 100)
        }
    }
}
