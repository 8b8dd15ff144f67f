/*
 * Analytics helpers for the audio file picker screens. Each one maps the select type (conversion,
 * edit or split) to a statistic title resource and forwards it, with fixed labels, to the shared
 * tracking functions. The search and task helpers are extensions on the file library and external
 * audio fragments and read the fragment's select-type property, while the tab helper takes the
 * type as a parameter. In the fragment helpers, any select type outside the three listed sends
 * nothing.
 */
package com.obrodex.audiototext.filesource.tracking

import android.content.Context
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.file.fragment.LbExternalAudioFragment
import com.obrodex.audiototext.ui.file.fragment.LbFileLibraryFragment
import com.lordatia.audiototext.R

/**
 * 文件库 搜索点击
 */
fun LbFileLibraryFragment.trackFileLibrarySearch() {
    // The select type picks only the title argument; the file library and search labels are the
    // same in every branch.
    when (selectType) {
        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
            trackHdEventButtonClick(
                activity,
                R.string.statistic_title_audio_convert,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
            trackHdEventButtonClick(
                activity,
                R.string.statistic_title_audio_cut,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
            trackHdEventButtonClick(
                activity,
                R.string.statistic_title_audio_split,
                R.string.statistic_file_library,
                R.string.statistic_search
            )
        }

        else -> {}
    }
}

/**
 * 文件库 tab 点击
 * @param position 0=外部音频库；其他=文件库
 */
fun Context.trackTabEventClick(
    position: Int,
    selectType: LbAudioFileSelectActivity.AudioFileSelectType
) {
    // Position 0 is the external audio tab; every other index, negatives included, counts as the
    // file library, so positions 1 and 5 both give statistic_file_library.
    val from: Int = if (position == 0) {
        R.string.statistic_external_audio
    } else {
        R.string.statistic_file_library
    }

    // This when is used as a value and has no else, so the compiler requires it to cover every
    // select type; a new type needs a branch here before this compiles.
    val to: Int = when (selectType) {
        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
            R.string.statistic_title_audio_convert
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
            R.string.statistic_title_audio_cut
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
            R.string.statistic_title_audio_split
        }
    }

    // Only the title and the tab label are sent here, whereas the search helpers pass a third
    // label for the search action.
    trackHdEventButtonClick(
        this, to, from
    )

}

/**
 * 外部音频库 搜索点击
 */
fun LbExternalAudioFragment.trackExternalSearch() {
    when (audioFileSelectType) {
        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
            trackHdEventButtonClick(
                R.string.statistic_title_audio_convert,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
            trackHdEventButtonClick(
                R.string.statistic_title_audio_cut,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
            trackHdEventButtonClick(
                R.string.statistic_title_audio_split,
                R.string.statistic_external_audio,
                R.string.statistic_search
            )
        }

        else -> {}
    }
}

/**
 * 文件库 上报任务统计
 */
fun LbFileLibraryFragment.trackFileLibraryTask() {
    when (selectType) {
        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
            // activity is null once the fragment is detached, and the safe call then skips the
            // task report without an error.
            activity?.trackTask(R.string.statistic_conversion_tab_file)
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
            activity?.trackTask(R.string.statistic_edit_tab_file)
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
            activity?.trackTask(R.string.statistic_split_tab_file)
            // Split is the only branch that also sends a separate click event with two literal
            // labels in addition to the task report.
            trackEventClick("音频分割","去分割")
        }

        else -> {}
    }
}

/**
 * 外部音频库 上报任务统计
 */
fun LbExternalAudioFragment.trackExternalTask() {
    // Mirrors the file library task helper but uses the import-audio task resources, and sends no
    // extra click event for split.
    when (audioFileSelectType) {
        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
            activity?.trackTask(R.string.statistic_conversion_tab_import_audio)
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
            activity?.trackTask(R.string.statistic_edit_tab_import_audio)
        }

        LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
            activity?.trackTask(R.string.statistic_split_tab_import_audio)
        }

        else -> {}
    }
}
