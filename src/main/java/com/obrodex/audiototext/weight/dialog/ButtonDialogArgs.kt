package com.obrodex.audiototext.weight.dialog

// 按钮资源的选择配置
class ButtonDialogArgs(
    val messageId: Int,
    val arrayId: Int
)
