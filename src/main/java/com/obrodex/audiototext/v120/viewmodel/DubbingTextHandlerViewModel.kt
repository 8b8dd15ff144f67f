package com.obrodex.audiototext.v120.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.cache.prefs.ProfileTextToVoiceConfig
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.util.ioExecute
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DubbingTextHandlerViewModel : HdBaseViewModel() {
    /**
     * 模拟进度
     */
    private fun simulateRequestProgress(delayTime: Long) {
        viewModelScope.launch {
            call {
                ioExecute {
                    if (isRequestIng) {
                        delay(delayTime)
                        while (true) {
                            var progress = 0
                            progress = mLiveProgress.value ?: 0
                            progress += 1
                            // Caps the bar at 98 so it never shows done while the request runs.
                            // For example, 97 becomes 98, and 98 becomes 99 but 98 is posted
                            // again.
                            if (progress >= 98) {
                                mLiveProgress.postValue(98)
                            } else {
                                mLiveProgress.postValue(progress)
                            }
                            // Checked after posting, so one step is always posted after the first
                            // delay. The loop only ends when isRequestIng turns false.
                            if (!isRequestIng) {
                                break
                            }
                            delay(delayTime)
                        }
                    }
                }
            }
            // Runs only after the call block returns, so 100 follows the last simulated step. If
            // no request was running, the bar jumps straight to 100.
            mLiveProgress.value = 100
        }
    }

    fun tryItemListen(
        trySetting: String,
        item: DubbingData,
        handlerException: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            call(toastType = ToastType.NONE) {
                val backgroundSetItem = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
                mCurrentTryShortSetting = trySetting
                val splitText = getVoiceExtra(item.fileExtra)
                Log.d("DubbingTextHandler", "doRequest1() called $splitText")
                val splits = SplitTextHelper.split(item.text, splitText)
                AppLogger.d("DubbingTextHandler", "doRequest2() called $splits")
                val mp3List = ArrayList<String>()
                for (splitItem in splits) {
                    var mp3Path = if (splitItem.isVoiceExtra) {
                        requestExtraVoice(
                            splitItem.link
                        )
                    } else {
                        requestText2Voice(
                            splitItem.content,
                            voiceSetItem,
                            item.member
                        )
                    }
                    // Segments that produced no file are left out of the merge.
                    if (mp3Path.isNotEmpty()) {
                        // 生成的录音路径非空则添加进列表
                        mp3List.add(mp3Path)
                    }
                }
                val emptyNoiseBefore = createEmptyMp3(
                    backgroundSetItem.addBeforeMusicTime,
                    backgroundSetItem.enableBackgroundMusic
                )
                val emptyNoiseAfter = createEmptyMp3(
                    backgroundSetItem.addAfterMusicTime,
                    backgroundSetItem.enableBackgroundMusic
                )
                // 增加前后空白录音
                if (emptyNoiseBefore.isNotEmpty()) {
                    // Inserted at index 0 after the loop, so the leading silence comes before
                    // every segment.
                    mp3List.add(0, emptyNoiseBefore)
                }
                if (emptyNoiseAfter.isNotEmpty()) {
                    mp3List.add(emptyNoiseAfter)
                }
                val mergeVoice = contactVoice(mp3List)
                AppLogger.d("TAG", "doRequest() called $mergeVoice")
                var finalMp3 = mergeVoice
                // Mixes in a background track only when a background path exists; otherwise the
                // merged voice is used as it is.
                getBgPath(backgroundSetItem)?.apply {
                    finalMp3 = mixAudio(mergeVoice, this)
                }
                mLiveCurrentTryShortVoicePath.value = finalMp3
                clearCache()
                // Clearing this flag ends the progress loop in simulateRequestProgress.
                isRequestIng = false
                mRequestJob = null
            }.`catch`(handlerException)
        }
    }
}
