/*
 * Runs one full text-to-voice job. SplitTextHelper splits the text around extra voice references.
 * Each piece is fetched through its link or synthesized with voiceSet, and empty results are
 * dropped. Lead and trail clips built from the background settings are added at both ends.
 * Everything is then concatenated, mixed with background audio when getBgPath gives a path, saved,
 * and published to mLiveItem. The setting is recorded, temp files are cleared and the request
 * state is reset only if no earlier step throws.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.util.Log
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.util.AppLogger

internal suspend fun TextHandlerViewModel.doRequest(originalText: String, extraList: HashSet<FileExtra>, voiceSet: VoiceSetItem, targetOutput:String, fileItem: FileExtItem, setting: String) {
    //先对背景音进行处理
    val bgItem = ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem()
    //开始合成
    val voiceExtra = getVoiceExtra(extraList)
    Log.d("TextHandlerViewModel","doRequest1() called $voiceExtra")
    val voiceList = SplitTextHelper.split(
        originalText,
        voiceExtra
    )
    AppLogger.d("TextHandlerViewModel","doRequest2() called $voiceList")
    val resultVoiceList = arrayListOf<String>()

    // Results are appended in voiceList order, so the concat follows the text order.
    voiceList.forEach { voice->
        //根据类型判断,哪里来哪里回
        val isOrigin = voice.isVoiceExtra()

        val resultVoice = if (isOrigin) {
            requestExtraVoice(voice.link)
        }else{
            requestText2Voice(voice.content,voiceSet)
        }
        if (resultVoice.isNotEmpty()){
            resultVoiceList.add(resultVoice)
        }
    }
    //在前后增加自定义的空音频
    val emptyFirst = createEmptyMp3(bgItem.addBeforeMusicTime,bgItem.enableBackgroundMusic)
    val emptyLast = createEmptyMp3(bgItem.addAfterMusicTime,bgItem.enableBackgroundMusic)

    if (emptyFirst.isNotEmpty()){
        // Index 0 puts the lead clip before every voice piece.
        resultVoiceList.add(0,emptyFirst)
    }

    if (emptyLast.isNotEmpty()){
        resultVoiceList.add(emptyLast)
    }


    //进行音频合成
    val contactVoice = contactVoice(resultVoiceList)
    AppLogger.d("TAG","doRequest() called $contactVoice")
    //然后再与背景音进行混音
    val mixVoice = getBgPath(bgItem)?.let { mixAudio(contactVoice, it) } ?: contactVoice

    //update living data
    val item = saveAudio(originalText, mixVoice, targetOutput, extraList, fileItem)
    mLiveItem.value = item
    //记录设置
    mCurrentSaveSetting = setting
    //清理临时文件
    clearCache()
    //恢复状态
    isRequestIng = false
    // Clearing the job together with isRequestIng marks the request as finished.
    mRequestJob = null

}
