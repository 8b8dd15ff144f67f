/*
 * Handles the file the user picks on the selection screen and routes it by mode. A chosen file is
 * checked with isFileNonEmpty and its path is kept. Conversion opens a format dialog, while split
 * and cut open their editor screens, passing the statistic title of the active tab. The dialog
 * calls back into onFormatSelected, which checks VIP status and the file extension before handing
 * the work to AudioConversionModel. The ON_CREATE handlers must run before any pick arrives:
 * without them fileSelectType stays null and picks are ignored, and conversionModel stays null and
 * conversion does nothing.
 */
package com.obrodex.audiototext.ui.file.activity

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.filesource.callback.FileSourceListener
import com.obrodex.audiototext.config.gotoAudioEditorActivity
import com.obrodex.audiototext.config.gotoAudioSplitActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity as gotoBuyActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnFileSource
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity.AudioFileSelectType
import com.obrodex.audiototext.ui.main.dialog.LbAudioFormatSelectDialog
import com.obrodex.audiototext.ui.main.util.AudioConversionModel
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import javax.inject.Inject

class LbAudioFileSelectViewModel @Inject constructor(
    private val context: Context,
    private val transientDataProvider: UseCaseBus
) : LbBaseViewModel(), LbAudioFormatSelectDialog.FormatSelectListener, FileSourceListener {

    /**
     * Created in onCreate and reused for each conversion request.
     */
    private var conversionModel: AudioConversionModel? = null
    private var fileSelectType: AudioFileSelectType? = null
    /**
     * Holds the last accepted pick, because the format dialog callback receives only the chosen
     * format.
     */
    private var filePath: String? = null
    val title = MutableLiveData<String?>()
    /**
     * Set from the activity's tab listener. It defaults to the external-audio statistic, which
     * matches tab 0.
     */
    @StringRes
    private var statisticTitle = R.string.statistic_external_audio

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getUseCaseAndSetTitle() {
        // Reads the use case from the bus; if none is returned, the type and the title stay unset.
        transientDataProvider.unregister(AudioFileTypeUseCase::class.java)?.let {
            fileSelectType = it.audioFileSelectType
            title.value =
                when (it.audioFileSelectType!!) {
                    AudioFileSelectType.AUDIO_CONVERSION -> context.getString(R.string.tool_fm_recorder_format_conver)
                    AudioFileSelectType.AUDIO_SPLIT -> context.getString(R.string.tool_fm_recorder_split)
                    AudioFileSelectType.AUDIO_EDIT -> context.getString(R.string.tool_fm_recorder_cut)
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        conversionModel = AudioConversionModel(context)
    }

    override fun onFileSourceSelected(source: EnFileSource?, filePath: String?, fileId: Int) {
        // With no mode set, a pick is dropped silently and no toast is shown.
        fileSelectType?.let { type ->
            if (filePath == null || !isFileNonEmpty(File(filePath))) {
                CustomToast.showLongRes(context, R.string.error_audio_select_again)
                return
            }
            this.filePath = filePath
            when (type) {
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    trackEventClick("音频转格式", "转换格式")
                    trackTask(context, R.string.statistic_conversion_start)
                    // The conversion itself waits for the user's format choice, which arrives in
                    // onFormatSelected.
                    showDialogSafely(LbAudioFormatSelectDialog(context).setCallback(this@LbAudioFileSelectViewModel))
                }
                AudioFileSelectType.AUDIO_SPLIT -> {
                    trackEventClick("音频分割", "去分割")
                    trackTask(context, R.string.statistic_split_start)
                    // statisticTitle reflects whichever tab was selected last, so the split screen
                    // learns which source the file came from.
                    context.gotoAudioSplitActivity(filePath, statisticTitle)
                }
                AudioFileSelectType.AUDIO_EDIT -> {
                    trackEventClick("音频裁剪", "去裁剪")
                    trackTask(context, R.string.statistic_edit_start)
                    context.gotoAudioEditorActivity(filePath, statisticTitle)
                }
            }
        }
    }

    fun setStatisticTitle(@StringRes statisticTitle: Int) {
        this.statisticTitle = statisticTitle
    }

    override fun onFormatSelected(audioFormat: AudioFormat) {
        // Users who are not VIP are sent to the purchase screen, and the stored path is kept for a
        // later attempt.
        if (!UserInfoCache.getInstance().isVip){
            context.gotoBuyActivity("音频格式转换")
            return
        }
        // If no file has been accepted yet, choosing a format does nothing.
        filePath?.let { path ->
            val file = File(path)
            val ext = file.getFileExtension()
            // If getFileExtension gives the same string as audioFormat.format, for example both
            // "mp3", the toast shows that extension and no conversion runs.
            if (ext == audioFormat.format) {
                val string = context.getString(R.string.currently_is_format_no_conversion_is_required)
                CustomToast.showThrottledText(context, String.format(string, ext))
                return
            }
            // The statistic title is copied just before the conversion starts, so it reflects the
            // tab that is active at that moment.
            conversionModel?.statisticTitleRes = statisticTitle
            conversionModel?.onAudioConversion(path, audioFormat)
        }
    }
}
