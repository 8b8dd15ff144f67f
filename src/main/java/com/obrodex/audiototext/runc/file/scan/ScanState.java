package com.obrodex.audiototext.runc.file.scan;

/**
 * 文件目录扫描状态
 */
public enum ScanState {

    //需要初始化
    NEED_INIT,
    // 扫描中
    SCANNING,
    //扫描完成
    SCANNED
}
