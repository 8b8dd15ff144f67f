/*
 * Reports whether a resource operation was cancelled, succeeded or failed.
 */
package com.obrodex.audiototext.data.enums

/**
 * 资源操作成功和失败后通知页面时使用
 */
enum class EnResultType {

    CANCEL, SUCCESS, FAIL

}
