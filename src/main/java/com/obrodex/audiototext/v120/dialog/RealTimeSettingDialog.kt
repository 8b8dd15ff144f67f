/*
 * A bottom menu that loads the check-open flag and the SDK index from AppPreferences into a
 * checkbox and a toggle. Tapping hintText saves both values, notifies block and dismisses the
 * menu.
 */
package com.obrodex.audiototext.v120.dialog

import com.obrodex.audiototext.binding.OcrToggleBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.lordatia.audiototext.R

class RealTimeSettingDialog(
    private val profileApp: AppPreferences, private val block: (newSdk: Boolean) -> Unit
) : BottomMenu<OcrToggleBinding>(R.layout.dialog_real_time_setting) {
    override fun initView() {
        val checkOpen = profileApp.isCheckOpen
        dataBinding.checkBox.isChecked = checkOpen
        val sdkIndex = profileApp.sdkIndex
        dataBinding.toggleButton.checkIndex = sdkIndex
        dataBinding.hintText.clickWithTrigger {
            // Values are written back only in this handler.
            profileApp.isCheckOpen = dataBinding.checkBox.isChecked
            profileApp.sdkIndex = dataBinding.toggleButton.checkIndex
            // The callback gets true only for index 0; for example, index 1 gives false.
            block(dataBinding.toggleButton.checkIndex == 0)
            dismiss()
        }
    }
}
