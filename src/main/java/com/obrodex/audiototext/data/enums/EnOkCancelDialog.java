/*
 * Integer identifiers for the OK/Cancel dialog variants.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  确定取消对话框枚举
 *
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnOkCancelDialog {
    /**
     * 默认对话框
     */
    int DIALOG_NULL = 0;
    /**
     * 1 selects the OK/Cancel dialog, while 0 means no dialog.
     */
    int DIALOG_OK_CANCEL = 1;

}
