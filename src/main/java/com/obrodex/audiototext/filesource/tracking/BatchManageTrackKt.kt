/*
 * Reports a batch-analysis button click to the analytics helper, using the given page and result
 * resource ids with a fixed button label.
 */
package com.obrodex.audiototext.filesource.tracking

import android.content.Context
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.lordatia.audiototext.R

/**
 * 批量管理 批量分析 点击统计
 */
fun Context.trackBatchManageAnalysis(pageId: Int, resultId: Int) {
    trackHdEventButtonClick(
        this,
        pageId,
        R.string.statistic_batch_manage_analyse,
        resultId
    )
}
