/*
 * Builds an audio track from text inside a no-toast call and passes any error to handlerException.
 * The text is split into segments, and each segment becomes an audio path. The optional clips from
 * createEmptyMp3 are placed before and after, the pieces are joined, and background music may be
 * mixed in. The result is played, posted to the short-try LiveData, or saved and published as the
 * target path.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.util.Log
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.util.AppLogger

internal suspend fun TextHandlerViewModel.doRequest2(originalText: String, isTryListen: Boolean, trySetting: String,
                        isShortTry: Boolean, extraList: HashSet<FileExtra>, targetOutput: String,
                        fileType: String,
    handlerException: (Throwable) -> Unit,
) {
    call(type = ToastType.NONE) {
        val backgroundSetItem = TextToVoiceConfig.getInstance().getBackgroundSetItem()
        val voiceSetItem = TextToVoiceConfig.getInstance().getVoiceSetItem()
        // isTryListen takes priority over isShortTry; when both are false, neither try setting is
        // changed.
        if (isTryListen) {
            mCurrentTrySetting = trySetting
        } else if (isShortTry) {
            mCurrentTryShortSetting = trySetting
        }
        val extra = getVoiceExtra(extraList)
        Log.d("TextHandlerViewModel", "doRequest1() called $extra")

        val list = SplitTextHelper.split(originalText, extra)

        AppLogger.d("TextHandlerViewModel", "doRequest2() called $list")

        val itemList = ArrayList<String>()
        for (textItem in list) {
            // Extra segments are fetched by their link, and the rest are synthesized from their
            // content with the stored voice settings; empty results are dropped so they never
            // reach contactVoice.
            val voice: String = if (textItem.isVoiceExtra()) { //请求额外音素
                requestExtraVoice(textItem.link)
            } else { //请求文字音素
                requestText2Voice(textItem.content, voiceSetItem)
            }
            if (voice.isNotEmpty()) {
                itemList.add(voice)
            }
        }


        // The before clip is inserted at index 0 only after all segments are collected, so it
        // leads the list; the after clip is appended last.
        val backgroundMusicBefore = createEmptyMp3(backgroundSetItem.addBeforeMusicTime,
            backgroundSetItem.enableBackgroundMusic)
        if (backgroundMusicBefore.isNotEmpty()) {
            itemList.add(0, backgroundMusicBefore)
        }
        val backgroundMusicAfter = createEmptyMp3(backgroundSetItem.addAfterMusicTime,
            backgroundSetItem.enableBackgroundMusic)
        if (backgroundMusicAfter.isNotEmpty()) {
            itemList.add(backgroundMusicAfter)
        }

        //合并音频段落
        val contactVoice = contactVoice(itemList)
        AppLogger.d("TAG", "doRequest() called $contactVoice")
        var finalResultPath = contactVoice

        //如果需要合并背景音乐
        val backgroundPath = getBgPath(backgroundSetItem)
        // When there is no background path, the joined voice is the final result without mixing.
        if (backgroundPath != null) {
            finalResultPath = mixAudio(contactVoice, backgroundPath)
        }

        if (isTryListen) {
            mCurrentTryVoicePath = finalResultPath
            //                播放音频
            mMp3Player.playVoice(finalResultPath)
            // Each of the three branches ends by clearing the cache and resetting isRequestIng and
            // mRequestJob.
            clearCache()
            isRequestIng = false
            mRequestJob = null
        } else if (isShortTry) {
            mLiveCurrentTryShortVoicePath.setValue(finalResultPath)
            clearCache()
            isRequestIng = false
            mRequestJob = null
        } else { //普通请求
            saveAudio(originalText, finalResultPath, targetOutput, fileType,
            extraList)
            mLiveTargetPath.setValue(targetOutput)
            clearCache()
            isRequestIng = false
            mRequestJob = null
        }
    }.`catch`(handlerException)
}
