/*
 * An Int annotation that limits a list-footer mode argument to TYPE_LOAD (0) or TYPE_NORMAL (1)
 * and is kept at runtime.
 */
package com.obrodex.audiototext.data.enums

import androidx.annotation.IntDef

/**
 *
 * RecyclerView列表底部加载更多
 */
@IntDef(LoadMoreType.TYPE_LOAD, LoadMoreType.TYPE_NORMAL)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoadMoreType {
    companion object {
        const val TYPE_LOAD = 0//加载
        const val TYPE_NORMAL = 1//不加载
    }
}
