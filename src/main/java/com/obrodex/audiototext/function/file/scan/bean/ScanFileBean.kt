package com.obrodex.audiototext.function.file.scan.bean

import com.obrodex.audiototext.runc.file.scan.FileInfo

/** The scanned-file record: stored by ScanFileBeanDbUtil as FileInfo. */
typealias ScanFileBean = FileInfo
