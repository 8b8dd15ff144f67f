/*
 * Callbacks through which a file list adapter reports user actions on its rows back to a host.
 * Most methods pass the tapped FileExtItem together with an Int position, and implementers must
 * handle each one, as no default bodies are given.
 */
package com.obrodex.audiototext.filesource.callback

import com.obrodex.audiototext.data.items.FileExtItem

interface FileAdapterListener {

    fun onFileAdapterClickSetBtn(
        item: FileExtItem,
        position: Int
    )

    fun onFileAdapterClickShareBtn(
        item: FileExtItem,
        position: Int
    )

    fun onFileAdapterClickPlayBtn(item: FileExtItem, position: Int)

    fun onFileAdapterStopRecognizeBtn(item: FileExtItem, position: Int)

    fun onFileAdapterFolderSetBtn(item: FileExtItem, position: Int)

    fun onFileAdapterFolderItem(item: FileExtItem, position: Int)

    fun onFileAdapterFolderGotoAudioDetail(item: FileExtItem)

    fun onFloatMenuShow(item: FileExtItem, isShow: Boolean)

    fun onSeekTo(item: FileExtItem, position: Int)
}
