/*
 * Holds a progress dialog's state as a data class implementing UseCase; every field except
 * dialogType is mutable.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.enums.EnDialogOperate

data class ProgressDialogUseCase(

    val dialogType: Int,//对话框类型

    var title: String, //标题

    var content: String, //内容

    var contentId: Int, //内容的资源id,

    var progress: Float,//当前进度

    var autoCrease: Boolean,//自动增长

    var max: Int, //最大值 ,默认是100

    var showCancelBtn: Boolean,//显示取消按钮

    var source: String, //来源

    @EnDialogOperate var operate: Int,//操作

    ) : UseCase {
    /**
     * Fills defaults: empty texts, contentId and progress zero, autoCrease false, max 100, cancel
     * hidden, operate 0.
     */
    constructor(dialogType: Int, source: String) : this(
        dialogType,
        "",
        "",
        0,
        0.0f,
        false,
        100,
        false,
        source,
        0
    )
}
