/*
 * Shows a rating prompt with close, confirm and cancel buttons that a tap outside cannot close,
 * and counts every close in AppPreferences. The host sets confirmCallback or cancelCallback before
 * a button is pressed. onCreateView inflates the binding and sizes the window, onViewCreated then
 * wires the buttons, and each button ends in the overridden dismiss, so the counter rises by one
 * per button press.
 */
package com.lordatia.audiototext.ui.pay.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrodex.audiototext.util.DensityUtil as DisplayUtils
import com.obrodex.audiototext.binding.DialogUserEvaluateBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment

class UserEvaluateDialog : LbBaseDialogFragment() {
    private lateinit var binding: DialogUserEvaluateBinding

    /**
     * Both callbacks are optional; when one is null its button just dismisses.
     */
    var confirmCallback : (() -> Unit)? = null
    var cancelCallback : (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.apply {
            setCanceledOnTouchOutside(false)
        }
        // Must be assigned here, because onViewCreated reads binding to attach the click handlers.
        binding = DialogUserEvaluateBinding.inflate(layoutInflater)


        setupWindow(
            DisplayUtils.dp2px(context, 35f),
            DisplayUtils.dp2px(context, 35f)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeView.clickWithTrigger {
            // Close runs neither callback but is still counted through dismiss.
            dismiss()
        }
        binding.confirmView.clickWithTrigger{
            // Runs before dismiss, so the host's code executes before the dialog closes.
            confirmCallback?.invoke()
            dismiss()
        }
        binding.cancelView.clickWithTrigger {
            cancelCallback?.invoke()
            dismiss()
        }
    }

    // 每次关闭弹窗时计数加一（无论哪个选择）
    override fun dismiss() {
        // Read-modify-write on the stored counter, e.g. 2 becomes 3, done before the base class
        // closes the dialog.
        AppPreferences.getInstance().numberOfStarts = AppPreferences.getInstance().numberOfStarts +1
        super.dismiss()

    }
}
