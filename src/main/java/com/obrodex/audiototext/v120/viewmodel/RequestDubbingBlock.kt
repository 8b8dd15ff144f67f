/*
 * Suspend body of one dubbing request. It fetches voice clips for each input item, pads them with
 * silent clips, and joins them into one file. It mixes in background music when a track is set,
 * then plays the result. Last it clears temporary files and resets the view model's request state.
 * The owning coroutine supplies both the input list and the view model.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.util.AppLogger

internal class RequestDubbingBlock(
    private val owner: RequestDubbingCoroutine
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Paths follow input order, and one item may add several files.
        val voicePathList: MutableList<String> = mutableListOf()
        owner.input.forEach {
            voicePathList.addAll(owner.viewModel.requestDubbingItem(it))
        }

        //到目前为止，语音已经全部获取完毕,接下来是如何连接成一段语音播放出来

        //首先，需要给语音增加开头和结尾的空白语音段(根据配音设置中的设定)
        val textToVoiceConfig = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
        // Leading and trailing silences each take their own duration from backgroundSetItem, and
        // both receive the background-music flag.
        val emptyVoicePathBefore =
            owner.viewModel.createEmptyMp3(
                textToVoiceConfig.addBeforeMusicTime,
                textToVoiceConfig.enableBackgroundMusic
            )
        val emptyVoicePathAfter =
            owner.viewModel.createEmptyMp3(
                textToVoiceConfig.addAfterMusicTime,
                textToVoiceConfig.enableBackgroundMusic
            )
        // An empty path means no silent clip was made, so nothing is inserted; the leading clip
        // goes to index 0 to precede all voices.
        if (emptyVoicePathBefore.isNotEmpty()) {
            voicePathList.add(0, emptyVoicePathBefore)
        }
        if (emptyVoicePathAfter.isNotEmpty())
            voicePathList.add(emptyVoicePathAfter)

        //目前为止拿到了全部的语音数据，接下来将配音连接起来
        val path = owner.viewModel.contactVoice(voicePathList)
        AppLogger.d("TAG", "doRequest() called ${path}")

        //如果背景音乐选项有数据，那么也要进行背景音乐的添加
        // Without a background track, the concatenated file is played unchanged.
        var outputVoicePath = path
        val background = owner.viewModel.getBgPath(textToVoiceConfig)
        if (background != null) {
            outputVoicePath = owner.viewModel.mixAudio(path, background)
        }

        //设置成播放的路径地址
        owner.viewModel.mCurrentTryVoicePath = outputVoicePath
        //把路径地址放置到播放器中
        owner.viewModel.mMp3Player.playVoice(outputVoicePath)

        //把临时语音文件都删掉
        owner.viewModel.clearCache()
        // If any earlier step throws, this block never reaches these resets.
        owner.viewModel.isRequestIng = false
        //请求完毕后置空
        owner.viewModel.mRequestJob = null
    }
}
