/*
 * Searches a fixed catalogue of tools by their localized names and publishes the matches through
 * LiveData. The first search fills the catalogue while it is empty, and it stays filled after
 * that. The translate tool is left out when the cloud control flag hides it. Because of that, a
 * later change to the flag does not change the results. Matching is a case-sensitive substring
 * test on each tool's string resource.
 */
package com.lordatia.audiototext.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.CloudControlUtil
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.v120.bean.FuncTools

class ToolsSearchViewModel(context: Context) : LbBaseViewModel() {

    val results = MutableLiveData<List<FuncTools>>()
    private var allTools = ArrayList<FuncTools>()

    fun search(context: Context, key: String) {
        if (allTools.isEmpty()) {
            populateTools()
        }
        // An empty key clears the results instead of matching every tool, since every name
        // contains the empty string.
        if (key.isEmpty()) {
            results.postValue(ArrayList())
            return
        }
        val filteredTools = allTools.filter { tool: FuncTools ->
            val toolNameString = context.getString(tool.nameRes)
            toolNameString.contains(key)
        }.toList()
        // postValue lets this run off the main thread; if several posts arrive before dispatch,
        // observers receive only the last one.
        results.postValue(filteredTools)
    }

    fun populateTools() {
        val recordTools: Array<FuncTools> = if (CloudControlUtil.hideTranslateFunc) {
            arrayOf(
                    FuncTools.Record,
                    FuncTools.Words2Audio,
                    FuncTools.Video2Words,
                    FuncTools.RecordExtractWord,
                    FuncTools.MoreDubbing)
        } else {
            arrayOf(
                    FuncTools.Record,
                    FuncTools.AudioTranslate,
                    FuncTools.Words2Audio,
                    FuncTools.Video2Words,
                    FuncTools.RecordExtractWord,
                    FuncTools.MoreDubbing)
        }
        val captureTools = arrayOf(
                FuncTools.RealTimeToWords,
                FuncTools.Image2Words)
        val copyTools = arrayOf(
                FuncTools.Video2Audio,
                FuncTools.Image2Audio,
                FuncTools.Web2Words)
        val audioEditTools = arrayOf(
                FuncTools.AudioCrop,
                FuncTools.AudioContact,
                FuncTools.AudioSplit,
                FuncTools.AudioFormatConvert,
                FuncTools.AudioPitchShift,
                FuncTools.AudioFadeInOut,
                FuncTools.AudioChangeVoice,
                FuncTools.AudioCompress,
                FuncTools.AudioMix,
                FuncTools.AudioExtra,
                FuncTools.AudioSeparate,
                FuncTools.AudioCreate
        )
        val robotTools = arrayOf(
                FuncTools.TalkDubbing
        )
        // This order sets the result order: record, capture, copy, audio edit, then robot tools.
        // Items are appended rather than replaced, so each call adds the whole set again.
        allTools.addAll(recordTools)
        allTools.addAll(captureTools)
        allTools.addAll(copyTools)
        allTools.addAll(audioEditTools)
        allTools.addAll(robotTools)
    }

}
