/*
 * Shows a two-column wheel picker for choosing a recognition language: the first column lists
 * categories and the second lists the languages of the chosen category, both read from a
 * RecognizeLanguageStore. The picker widget is built once, with fixed styling, when the helper is
 * created. Each call to show attaches fresh listeners and data, so only the callbacks from the
 * latest show fire. A confirmed choice goes through notifySelected, which turns the two wheel
 * positions into a RecognizeLanguageBean; dismiss closes the picker only if it is visible.
 */
package com.obrodex.audiototext.ui.main.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean
import com.obrodex.audiototext.weight.pickview.OnDismissListener
import com.obrodex.audiototext.weight.pickview.OnOptionsSelectListener
import com.obrodex.audiototext.weight.pickview.OptionsPickerBuilder
import com.obrodex.audiototext.weight.pickview.OptionsPickerView
import com.lordatia.audiototext.R

class LanguagePickerHelper(private val context: Context) {
    private var picker: OptionsPickerView<Any>? = null
    private val languageData = RecognizeLanguageStore()
    private var onCancel: (() -> Unit)? = null

    init {
        // Built once here so that repeated show calls reuse the same widget. The title click reads
        // onCancel when it happens, so it calls whatever callback the latest show stored, and it
        // does nothing before the first show.
        picker = OptionsPickerBuilder(context)
            .setTitleClickListener { onCancel?.invoke() }
            .setTitleText(context.getString(R.string.select_language))
            .setSubmitText(context.getString(R.string.sure))
            .setContentTextSize(15)
            .setDividerColor(Color.parseColor("#EEEEEE"))
            .setCancelColor(Color.parseColor("#999999"))
            .setSubmitColor(Color.parseColor("#1675FE"))
            .setTextColorCenter(Color.parseColor("#666666"))
            .setBgColor(Color.WHITE)
            .setLabels(
                context.getString(R.string.language_type),
                context.getString(R.string.select_language),
                ""
            )
            .setOutSideCancelable(true)
            .build()
    }

    fun show(
        okCallback: (Int, RecognizeLanguageBean) -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        // Kept in a field rather than captured, because the title click listener was registered in
        // init and can only reach the callback through this field.
        this.onCancel=cancelCallback
        picker?.let {
            it.setOnOptionsSelectListener(object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    notifySelected(okCallback, options1, options2)
                }
            })
            it.setPicker(languageData.getCategories(), languageData.getLanguageGroups())
            it.setCyclic(false)
            // The first column always opens on category 0, and the second opens on the store's
            // selected index; for example, index 3 opens the first category at its fourth
            // language.
            it.setSelectOptions(0, languageData.getSelectedIndex())
            it.setOnDismissListener(object : OnDismissListener {
                override fun onDismiss(o: Any?) {
                    dismissCallback.invoke()
                }
            })
            it.show()
        }
    }

    private fun notifySelected(
        callback: (Int, RecognizeLanguageBean) -> Unit,
        categoryIndex: Int,
        languageIndex: Int
    ) {
        val languageGroups = languageData.getLanguageGroups()
        // Guards both levels of the nested list, so wheel positions that fall outside the current
        // data are dropped silently and the callback is not invoked.
        if (languageGroups.size > categoryIndex && languageGroups[categoryIndex].size > languageIndex) {
            callback.invoke(categoryIndex, languageGroups[categoryIndex][languageIndex])
        }
    }

    /**
     * Returns true only when a visible picker was actually closed, and false when there is no
     * picker or it is hidden, so a caller can tell whether the call had any effect.
     */
    fun dismiss(): Boolean = picker?.takeIf { it.isShowing }?.run {
        dismiss()
        true
    } ?: false
}
