/*
 * Declares the callbacks a podcast file scan reports through: the loaded item list or the
 * string-keyed groups, per-file progress, and a final ScanState, each tagged with the podcast id.
 */
package com.obrodex.audiototext.runc.callback

import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import java.util.concurrent.ConcurrentHashMap

interface ParseCallback {
    /**
     * 当列表专辑数据加载完成时回调
     */
    fun onItemsLoaded(podcastId: String, podcastName: String, items: List<FileInfo>)
    fun onGroupsLoaded(podcastId: String, podcastName: String, groups: ConcurrentHashMap<String, ArrayList<FileInfo>>)

    /**
     * 单个文件解析完成
     */
    fun onItemUpdated(podcastId: String, podcastName: String, progress: Int)
    
    /**
     * 所有文件解析完成
     */
    fun onFinished(podcastId: String, state: ScanState)
}
