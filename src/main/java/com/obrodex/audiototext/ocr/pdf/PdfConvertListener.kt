package com.obrodex.audiototext.ocr.pdf

import com.obrodex.audiototext.function.download.model.DownloadInfo

/**
 * PDF转换监听器接口，定义PDF生成各阶段的回调事件
 */
interface PdfConvertListener {
    /** PDF文件开始下载时触发 */

    fun onStart()
    /** 下载失败时触发，包含错误信息 */
    fun onError(msg: String)
    /**
     * 下载进度回调
     * @param percent 进度百分比
     */
    fun onProgress(percent: Int)
    /**
     * 转换完成时触发
     * @param downloadInfo 包含PDF文件下载信息的对象
     */
    fun onComplete(downloadInfo: DownloadInfo)
}
