/*
 * Builds a wrap-content popup that shows the save-tips string; it neither takes focus nor closes
 * on outside touches, so whoever shows it must dismiss it.
 */
package app.ui.main.view.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.lordatia.audiototext.R

class SaveTipsPopupFactory {

    private fun inflatePopup(layoutResId: Int, context: Context): PopupWindow {
        val view = LayoutInflater.from(context).inflate(layoutResId, null, false)
        // The text is set in code, replacing whatever the layout gives text_view.
        view.findViewById<TextView>(R.id.text_view).apply {
            text = context.getString(R.string.record_save_tips)
        }
        val popup = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popup.isFocusable = false
        popup.isOutsideTouchable = false
        popup.setBackgroundDrawable(ColorDrawable())
        return popup
    }

    /**
     * Each call inflates and returns a new popup instance.
     */
    fun createSaveTipsPopup(context: Context): PopupWindow {
        return inflatePopup(R.layout.dialog_layout_record_save_tips, context)
    }

}
