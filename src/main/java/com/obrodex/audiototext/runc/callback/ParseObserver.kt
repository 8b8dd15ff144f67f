/*
 * Declares a second listener for the same scan events, carrying progress, completion with a
 * ScanState, and grouped FileInfo lists held in a ConcurrentHashMap.
 */
package com.obrodex.audiototext.runc.callback

import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.runc.file.scan.ScanState
import java.util.concurrent.ConcurrentHashMap

interface ParseObserver {
    fun onStatusChanged(podcastId: String, podcastName: String, progress: Int)
    fun onCompleted(podcastId: String, pFile: ScanState)
    fun onGroupsLoaded(podcastId: String, podcastName: String, groups: ConcurrentHashMap<String, ArrayList<FileInfo>>)
}
