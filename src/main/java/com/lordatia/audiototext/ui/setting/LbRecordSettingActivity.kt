/*
 * Settings screen for recording: it shows the saved audio output format and font size level, lets
 * the user change both, and toggles noise suppression. Values live in the injected AppPreferences
 * and TextSizePrefs plus a locally built AudioRecorderPrefs. onCreate must set binding before
 * calling initView, which fills the labels and attaches the listeners. Font size is chosen on
 * another screen, so its label is refreshed in onResume rather than in initView.
 */
package com.lordatia.audiototext.ui.setting

import android.os.Bundle
import com.obrodex.audiototext.binding.ActivityRecordSetBinding
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.config.gotoTextSizeSetActivity
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.ui.main.dialog.LbAudioOutputDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LbRecordSettingActivity : Hilt_LbRecordSettingActivity() {

    @Inject lateinit var profileApp: AppPreferences
    @Inject lateinit var fontSizeSpSetter: TextSizePrefs
    /**
     * Built directly rather than injected; this screen uses it only to read and write the output
     * format.
     */
    private val profileRecorder = AudioRecorderPrefs()

    private lateinit var binding: ActivityRecordSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun initView() {
        binding.titleBar.titleBarText.text = "设置"
        binding.titleBar.btnTitleBarBack.clickWithTrigger {
            finish()
        }

        // Shows the stored format's text in capitals, so lowercase text appears uppercased.
        binding.tvSelectFormat.text = profileRecorder.getOutputFormat().format.uppercase()

        // 初始化降噪开关状态
        initNoiseSuppressionCheckBox()

        // Records a click event, then opens the font size screen; the new size is picked up by
        // onResume when this screen is shown again.
        binding.fontSize.setOnDebouncedClickListener {
            trackHdEventButtonClick(this@LbRecordSettingActivity, R.string.statistic_set, R.string.statistic_set, R.string.statistic_font_size)
            this@LbRecordSettingActivity.gotoTextSizeSetActivity()
        }

        binding.audioOutputFormat.setOnDebouncedClickListener {
            trackHdEventButtonClick(this@LbRecordSettingActivity, R.string.statistic_set, R.string.statistic_set, R.string.statistic_output_format)
            showAudioOutputDialog()
        }

        // 设置降噪开关监听器
        binding.cbItemAutoWrap.setOnCheckedChangeListener { _, isChecked ->
            applyNoiseSuppression(isChecked)
        }
    }

    private fun initNoiseSuppressionCheckBox() {
        // Called before the checkbox listener is attached in initView, so restoring the saved
        // state neither writes it back nor shows a toast.
        binding.cbItemAutoWrap.isChecked = profileApp.isNoiseSuppressionEnabled
    }

    private fun applyNoiseSuppression(isChecked: Boolean) {
        // Saves the new state first, then shows a throttled toast naming whether suppression is
        // now on or off.
        profileApp.isNoiseSuppressionEnabled = isChecked
        if (isChecked) {
            CustomToast.showThrottledRes(this, R.string.ns_enable)
        } else {
            CustomToast.showThrottledRes(this, R.string.ns_disable)
        }
    }

    private fun showAudioOutputDialog() {
        // No dialog is built when isActivityAlive reports this activity as gone.
        if (!isActivityAlive(this)) {
            return
        }
        // The callback is set before show, and show receives the currently saved format.
        LbAudioOutputDialog(this@LbRecordSettingActivity).apply {
            setCallback(object : LbAudioOutputDialog.OnFormatSelectListener {
                override fun onFormatSelected(format: AudioFormat) {
                    // The choice is stored in both the recorder prefs and the text-to-voice config
                    // singleton, so both use the same format; the label is then rebuilt from the
                    // value read back from the recorder prefs, not from the argument.
                    profileRecorder.setOutputFormat(format)

                    ProfileTextToVoiceConfig.getInstance().outputFormat = format

                    binding.tvSelectFormat.text = profileRecorder.getOutputFormat().format.uppercase()
                }
            })
        }.show(profileRecorder.getOutputFormat())
    }

    private fun updateFontSizeText() {
        val fontSize = fontSizeSpSetter.displayTextSize
        // Maps indices 0 to 4 of the current size to the five level labels; any other index leaves
        // the label as it was.
        when (fontSizeSpSetter.indexOfSize(fontSize)) {
            0 -> binding.tvSelectFontSize.text = getString(R.string.font_level_1)
            1 -> binding.tvSelectFontSize.text = getString(R.string.font_level_2)
            2 -> binding.tvSelectFontSize.text = getString(R.string.font_level_3)
            3 -> binding.tvSelectFontSize.text = getString(R.string.font_level_4)
            4 -> binding.tvSelectFontSize.text = getString(R.string.font_level_5)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again after returning from the font size screen, so the label
        // shows the latest choice.
        updateFontSizeText()
    }
}
