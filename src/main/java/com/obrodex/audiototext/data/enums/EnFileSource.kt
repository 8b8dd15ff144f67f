/*
 * Marks each file's origin so callers can branch on where it lives.
 */
package com.obrodex.audiototext.data.enums

/**
 * 文件路径的枚举
 */
enum class EnFileSource {

    APP_FILE, SYSTEM_FILE, CLOUD_FILE //分别是：应用里的、系统里的文件、云端文件

}
