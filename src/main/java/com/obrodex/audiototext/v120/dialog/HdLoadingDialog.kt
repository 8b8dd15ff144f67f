/*
 * A loading dialog over hd_dialog_loading that back presses and outside touches cannot cancel.
 */
package com.obrodex.audiototext.v120.dialog

import android.content.Context
import com.obrodex.audiototext.binding.ProgressBarBinding
import com.lordatia.audiototext.R

class HdLoadingDialog(context: Context) :
    HdBaseDialog<ProgressBarBinding>(mContext = context, mLayoutId = R.layout.hd_dialog_loading, isCancelable = false)
