/*
 * Holds the observable state of one translation list item for data binding and copies it into a
 * ShotVoiceBean for storage. The first saveRecord call builds a new bean, inserts it through
 * ShotVoiceBeanDbUtil and keeps it in record. Later calls only copy fields into that held bean.
 * updateStatus turns the number in status into the loading, error and message flags, so status
 * must be set before calling it.
 */
package com.obrodex.audiototext.adapter

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.data.items.ShotVoiceBean
import com.obrodex.audiototext.db.utils.ShotVoiceBeanDbUtil
import com.lordatia.audiototext.R

class TranslateItemViewModel(
    val recordType: Int,
    private val resourceProvider: ResourceProvider
) :
    BaseObservable() {
    /**
     * 识别的语音文本
     */
    val translateSource: ObservableField<String> = ObservableField()

    val afterTranslateString: ObservableField<String> = ObservableField()
    val message: ObservableField<String> = ObservableField()
    val loading = ObservableBoolean(true)
    val error = ObservableBoolean(false)
    val canRetry = ObservableBoolean()
    val status = ObservableInt()
    val enabled = ObservableBoolean(false)

    /**
     * 与音频生成的文件id
     */
    var wavFileName: Long = 0
    var finished = false
    var record: ShotVoiceBean? = null
    var sourceLanguage = ""
    var targetLanguage = ""
    var textToVoiceCode = ""

    var readable = true
    /**
     * 填充数据
     */
    private fun fillBean(bean: ShotVoiceBean) {
        // Only non-empty values overwrite bean fields, so an empty or zero value here never clears
        // data already in the bean.
        if (!translateSource.get().isNullOrEmpty()) {
            bean.translateSource = translateSource.get().toString()
        }
        // Zero means no audio file id has been set yet.
        if (wavFileName != 0L) {
            bean.wavFileName = wavFileName.toString()
        }
        if (textToVoiceCode.isNotEmpty()) {
            bean.textToVoiceCode = textToVoiceCode
        }
        if (sourceLanguage.isNotEmpty()) {
            bean.sourceLanguage = sourceLanguage
        }
        if (targetLanguage.isNotEmpty()) {
            bean.targetLanguage = targetLanguage
        }


        if (!afterTranslateString.get().isNullOrEmpty()) {
            // The translated text is trimmed before it is stored.
            bean.afterTranslateString = afterTranslateString.get()?.trim().toString()
        }
    }

    private fun insertRecord(): ShotVoiceBean {
        val bean = ShotVoiceBean()
        bean.setRecordTypeValue(recordType)
        fillBean(bean)
        // The id returned by insertOrReplace is kept on the bean.
        bean.id = ShotVoiceBeanDbUtil.insertOrReplace(bean)
        return bean
    }

    fun saveRecord(): TranslateItemViewModel {
        val bean = record
        // The first save creates and remembers the record, and later saves reuse it.
        if (bean == null) {
            record = insertRecord()
        } else {
            fillBean(bean)
        }
        return this
    }

    fun updateStatus() {
        // Negative status values mark a failed translation
        when (status.get()) {
            -1 -> {
                loading.set(false)
                error.set(true)
                message.set(resourceProvider.getString(R.string.translate_retry1))
            }
            -10 -> {
                loading.set(false)
                error.set(true)

                message.set(resourceProvider.getString(R.string.translate_audio_retry))
            }
            // Statuses 0 and 1 clear the error flag but leave loading unchanged, and any other
            // value, such as 2, changes nothing.
            0, 1 -> {
                error.set( false)
            }
        }
    }

}
