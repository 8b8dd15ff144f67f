/*
 * Suspending extension that delegates to getTrimRecognizeResult for the given file item.
 */
package com.obrodex.audiototext.v120.ui

import com.obrodex.audiototext.data.items.FileExtItem

internal suspend fun RecordFragment.recognizeString(item: FileExtItem) = getTrimRecognizeResult(item)
