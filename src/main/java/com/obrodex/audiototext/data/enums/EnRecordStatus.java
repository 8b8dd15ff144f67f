package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *   录音状态
 */
@Retention(RetentionPolicy.RUNTIME)
public  @interface EnRecordStatus {
    /** 初始化录音状态*/
    int INIT = 0;
    /** 正在录音*/
    int RECORDING = 1;
    /** 暂停*/
    int PAUSE = 2;
}
