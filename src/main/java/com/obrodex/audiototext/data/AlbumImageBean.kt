package com.obrodex.audiototext.data

/**
 * 系统相册的数据
 */
class AlbumImageBean(val list: List<AlbumImageItem>, val albumHashSet: HashSet<String>)
