/*
 * Builds a TranslateItemViewModel from a stored ShotVoiceBean, copying each field only when it
 * holds a value so the view model keeps its own defaults otherwise, then calls updateStatus and
 * attaches the bean as the record.
 */
package com.obrodex.audiototext.ui.record.activity.translate

import android.text.TextUtils
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.data.items.ShotVoiceBean
import com.obrodex.audiototext.adapter.TranslateItemViewModel

class TranslateItemMapper(private val resourceProvider: ResourceProvider) {

    fun createViewModel(shotVoiceBean: ShotVoiceBean): TranslateItemViewModel {
        return TranslateItemViewModel(shotVoiceBean.recordTypeValue, resourceProvider).apply {
            if (!TextUtils.isEmpty(shotVoiceBean.translateSource)) {
                translateSource.set(shotVoiceBean.translateSource)
            }
            // wavFileName is parsed as a Long, and a value of zero leaves the view model's own
            // wavFileName as it is.
            if (shotVoiceBean.wavFileName.toLong() != 0L) {
                wavFileName = shotVoiceBean.wavFileName.toLong()
            }
            if (!TextUtils.isEmpty(shotVoiceBean.textToVoiceCode)) {
                textToVoiceCode = shotVoiceBean.textToVoiceCode
            }
            if (!TextUtils.isEmpty(shotVoiceBean.sourceLanguage)) {
                sourceLanguage = shotVoiceBean.sourceLanguage
            }
            if (!TextUtils.isEmpty(shotVoiceBean.targetLanguage)) {
                targetLanguage = shotVoiceBean.targetLanguage
            }
            if (!TextUtils.isEmpty(shotVoiceBean.afterTranslateString)) {
                // Leading and trailing whitespace is trimmed from the translated text before it is
                // set.
                afterTranslateString.set(shotVoiceBean.afterTranslateString.trim().toString())
            }
            if (!TextUtils.isEmpty(shotVoiceBean.status)) {
                status.set(shotVoiceBean.status.toInt())
            }
            // This call comes after every field, status included, has been copied.
            updateStatus()
            record = shotVoiceBean
        }
    }
}
