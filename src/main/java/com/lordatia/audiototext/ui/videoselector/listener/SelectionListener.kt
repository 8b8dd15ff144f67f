/*
 * Defines a callback reporting a selection as a nullable file list, a position and an optional
 * item.
 */
package com.lordatia.audiototext.ui.videoselector.listener

import com.obrodex.audiototext.runc.file.scan.FileInfo

interface SelectionListener {
    fun onSelect(items: List<FileInfo>?, position: Int, item: SelectionItem?)
}
