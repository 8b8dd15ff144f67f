package com.obrodex.audiototext.data.enums;

/**
 *  对话框操作
 */

public @interface EnDialogOperate {
    /**
     * 显示对话框
     */
    int SHOW = 0;
    /**
     *  隐藏
     */
    int HIDE = 1;
    /**
     * 更新
     */
    int UPDATE = 2;
}
