/*
 * An Int annotation that limits file-item operation arguments to four constants and is kept at
 * runtime.
 */
package com.obrodex.audiototext.data.enums

import androidx.annotation.IntDef

//所有的数据项操作类型
@IntDef(EnFileExtItemOperateType.CREATE_NEW_ITEM, EnFileExtItemOperateType.MOVE_ITEM, EnFileExtItemOperateType.DELETE_ITEM, EnFileExtItemOperateType.DELETE_ITEMS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnFileExtItemOperateType {

    companion object {
        /**
         * The codes do not follow declaration order: MOVE_ITEM is 4, while the two deletes use 2
         * and 3.
         */
        const val CREATE_NEW_ITEM = 1 //增加一个新的文件
        const val MOVE_ITEM = 4   //将某个文件移动或复制到另一个目录下
        const val DELETE_ITEM = 2 //删除某个文件
        const val DELETE_ITEMS = 3 //删除所有文件
    }

}
