/*
 * Pairs an operation code, annotated with EnFileExtItemOperateType, with the FileExtItem it
 * concerns; both fields can be reassigned.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.enums.EnFileExtItemOperateType
import com.obrodex.audiototext.data.items.FileExtItem

data class FileOperateCase(
    @EnFileExtItemOperateType
    var operateType: Int,
    var fileExtItem: FileExtItem
) : UseCase
