/*
 * Shows a wrap-content popup menu of four rows; a tap on any row reports that row's fixed index to
 * one optional listener and then closes the popup.
 */
package app.ui.main.view.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.lordatia.audiototext.R

/**
 * @description: 录音 更多菜单
 */
class RecordMorePopup(context: Context) : PopupWindow() {

    private var onSelected: ((Int) -> Unit)? = null

    init {
        // Inflated with a null parent, so the root tag's layout params are not applied; width and
        // height are set just below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_record_more, null, false)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // back key dismiss the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        // Index mapping: ll_cut gives 0, ll_rewrite 1, ll_more_file 2 and ll_share 3.
        contentView.findViewById<LinearLayout>(R.id.ll_cut).clickWithTrigger {
            selectAndDismiss(0)
        }
        contentView.findViewById<LinearLayout>(R.id.ll_rewrite).clickWithTrigger {
            selectAndDismiss(1)
        }
        contentView.findViewById<LinearLayout>(R.id.ll_more_file).clickWithTrigger {
            selectAndDismiss(2)
        }
        contentView.findViewById<LinearLayout>(R.id.ll_share).clickWithTrigger {
            selectAndDismiss(3)
        }
    }


    /**
     * The listener runs before dismiss; with no listener set, the tap only closes the popup.
     */
    private fun selectAndDismiss(id: Int) {
        onSelected?.invoke(id)
        dismiss()
    }

    fun setOnSelectedListener(listener: ((Int) -> Unit)?) {
        onSelected = listener
    }

}
