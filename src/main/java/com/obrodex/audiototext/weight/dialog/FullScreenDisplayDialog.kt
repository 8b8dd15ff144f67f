/*
 * Shows one text full screen in landscape until the user taps it. Callers chain setContent and
 * setStyleMode before showing. onCreate applies a no-title full-screen style, onCreateView
 * inflates the binding, and onViewCreated writes the text and picks one of two color schemes.
 * onActivityCreated forces landscape and installs tap-to-dismiss, and onDismiss switches the
 * activity back to portrait.
 */
package com.obrodex.audiototext.weight.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.binding.DialogFullScreenDisplayBinding
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class FullScreenDisplayDialog : LbBaseDialogFragment() {
    private lateinit var binding: DialogFullScreenDisplayBinding
    /**
     * The text is read once in onViewCreated, so setContent must be called before the view is
     * built; it is not saved, so a recreated dialog shows empty text.
     */
    private var content: String = ""
    fun setContent(text: String): FullScreenDisplayDialog {
        this.content = text
        return this
    }

    /**
     * Mode 1 gives accent text on white; any other value gives white text on accent.
     */
    private var styleMode = 1

    fun setStyleMode(mode: Int): FullScreenDisplayDialog {
        this.styleMode = mode;
        return this;
    }

    /**
     * This runs after onCreateView, so binding is already set; a tap anywhere on the display
     * layout closes the dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AppLogger.log("FullScreenDisplayDialog", "onActivityCreated")
        activity?.let {
            it.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }

        binding.displayLayout.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log("FullScreenDisplayDialog", "onCreate")
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("FullScreenDisplayDialog", "onCreateView")
        binding = DialogFullScreenDisplayBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.log("FullScreenDisplayDialog", "onDismiss")
        activity?.let {
            it.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log("FullScreenDisplayDialog", "onViewCreated")

        binding.textView.text = content

        if (styleMode == 1) {
            binding.textView.setTextColor(ContextCompat.getColor(view.context, com.fenvavan.R.color.colorAccent))
            binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    com.fenvavan.R.color.colorWhite
                )
            )
        } else {
            binding.textView.setTextColor(ContextCompat.getColor(view.context, com.fenvavan.R.color.colorWhite))
            binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    com.fenvavan.R.color.colorAccent
                )
            )
        }
    }

}
