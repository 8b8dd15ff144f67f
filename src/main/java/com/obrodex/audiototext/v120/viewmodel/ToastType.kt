package com.obrodex.audiototext.v120.viewmodel

/**
 * Chooses which failures are shown to the user as toasts.
 */
enum class ToastType {
    NONE,   //不显示
    ERROR,  //仅仅显示错误类型
    ALL     //显示所有错误类型
}
