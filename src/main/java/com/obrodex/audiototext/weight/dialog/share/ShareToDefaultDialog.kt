/*
 * Centered dialog that passes the caller's ShareItemListener directly into the layout binding, so
 * item clicks reach the caller with no tracking step in between. It uses ShareSelectViewModel for
 * VIP status but never refreshes it, so it keeps the value read when the dialog was constructed. A
 * close image dismisses it.
 */
package com.obrodex.audiototext.weight.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.ShareSelectDialogBinding
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class ShareToDefaultDialog(val ctx: Context, val callback: ShareItemListener) :
    LbBaseDialog(ctx, R.style.dialog) {
    private val tag = "ShareToDefaultDialog"
    private lateinit var binding: ShareSelectDialogBinding
    private val viewModel: ShareSelectViewModel = ShareSelectViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_share_to_default,
            null,
            false
        )
        binding.shareCallback = callback
        binding.viewModel = viewModel
        window?.setGravity(Gravity.CENTER)
        setContentView(binding.root)
    }

    override fun show() {
        super.show()
        AppLogger.log(tag, "show")
        // Binding is ready here because super.show triggers onCreate the first time the dialog is
        // displayed.
        binding.closeImage.setOnClickListener {
            dismiss()
        }
    }
}
