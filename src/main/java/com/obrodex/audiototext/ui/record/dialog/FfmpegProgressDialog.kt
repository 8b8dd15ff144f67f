/*
 * Shows a progress dialog for a long-running job that the user cannot dismiss. Callers chain the
 * setters to fill in the title, description and percentage. The cancel button only forwards to a
 * ProgressCancelListener, so the caller has to dismiss the dialog itself. The layout is inflated
 * at construction, which lets the setters run before show(); onCreate only attaches it.
 */
package com.obrodex.audiototext.ui.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.obrodex.audiototext.binding.DialogProgressFfmpegBinding
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class FfmpegProgressDialog(context: Context) : Dialog(context, R.style.fragment_dialog) {

    /**
     * Inflated in the constructor rather than in onCreate so every setter can write to the views
     * before the dialog is first shown.
     */
    private val binding = DialogProgressFfmpegBinding.inflate(layoutInflater)

    private var progress = 0

    private var listener: ProgressCancelListener? = null

    private fun bindCancelClick() {
        binding.cancelButton.setOnClickListener {
            listener?.onCancel()
        }
    }

    /**
     * The value is not clamped: 45 sets the bar to 45 and the label to "45%", and is kept for
     * getProgress.
     */
    fun setProgress(progress: Int): FfmpegProgressDialog {
        this.progress = progress
        binding.progressBar.progress = progress
        binding.progressNumText.text = "$progress%"
        return this
    }

    fun setListener(listener: ProgressCancelListener): FfmpegProgressDialog {
        this.listener = listener
        return this
    }

    fun setTitle(title: String): FfmpegProgressDialog {
        binding.titleText.text = title
        return this
    }

    fun getProgress(): Int {
        return this.progress
    }

    fun setDescription(desc: String): FfmpegProgressDialog {
        // 长度为零时隐藏
        if (desc.isEmpty()) {
            binding.descriptionText.visibility = View.GONE
        } else {
            binding.descriptionText.visibility = View.VISIBLE
            binding.descriptionText.text = desc
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back press and outside taps disabled, the user can leave only through the cancel
        // button, and the caller must close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindCancelClick()
    }

    override fun show() {
        super.show()
        AppLogger.d(TAG, "show")
    }

    companion object {
        private const val TAG = "FfmpegProgressDialog"
    }
}
