/*
 * Shows a message with three tappable labels whose texts come from a string-array resource; a tap
 * closes the dialog and reports which of the three was chosen. The layout is inflated once in
 * onCreate, while the texts and listeners are bound on every show, after super.show() has created
 * the dialog on its first call.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.TextBlockBinding
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

// 3 按钮的弹窗
class ThreeButtonDialog(context: Context, val arg: ButtonDialogArgs, val callback: (DialogButton) -> Unit) :
    LbBaseDialog(context, R.style.dialog) {

    private lateinit var binding: TextBlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_three_button,
            null,
            false
        )
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The array must hold at least three items: item 0 goes to Button1, item 1 to Button2 and
        // item 2 to Button3, and any further items are ignored.
        val array = context.resources.getStringArray(arg.arrayId)
        binding.firstText.text = array[0]
        binding.secondText.text = array[1]
        binding.thirdText.text = array[2]
        binding.fourthText.setText(arg.messageId)

        binding.firstText.setOnClickListener {
            dismiss()
            callback(DialogButton.Button1)
        }
        binding.secondText.setOnClickListener {
            dismiss()
            callback(DialogButton.Button2)
        }
        binding.thirdText.setOnClickListener {
            dismiss()
            callback(DialogButton.Button3)
        }
    }
}
