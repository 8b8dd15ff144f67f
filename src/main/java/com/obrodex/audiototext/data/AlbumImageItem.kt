package com.obrodex.audiototext.data

//系统相册的数据
data class AlbumImageItem(val fileName: String, val filePath: String)
