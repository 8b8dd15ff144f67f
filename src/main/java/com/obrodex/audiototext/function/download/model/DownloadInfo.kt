package com.obrodex.audiototext.function.download.model

/** One download: where the bytes come from and the local file they are written to. */
data class DownloadInfo(val url: String, val filePath: String)
