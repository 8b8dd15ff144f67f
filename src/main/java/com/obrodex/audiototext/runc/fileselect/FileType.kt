/*
 * Media categories whose codes serve as default activity request codes; for example, VIDEO gives
 * 101.
 */
package com.obrodex.audiototext.runc.fileselect

enum class FileType(val code: Int) {
    VIDEO(101),
    AUDIO(102),
    IMAGE(103),
    OTHER(104);
}
