/*
 * Analytics helpers for the import-external-audio screen. They turn a sort choice or a tab index
 * into a statistic label resource and send it under the import-external page and button ids. Both
 * helpers pass the same resource as the first two arguments and vary only the last one.
 */
package com.obrodex.audiototext.filesource.tracking

import android.content.Context
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.lordatia.audiototext.R

/**
 * 导入外部音频 选择排序方式点击
 */
fun Context.trackImportSortStyleClick(sortStyle: LbSortStyleSelectDialog.SortStyle) {
    // Four sort styles map to their own labels; any other style falls to statistic_empty, so a
    // click is still reported rather than skipped.
    val target = when (sortStyle) {
        LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
            //新到旧排列
            R.string.statistic_sort_by_new
        }

        LbSortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
            //旧到新排列
            R.string.statistic_sort_by_old
        }

        LbSortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
            //小到大排列
            R.string.statistic_sort_by_small
        }

        LbSortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
            //大到小排列
            R.string.statistic_sort_by_big
        }

        else -> {
            R.string.statistic_empty
        }
    }
    trackHdEventButtonClick(
        this,
        R.string.statistic_import_external,
        R.string.statistic_import_external,
        target
    )
}

/**
 * 导入外部音频页 Tab 的点击
 */
fun Context.trackSelectTab(position: Int) {
    trackHdEventButtonClick(
        this,
        R.string.statistic_import_external,
        R.string.statistic_import_external,
        getFileSourceTabName(position)
    )
}

/**
 * Tab 位置对应的统计文案，未知位置为全部音频
 */
fun getFileSourceTabName(position: Int): Int {
    // Positions 1 to 10 each map to one source label. Zero, negatives and anything above 10 give
    // statistic_all_audio, so position 0 and position 11 both report as all audio.
    return when (position) {
        1 -> {
            R.string.statistic_app_file
        }

        2 -> {
            R.string.statistic_wechat
        }

        3 -> {
            R.string.statistic_qq
        }

        4 -> {
            R.string.statistic_system_recorder
        }

        5 -> {
            R.string.statistic_other
        }

        6 -> {
            R.string.statistic_dingding
        }

        7 -> {
            R.string.statistic_enterprise_wechat
        }

        8 -> {
            R.string.statistic_baidu_cloud
        }

        9 -> {
            R.string.statistic_tencent_cloud
        }

        10 -> {
            R.string.statistic_xmly
        }

        else -> R.string.statistic_all_audio
    }
}
