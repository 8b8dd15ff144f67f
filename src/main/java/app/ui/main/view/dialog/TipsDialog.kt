/*
 * Two-button dialog: secondText runs the confirm callback and firstText the cancel callback, and
 * either tap then dismisses it.
 */
package app.ui.main.view.dialog

import android.content.Context
import com.obrodex.audiototext.binding.DialogTextPairBinding
import com.obrodex.audiototext.v120.dialog.HdBaseDialog
import com.lordatia.audiototext.R

class TipsDialog(context: Context): HdBaseDialog<DialogTextPairBinding>(context, R.layout.dialog_tips, false) {

    /**
     * Both callbacks are optional and are read at tap time, so they may be set after construction.
     */
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    init {
        mDataBinding.let {  b->
            b.secondText.setOnClickListener {
                this.confirmCallback?.invoke()
                dismiss()
            }
            b.firstText.setOnClickListener {
                this.cancelCallback?.invoke()
                dismiss()
            }
        }
    }
}
